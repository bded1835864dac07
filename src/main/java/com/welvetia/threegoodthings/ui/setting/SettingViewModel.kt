/*
 * Loads reminders and entries off the main thread and publishes them as LiveData for
 * SettingActivity, and writes reminder changes straight to the ObjectBox store. Each query
 * subscribes on the io scheduler, delivers on the main thread and is tracked in one
 * CompositeDisposable that onCleared disposes. Writes are synchronous and announce themselves with
 * a ReminderModifiedEvent. The activity follows each write with getReminders to see the new state.
 */
package com.welvetia.threegoodthings.ui.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.data.model.Reminder
import com.welvetia.threegoodthings.data.repository.EntryRepository
import com.welvetia.threegoodthings.data.repository.ReminderRepository
import com.welvetia.threegoodthings.event.ReminderModifiedEvent
import com.welvetia.threegoodthings.util.ObjectBox
import com.welvetia.threegoodthings.util.RxBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import java.time.LocalDate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingViewModel @Inject constructor(private val reminderRepository: ReminderRepository,
                                           private val entryRepository: EntryRepository) : ViewModel() {
    /**
     * Holds every query subscription until the ViewModel is cleared.
     */
    private val compositeDisposable = CompositeDisposable()
    private val _reminders = MutableLiveData<ArrayList<Reminder>>()
    val reminders: LiveData<ArrayList<Reminder>> = _reminders
    private val _entries = MutableLiveData<ArrayList<Entry>>()
    val entries: LiveData<ArrayList<Entry>> = _entries

    /**
     * return all reminders to the UI
     */
    fun getReminders() {
        // The result is copied into a new list. Any previous list is emptied before the new one is
        // set, so a holder of the old reference sees it go empty. Errors are only logged, and the
        // LiveData keeps its last value.
        val disposable = reminderRepository.findAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = {
                            val list: ArrayList<Reminder> = arrayListOf<Reminder>()
                            list.addAll(it)
                            if (reminders.value != null && !reminders.value.isNullOrEmpty()) _reminders.value?.clear()
                            _reminders.value = list
                        },
                        onError = { Timber.e(it) }
                )
        // add the disposable to compositeDisposable
        compositeDisposable.add(disposable)
    }

    /**
     * delete a specific reminder by its id
     */
    fun deleteReminder(reminderId: Long) {
        // Runs on the calling thread, which for SettingActivity is the main thread, before the
        // event is published.
        ObjectBox.boxStore.boxFor(Reminder::class.java).remove(reminderId)
        RxBus.publish(ReminderModifiedEvent())
    }

    /**
     * save a reminder to the database
     */
    fun saveReminder(reminder: Reminder) {
        // put inserts or updates the record, and the event is published only after that write
        // returns.
        ObjectBox.boxStore.boxFor(Reminder::class.java).put(reminder)
        RxBus.publish(ReminderModifiedEvent())
    }

    /**
     * get entries between dates
     */
    fun getEntriesByDateBetween(startDate: LocalDate, endDate: LocalDate) {
        // Same flow as getReminders; an empty result still replaces the value, so the observer
        // receives an empty list to react to.
        val disposable = entryRepository
                .findByDateBetween(startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = {
                            val list: ArrayList<Entry> = arrayListOf<Entry>()
                            list.addAll(it)
                            if (entries.value != null && !entries.value.isNullOrEmpty()) _entries.value?.clear()
                            _entries.value = list
                        },
                        onError = { Timber.e(it) }
                )
        // add the disposable to compositeDisposable
        compositeDisposable.add(disposable)
    }

    /**
     * when the ViewModel is cleared it disposes
     * the disposables
     */
    override fun onCleared() {
        super.onCleared()
        // dispose compositeDisposable unless it is already disposed
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
    }
}
