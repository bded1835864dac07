package com.welvetia.threegoodthings.ui.main;

/**
 * Generated entry point for the Dagger component.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
