package com.elvalia.fontslib;

/**
 * Binding mapper of the fonts library, whose modules collect it: it binds no layout of the app.
 */
public class DataBinderMapperImpl extends com.elvalia.android_core.DataBinderMapperImpl {
}
