/*
 * Declares a lookup that emits every stored Reminder as one list.
 */
package com.welvetia.threegoodthings.data.repository

import com.welvetia.threegoodthings.data.model.Reminder

import io.reactivex.rxjava3.core.Single

interface ReminderRepository {
    fun findAll(): Single<MutableList<Reminder>>
}
