package com.elvalia.loopplib.model;

/**
 * Status of a resource.
 */
public enum Status {

    /**
     * If resource has been retrieved succesfully.
     */
    SUCCESS,

    /**
     * If resource has been retrieved with error.
     */
    ERROR,

    /**
     * If resource is loading.
     */
    LOADING;

    /**
     * Check that if resource is error.
     * @return Boolean
     */
    public final boolean isError() {
        // These mirror the checks on Resource, so code holding only a Status can test it the same
        // way.
        return ERROR == this;
    }

    /**
     * Check that if resource is loading.
     * @return Boolean
     */
    public final boolean isLoading() {
        return LOADING == this;
    }

    /**
     * Check that if resource is success.
     * @return Boolean
     */
    public final boolean isSuccess() {
        return SUCCESS == this;
    }
}
