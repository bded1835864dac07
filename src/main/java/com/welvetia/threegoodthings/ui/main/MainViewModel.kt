package com.welvetia.threegoodthings.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvetia.threegoodthings.data.model.Reminder
import com.welvetia.threegoodthings.data.repository.ReminderRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    private val reminderRepository: ReminderRepository
): ViewModel() {
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    private val _reminders = MutableLiveData<ArrayList<Reminder>>()
    val reminders: LiveData<ArrayList<Reminder>>
        get() = _reminders

    // Distinct JVM name, since the property getter above already takes getReminders()
    @JvmName("fetchReminders")
    fun getReminders() {
        reminderRepository.findAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { e ->
                    Timber.e(e)
                },
                onSuccess = { reminders ->
                    val arrayReminder = arrayListOf<Reminder>()
                    arrayReminder.addAll(reminders)
                    _reminders.value?.clear()
                    _reminders.value = arrayReminder
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Called when the ViewModel is no longer used and will be destroyed.
     *
     *
     * It is useful when ViewModel observes some data and you need to clear this subscription to
     * prevent a leak of this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
