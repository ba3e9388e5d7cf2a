/*
 * Loads the artfilter native library on class load; initNative forwards to jniInit.
 */
package com.elvalia.neurallib;

public class NeuralJNI {

    static {
        System.loadLibrary("artfilter");
    }

    public static native String jniInit();

    public static String initNative() {
        return jniInit();
    }

}
