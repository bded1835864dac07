package com.welvetia.threegoodthings.ui.main.entry;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EntryFragment$special$$inlined$viewModels$default$3 extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Lazy<? extends ViewModelStoreOwner> $ownerDelegate;

    public EntryFragment$special$$inlined$viewModels$default$3(Lazy<? extends ViewModelStoreOwner> lazy) {
        super(0);
        this.$ownerDelegate = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ViewModelStore invoke() {
        // The owner comes from the Lazy, so it is resolved on the first call and reused
        // afterwards, while the store is read from that owner on every call.
        ViewModelStore viewModelStore = this.$ownerDelegate.getValue().getViewModelStore();
        return viewModelStore;
    }
}
