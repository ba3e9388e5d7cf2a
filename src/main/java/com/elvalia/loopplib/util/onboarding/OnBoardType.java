/*
 * Defines the kinds of onboarding the library can run.
 */
package com.elvalia.loopplib.util.onboarding;

public enum OnBoardType {
    LOOPP
}
