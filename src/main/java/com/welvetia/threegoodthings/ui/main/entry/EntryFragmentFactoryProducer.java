/*
 * Supplies the ViewModelProvider.Factory used when a ViewModel is created. It first resolves the
 * owner through the lazy delegate and uses that owner's default factory when the owner offers one
 * and it is non-null. Otherwise it falls back to the fragment's own default factory. The fragment
 * is consulted only in that fallback case.
 */
package com.welvetia.threegoodthings.ui.main.entry;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EntryFragmentFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    /**
     * Source of the fallback factory when the owner cannot supply one.
     */
    final Fragment fragment;
    final Lazy<? extends ViewModelStoreOwner> ownerDelegate;

    public EntryFragmentFactoryProducer(Fragment fragment, Lazy<? extends ViewModelStoreOwner> ownerDelegate) {
        // Arity 0 matches the argument-free invoke below.
        super(0);
        this.fragment = fragment;
        this.ownerDelegate = ownerDelegate;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory;
        ViewModelProvider.Factory defaultViewModelProviderFactory2;
        ViewModelStoreOwner owner = this.ownerDelegate.getValue();
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        // Falls back when the owner does not implement HasDefaultViewModelProviderFactory, or when
        // it does but reports a null factory.
        if (hasDefaultViewModelProviderFactory == null || (defaultViewModelProviderFactory2 = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory()) == null) {
            defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
        } else {
            defaultViewModelProviderFactory = defaultViewModelProviderFactory2;
        }
        return defaultViewModelProviderFactory;
    }
}
