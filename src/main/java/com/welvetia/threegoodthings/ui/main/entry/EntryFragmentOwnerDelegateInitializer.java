/*
 * Wraps a function that yields a ViewModelStoreOwner in a zero-argument Kotlin function; each
 * invoke calls the wrapped producer again, and nothing is cached here.
 */
package com.welvetia.threegoodthings.ui.main.entry;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EntryFragmentOwnerDelegateInitializer extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
    final Function0<? extends ViewModelStoreOwner> ownerProducer;

    public EntryFragmentOwnerDelegateInitializer(Function0<? extends ViewModelStoreOwner> ownerProducer) {
        // Arity 0 tells the Lambda base that invoke takes no arguments, as Function0 requires.
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return this.ownerProducer.invoke();
    }
}
