package com.elvalia.imagedriplib;

/**
 * Three outcomes of an operation: success, error, or still loading.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING

}
