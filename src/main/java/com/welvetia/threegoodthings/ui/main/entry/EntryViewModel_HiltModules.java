package com.welvetia.threegoodthings.ui.main.entry;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EntryViewModel_HiltModules {
  private EntryViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welvetia.threegoodthings.ui.main.entry.EntryViewModel")
    public abstract ViewModel binds(EntryViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welvetia.threegoodthings.ui.main.entry.EntryViewModel";
    }
  }
}
