/*
 * Supplies MainViewModel instances through Dagger's Factory contract: the factory keeps one
 * ReminderRepository provider, and each get() asks it for a repository and hands that to
 * newInstance, which calls the constructor.
 */
package com.welvetia.threegoodthings.ui.main;

import com.welvetia.threegoodthings.data.repository.ReminderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<ReminderRepository> reminderRepositoryProvider;

  public MainViewModel_Factory(Provider<ReminderRepository> reminderRepositoryProvider) {
    this.reminderRepositoryProvider = reminderRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // The provider is queried on every call, and newInstance always constructs, so each get()
    // returns a new view model.
    return newInstance(reminderRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<ReminderRepository> reminderRepositoryProvider) {
    return new MainViewModel_Factory(reminderRepositoryProvider);
  }

  public static MainViewModel newInstance(ReminderRepository reminderRepository) {
    return new MainViewModel(reminderRepository);
  }
}
