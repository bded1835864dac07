package com.welvetia.threegoodthings.di;

import com.welvetia.threegoodthings.data.repository.EntryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideEntryRepositoryFactory implements Factory<EntryRepository> {
  @Override
  public EntryRepository get() {
    return provideEntryRepository();
  }

  public static ApplicationModule_ProvideEntryRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EntryRepository provideEntryRepository() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideEntryRepository());
  }

  private static final class InstanceHolder {
    private static final ApplicationModule_ProvideEntryRepositoryFactory INSTANCE = new ApplicationModule_ProvideEntryRepositoryFactory();
  }
}
