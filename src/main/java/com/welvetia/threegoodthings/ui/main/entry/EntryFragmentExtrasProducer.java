/*
 * Supplies the CreationExtras used when a ViewModel is created. An explicitly given producer wins
 * whenever it exists and returns a non-null value. Otherwise the extras come from the owner
 * resolved through the lazy delegate, if that owner offers default extras, or else from the shared
 * empty extras. The owner is only resolved on this fallback path.
 */
package com.welvetia.threegoodthings.ui.main.entry;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EntryFragmentExtrasProducer extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    /**
     * May be null; a null producer, or one that returns null, both lead to the owner's defaults.
     */
    final Function0<? extends CreationExtras> extrasProducer;
    final Lazy<? extends ViewModelStoreOwner> ownerDelegate;

    public EntryFragmentExtrasProducer(Function0<? extends CreationExtras> extrasProducer, Lazy<? extends ViewModelStoreOwner> ownerDelegate) {
        // Arity 0 matches the argument-free invoke below.
        super(0);
        this.extrasProducer = extrasProducer;
        this.ownerDelegate = ownerDelegate;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        CreationExtras defaultViewModelCreationExtras;
        if (this.extrasProducer != null && (creationExtras = this.extrasProducer.invoke()) != null) {
            return creationExtras;
        }
        // Resolving the lazy here rather than in the constructor delays looking up the owner until
        // extras are requested.
        ViewModelStoreOwner owner = this.ownerDelegate.getValue();
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        if (hasDefaultViewModelProviderFactory != null) {
            defaultViewModelCreationExtras = hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
        } else {
            // An owner that does not implement HasDefaultViewModelProviderFactory, such as a plain
            // ViewModelStoreOwner, gets the empty extras instead of null.
            defaultViewModelCreationExtras = CreationExtras.Empty.INSTANCE;
        }
        return defaultViewModelCreationExtras;
    }
}
