package com.elvalia.japperlib.data;

/**
 * State of a japper load: LOADING until it is done; SUCCESS or ERROR tells whether the remote
 * file could be had (the bundled asset is used either way).
 */
public enum Status {
    LOADING,
    SUCCESS,
    ERROR
}
