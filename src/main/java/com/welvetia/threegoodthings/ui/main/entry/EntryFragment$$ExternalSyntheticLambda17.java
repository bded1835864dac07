package com.welvetia.threegoodthings.ui.main.entry;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * test forwards the held function and the tested object to
 * EntryFragment.lambda$subscribeToObservables$17 unchanged.
 */
public final class EntryFragment$$ExternalSyntheticLambda17 implements Predicate {
    public final Function1 function;

    public EntryFragment$$ExternalSyntheticLambda17(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object object) {
        return EntryFragment.lambda$subscribeToObservables$17(this.function, object);
    }
}
