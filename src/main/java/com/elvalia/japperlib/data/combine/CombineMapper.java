package com.elvalia.japperlib.data.combine;

import com.elvalia.japperlib.data.Status;

/**
 * Merges the parsed asset file and the parsed remote file of one request into its result. Either
 * input may be null; status is the remote load's.
 */
public interface CombineMapper<T, R> {

    R combine(T asset, T remote, Status status);
}
