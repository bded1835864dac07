/*
 * Loads every stored Reminder from the shared ObjectBox store, deferred through
 * Single.fromCallable so the read happens on subscription.
 */
package com.welvetia.threegoodthings.data.repository.impl

import com.welvetia.threegoodthings.data.model.Reminder
import com.welvetia.threegoodthings.data.repository.ReminderRepository
import com.welvetia.threegoodthings.util.ObjectBox

import io.objectbox.Box
import io.reactivex.rxjava3.core.Single

class ReminderRepositoryImpl : ReminderRepository {
    override fun findAll(): Single<MutableList<Reminder>> {
        return Single.fromCallable {
            val reminderBox: Box<Reminder> = ObjectBox.boxStore.boxFor(Reminder::class.java)
            // A query with no condition matches all objects, and an empty store gives an empty
            // list.
            reminderBox.query()
                .build()
                .find()
        }
    }
}
