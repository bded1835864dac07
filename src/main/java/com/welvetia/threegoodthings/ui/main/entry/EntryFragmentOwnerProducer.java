/*
 * Supplies one fixed Fragment as a zero-argument Kotlin function; every invoke returns the same
 * instance given to the constructor.
 */
package com.welvetia.threegoodthings.ui.main.entry;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EntryFragmentOwnerProducer extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment fragment;

    public EntryFragmentOwnerProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
