package com.welvetia.threegoodthings.di;

import com.welvetia.threegoodthings.data.repository.QuoteRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideQuoteRepositoryFactory implements Factory<QuoteRepository> {
  @Override
  public QuoteRepository get() {
    return provideQuoteRepository();
  }

  public static ApplicationModule_ProvideQuoteRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuoteRepository provideQuoteRepository() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideQuoteRepository());
  }

  private static final class InstanceHolder {
    private static final ApplicationModule_ProvideQuoteRepositoryFactory INSTANCE = new ApplicationModule_ProvideQuoteRepositoryFactory();
  }
}
