package com.elvalia.loopplib.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * A generic class that describes a data with a status
 * @param <T> Object type
 * @property status Status
 */
public final class Resource<T> {

    public static final Companion Companion = new Companion();

    /**
     * Status of resource
     */
    private final Status status;

    /**
     * Error of resource
     * In case of status error
     */
    private final Throwable error;

    /**
     * Data of resource
     */
    private final T data;

    /**
     * Private constructor
     * @param status Status of resource
     * @param data Data of resource
     * @param error Error of resource
     */
    private Resource(Status status, T data, Throwable error) {
        // Nothing here ties status to error; only the error factory insists on a non-null
        // Throwable.
        this.status = status;
        this.data = data;
        this.error = error;
    }

    /**
     * Get Data
     * @return T data of resource
     */
    public final T getData() {
        return data;
    }

    /**
     * Get error info of the source
     * @return Throwable
     */
    public final Throwable getError() {
        return error;
    }

    /**
     * Get status of request.
     * @return Status
     */
    public final Status getStatus() {
        return status;
    }

    /**
     * Check that if resource is error state
     * @return True if status is error
     */
    public final boolean isError() {
        // These checks match Status.isError, isLoading and isSuccess on the same status value.
        return status == Status.ERROR;
    }

    /**
     * Check that if resource is loading state
     * @return True if status is loading
     */
    public final boolean isLoading() {
        return status == Status.LOADING;
    }

    /**
     * Check that if resource is success state
     * @return True if status is success
     */
    public final boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    public static <T> Resource<T> success(T data) {
        return Companion.success(data);
    }

    public static <T> Resource<T> error(T data, Throwable error) {
        return Companion.error(data, error);
    }

    public static <T> Resource<T> loading(T data) {
        return Companion.loading(data);
    }

    /**
     * Generic companion class
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Get success
         * @param data Data
         * @param <T> Object Type
         * @return Resource
         */
        public final <T> Resource<T> success(T data) {
            // Success always carries a null error, and data itself may be null.
            return new Resource<>(Status.SUCCESS, data, null);
        }

        /**
         * Get error
         * @param data Data
         * @param error Error
         * @param <T> Object type
         * @return Resource
         */
        public final <T> Resource<T> error(T data, Throwable error) {
            // An error result must carry a Throwable; data is optional and may be passed alongside
            // it.
            Intrinsics.checkNotNullParameter(error, "error");
            return new Resource<>(Status.ERROR, data, error);
        }

        /**
         * Get loading
         * @param data Data
         * @param <T> Object type
         * @return Resource
         */
        public final <T> Resource<T> loading(T data) {
            // Loading always carries a null error; data may be null or a value to show while
            // loading.
            return new Resource<>(Status.LOADING, data, null);
        }
    }
}
