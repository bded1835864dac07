package com.welvetia.threegoodthings.util

import android.content.Context

import com.welvetia.threegoodthings.data.model.MyObjectBox

import io.objectbox.BoxStore

/**
 * Holds the app's single ObjectBox store.
 */
object ObjectBox {

    lateinit var boxStore: BoxStore
        private set

    /**
     * Open the store at ObjectBox's default location (files/objectbox/objectbox). It is called
     * once on app start, and again after a backup or restore has closed the store, so each call
     * opens a new store at that same location.
     *
     * @param context Any Context; the application context is used.
     */
    fun init(context: Context) {
        boxStore = MyObjectBox.builder()
            .androidContext(context.applicationContext)
            .build()
    }
}
