/*
 * Tells Hilt how to build the app's repositories and the quote API service for the
 * application-wide component, pairing each interface with its implementation class. None of the
 * provider methods has a scope annotation, so Hilt calls the method again for every injection
 * point and each one gets its own fresh instance.
 */
package com.welvetia.threegoodthings.di

import com.welvetia.threegoodthings.data.repository.EntryRepository
import com.welvetia.threegoodthings.data.repository.QuoteRepository
import com.welvetia.threegoodthings.data.repository.ReminderRepository
import com.welvetia.threegoodthings.data.repository.impl.EntryRepositoryImpl
import com.welvetia.threegoodthings.data.repository.impl.QuoteRepositoryImpl
import com.welvetia.threegoodthings.data.repository.impl.ReminderRepositoryImpl
import com.welvetia.threegoodthings.rest.QuoteApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object ApplicationModule {

    @Provides
    fun provideEntryRepository(): EntryRepository {
        return EntryRepositoryImpl()
    }

    @Provides
    fun provideQuoteRepository(): QuoteRepository {
        return QuoteRepositoryImpl()
    }

    @Provides
    fun provideQuoteApiService(): QuoteApiService {
        return QuoteApiService.create()
    }

    @Provides
    fun provideReminderRepository(): ReminderRepository {
        return ReminderRepositoryImpl()
    }

}
