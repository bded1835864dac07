package com.welvetia.threegoodthings.ui.main.entry;

/**
 * Generated entry point for the Dagger component.
 */
public interface EntryFragment_GeneratedInjector {
  void injectEntryFragment(EntryFragment entryFragment);
}
