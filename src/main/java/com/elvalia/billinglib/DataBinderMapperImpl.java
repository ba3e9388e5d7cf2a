package com.elvalia.billinglib;

/**
 * Binding mapper of the billing library, whose modules collect it: it binds no layout of the app.
 */
public class DataBinderMapperImpl extends com.elvalia.android_core.DataBinderMapperImpl {
}
