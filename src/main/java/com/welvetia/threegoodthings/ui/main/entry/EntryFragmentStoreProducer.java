/*
 * Gets a ViewModelStore from an owner held behind a Lazy as a zero-argument Kotlin function.
 */
package com.welvetia.threegoodthings.ui.main.entry;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EntryFragmentStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Lazy<? extends ViewModelStoreOwner> ownerDelegate;

    public EntryFragmentStoreProducer(Lazy<? extends ViewModelStoreOwner> ownerDelegate) {
        super(0);
        this.ownerDelegate = ownerDelegate;
    }

    @Override
    public final ViewModelStore invoke() {
        // The Lazy is read only here, not in the constructor, so the owner need not exist until
        // the first invoke; each call asks that owner for its store again.
        return this.ownerDelegate.getValue().getViewModelStore();
    }
}
