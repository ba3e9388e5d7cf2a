package com.elvalia.stickerlibdata.data.db.collection;

import reporting.ErrorReporter;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Error callback that forwards any Throwable to ErrorReporter. It is stateless, so the single
 * INSTANCE is shared by all subscribers.
 */
public final class ErrorReporterConsumer<T> implements Consumer<Throwable> {

    public static final ErrorReporterConsumer INSTANCE;

    public final void accept(Throwable it) {
        ErrorReporter errorReporter = ErrorReporter.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        errorReporter.report(it);
    }

    public ErrorReporterConsumer() {
    }

    static {
        ErrorReporterConsumer instance = new ErrorReporterConsumer();
        INSTANCE = instance;
    }
}
