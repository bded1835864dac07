package com.welvetia.threegoodthings.di;

import com.welvetia.threegoodthings.rest.QuoteApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideQuoteApiServiceFactory implements Factory<QuoteApiService> {
  @Override
  public QuoteApiService get() {
    return provideQuoteApiService();
  }

  public static ApplicationModule_ProvideQuoteApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuoteApiService provideQuoteApiService() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideQuoteApiService());
  }

  private static final class InstanceHolder {
    private static final ApplicationModule_ProvideQuoteApiServiceFactory INSTANCE = new ApplicationModule_ProvideQuoteApiServiceFactory();
  }
}
