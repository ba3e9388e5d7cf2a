/*
 * Adapts ErrorReporter to an RxJava error Consumer, so subscribe calls can pass one shared
 * instance as their error handler.
 */
package com.elvalia.stickerlibdata.data.db.collection;

import reporting.ErrorReporter;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorReporterConsumer implements Consumer<Throwable> {

    /**
     * The single shared instance, created once in the static block below.
     */
    public static final ErrorReporterConsumer INSTANCE;

    public final void accept(Throwable it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        ErrorReporter.INSTANCE.report(it);
    }

    public ErrorReporterConsumer() {
    }

    static {
        INSTANCE = new ErrorReporterConsumer();
    }
}
