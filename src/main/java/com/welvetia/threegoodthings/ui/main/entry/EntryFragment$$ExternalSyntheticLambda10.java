package com.welvetia.threegoodthings.ui.main.entry;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * test forwards the held function and the tested object to
 * EntryFragment.lambda$subscribeToObservables$10 unchanged.
 */
public final class EntryFragment$$ExternalSyntheticLambda10 implements Predicate {
    public final Function1 function;

    public EntryFragment$$ExternalSyntheticLambda10(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object object) {
        return EntryFragment.lambda$subscribeToObservables$10(this.function, object);
    }
}
