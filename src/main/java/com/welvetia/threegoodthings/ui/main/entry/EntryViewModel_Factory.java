/*
 * Supplies EntryViewModel instances through Dagger's Factory contract, keeping one provider each
 * for QuoteRepository, QuoteApiService and EntryRepository. get() pulls a value from all three
 * providers and passes them to newInstance, which calls the view model constructor; create() is a
 * static shortcut to this factory's own constructor.
 */
package com.welvetia.threegoodthings.ui.main.entry;

import com.welvetia.threegoodthings.data.repository.EntryRepository;
import com.welvetia.threegoodthings.data.repository.QuoteRepository;
import com.welvetia.threegoodthings.rest.QuoteApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntryViewModel_Factory implements Factory<EntryViewModel> {
  private final Provider<QuoteRepository> quoteRepositoryProvider;

  private final Provider<QuoteApiService> quoteApiServiceProvider;

  private final Provider<EntryRepository> entryRepositoryProvider;

  public EntryViewModel_Factory(Provider<QuoteRepository> quoteRepositoryProvider,
      Provider<QuoteApiService> quoteApiServiceProvider,
      Provider<EntryRepository> entryRepositoryProvider) {
    this.quoteRepositoryProvider = quoteRepositoryProvider;
    this.quoteApiServiceProvider = quoteApiServiceProvider;
    this.entryRepositoryProvider = entryRepositoryProvider;
  }

  @Override
  public EntryViewModel get() {
    // Dependencies are fetched in constructor order (quote repository, API service, entry
    // repository), and each call builds a fresh view model.
    return newInstance(quoteRepositoryProvider.get(), quoteApiServiceProvider.get(), entryRepositoryProvider.get());
  }

  public static EntryViewModel_Factory create(Provider<QuoteRepository> quoteRepositoryProvider,
      Provider<QuoteApiService> quoteApiServiceProvider,
      Provider<EntryRepository> entryRepositoryProvider) {
    return new EntryViewModel_Factory(quoteRepositoryProvider, quoteApiServiceProvider, entryRepositoryProvider);
  }

  /**
   * Static, so a view model can be built from dependencies already in hand without any factory or
   * providers.
   */
  public static EntryViewModel newInstance(QuoteRepository quoteRepository,
      QuoteApiService quoteApiService, EntryRepository entryRepository) {
    return new EntryViewModel(quoteRepository, quoteApiService, entryRepository);
  }
}
