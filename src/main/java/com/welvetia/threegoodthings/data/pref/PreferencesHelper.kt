package com.welvetia.threegoodthings.data.pref

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import java.time.LocalDate

object PreferencesHelper {

    private const val PREF_USER_NAME = "pref_user_name"
    private const val PREF_DATE_APP_LAST_USAGE = "pref_date_app_last_usage"
    private const val PREF_ENABLE_NOTIFICATION = "pref_enable_notification"
    private const val PREF_ENABLE_VIBRATE = "pref_enable_vibrate"
    private const val PREF_ENABLE_BIOMETRIC_LOGIN = "pref_enable_biometric_login"
    private const val PREF_SHOW_AD_TRIGGER_COUNT = "pref_show_ad_trigger_count"
    private const val PREF_IS_PREMIUM = "pref_is_premium"
    private const val PREF_APP_REVIEW_COUNTER = "pref_app_review_counter"
    private const val PREF_SHOW_SCHEDULE_EXACT_ALARM_DIALOG = "pref_show_schedule_exact_alarm_dialog"
    private const val PREF_CONSENT_DATE_GRANTED_MILLIS = "pref_consent_date_granted_millis"

    // Temp entry key prefixes; the entry date is appended to each key
    private const val PREF_TEMP_ENTRY_FIRST_GOOD_THING = "pref_temp_entry_first_good_thing"
    private const val PREF_TEMP_ENTRY_FIRST_GOOD_THING_DESC = "pref_temp_entry_first_good_thing_desc"
    private const val PREF_TEMP_ENTRY_SECOND_GOOD_THING = "pref_temp_entry_second_good_thing"
    private const val PREF_TEMP_ENTRY_SECOND_GOOD_THING_DESC = "pref_temp_entry_second_good_thing_desc"
    private const val PREF_TEMP_ENTRY_THIRD_GOOD_THING = "pref_temp_entry_third_good_thing"
    private const val PREF_TEMP_ENTRY_THIRD_GOOD_THING_DESC = "pref_temp_entry_third_good_thing_desc"

    fun Context.defaultPreference(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(this)
    }

    fun Context.customPreference(): SharedPreferences {
        return getSharedPreferences("PREFS", Context.MODE_PRIVATE)
    }

    fun Context.remove(key: String) {
        customPreference().edit().remove(key).apply()
    }

    private inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
        val editor = this.edit()
        operation(editor)
        editor.apply()
    }

    var SharedPreferences.userName
        get() = getString(PREF_USER_NAME, null)
        set(value) {
            edit {
                it.putString(PREF_USER_NAME, value)
            }
        }

    var SharedPreferences.dateAppLastUsage
        get() = getLong(PREF_DATE_APP_LAST_USAGE, 0L)
        set(value) {
            edit {
                it.putLong(PREF_DATE_APP_LAST_USAGE, value)
            }
        }

    var SharedPreferences.notification
        get() = getBoolean(PREF_ENABLE_NOTIFICATION, true)
        set(value) {
            edit {
                it.putBoolean(PREF_ENABLE_NOTIFICATION, value)
            }
        }

    var SharedPreferences.vibrate
        get() = getBoolean(PREF_ENABLE_VIBRATE, false)
        set(value) {
            edit {
                it.putBoolean(PREF_ENABLE_VIBRATE, value)
            }
        }

    var SharedPreferences.biometricLogin
        get() = getBoolean(PREF_ENABLE_BIOMETRIC_LOGIN, false)
        set(value) {
            edit {
                it.putBoolean(PREF_ENABLE_BIOMETRIC_LOGIN, value)
            }
        }

    var SharedPreferences.adTriggerCount
        get() = getInt(PREF_SHOW_AD_TRIGGER_COUNT, 0)
        set(value) {
            edit {
                it.putInt(PREF_SHOW_AD_TRIGGER_COUNT, value)
            }
        }

    var SharedPreferences.isPremium
        get() = getBoolean(PREF_IS_PREMIUM, false)
        set(value) {
            edit {
                it.putBoolean(PREF_IS_PREMIUM, value)
            }
        }

    var SharedPreferences.appReviewCount
        get() = getInt(PREF_APP_REVIEW_COUNTER, 0)
        set(value) {
            edit {
                it.putInt(PREF_APP_REVIEW_COUNTER, value)
            }
        }

    var SharedPreferences.showScheduleExactAlarmDialog
        get() = getBoolean(PREF_SHOW_SCHEDULE_EXACT_ALARM_DIALOG, true)
        set(value) {
            edit {
                it.putBoolean(PREF_SHOW_SCHEDULE_EXACT_ALARM_DIALOG, value)
            }
        }

    fun Context.bulkRemoveTempEntry(date: LocalDate) {
        remove(PREF_TEMP_ENTRY_FIRST_GOOD_THING + date)
        remove(PREF_TEMP_ENTRY_FIRST_GOOD_THING_DESC + date)
        remove(PREF_TEMP_ENTRY_SECOND_GOOD_THING + date)
        remove(PREF_TEMP_ENTRY_SECOND_GOOD_THING_DESC + date)
        remove(PREF_TEMP_ENTRY_THIRD_GOOD_THING + date)
        remove(PREF_TEMP_ENTRY_THIRD_GOOD_THING_DESC + date)
    }

    fun Context.setTempEntryFirstGoodThing(value: String, date: LocalDate) {
        customPreference().edit().putString(PREF_TEMP_ENTRY_FIRST_GOOD_THING + date, value).apply()
    }

    fun Context.getTempEntryFirstGoodThing(date: LocalDate): String {
        return customPreference().getString(PREF_TEMP_ENTRY_FIRST_GOOD_THING + date, "") ?: ""
    }

    fun Context.setTempEntryFirstGoodThingDesc(value: String, date: LocalDate) {
        customPreference().edit().putString(PREF_TEMP_ENTRY_FIRST_GOOD_THING_DESC + date, value).apply()
    }

    fun Context.getTempEntryFirstGoodThingDesc(date: LocalDate): String {
        return customPreference().getString(PREF_TEMP_ENTRY_FIRST_GOOD_THING_DESC + date, "") ?: ""
    }

    fun Context.setTempEntrySecondGoodThing(value: String, date: LocalDate) {
        customPreference().edit().putString(PREF_TEMP_ENTRY_SECOND_GOOD_THING + date, value).apply()
    }

    fun Context.getTempEntrySecondGoodThing(date: LocalDate): String {
        return customPreference().getString(PREF_TEMP_ENTRY_SECOND_GOOD_THING + date, "") ?: ""
    }

    fun Context.setTempEntrySecondGoodThingDesc(value: String, date: LocalDate) {
        customPreference().edit().putString(PREF_TEMP_ENTRY_SECOND_GOOD_THING_DESC + date, value).apply()
    }

    fun Context.getTempEntrySecondGoodThingDesc(date: LocalDate): String {
        return customPreference().getString(PREF_TEMP_ENTRY_SECOND_GOOD_THING_DESC + date, "") ?: ""
    }

    fun Context.setTempEntryThirdGoodThing(value: String, date: LocalDate) {
        customPreference().edit().putString(PREF_TEMP_ENTRY_THIRD_GOOD_THING + date, value).apply()
    }

    fun Context.getTempEntryThirdGoodThing(date: LocalDate): String {
        return customPreference().getString(PREF_TEMP_ENTRY_THIRD_GOOD_THING + date, "") ?: ""
    }

    fun Context.setTempEntryThirdGoodThingDesc(value: String, date: LocalDate) {
        customPreference().edit().putString(PREF_TEMP_ENTRY_THIRD_GOOD_THING_DESC + date, value).apply()
    }

    fun Context.getTempEntryThirdGoodThingDesc(date: LocalDate): String {
        return customPreference().getString(PREF_TEMP_ENTRY_THIRD_GOOD_THING_DESC + date, "") ?: ""
    }

    var SharedPreferences.consentDateGrantedMillis
        get() = getLong(PREF_CONSENT_DATE_GRANTED_MILLIS, 0L)
        set(value) {
            edit {
                it.putLong(PREF_CONSENT_DATE_GRANTED_MILLIS, value)
            }
        }
}
