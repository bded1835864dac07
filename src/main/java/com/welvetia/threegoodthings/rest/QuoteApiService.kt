/*
 * Declares the REST endpoint that fetches one random quote as an RxJava Single. The companion
 * factory builds the HTTP client with request logging and a Retrofit instance that uses Gson
 * parsing.
 */
package com.welvetia.threegoodthings.rest

import com.welvetia.threegoodthings.data.model.rest.RestQuote

import io.reactivex.rxjava3.core.Single

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * REST API access points.
 */
interface QuoteApiService {
    /**
     * Get quote from the service as a [RestQuote] Object from quotable.io
     */
    @Headers("Accept: application/json")
    @GET("random")
    fun random(): Single<RestQuote>

    /**
     * Each create() call builds a new OkHttpClient and a new Retrofit instance.
     */
    companion object {

        private const val BASE_URL = "https://api.quotable.io/"
        /**
         * Initialize retrofit 2 network request builder.
         */
        fun create(): QuoteApiService {
            val logger = HttpLoggingInterceptor()
            // BASIC logs the request line and the response code, time and size, without headers or
            // bodies.
            logger.level = HttpLoggingInterceptor.Level.BASIC

            val client: OkHttpClient = OkHttpClient.Builder().addInterceptor(logger).build()
            // The "quote.base.url" system property overrides BASE_URL when it is set. The base URL
            // ends in "/", so "random" resolves to ".../random".
            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("quote.base.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(client)
                .build()

            return retrofit.create(QuoteApiService::class.java)
        }
    }
}
