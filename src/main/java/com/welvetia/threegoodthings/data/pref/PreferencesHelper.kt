/*
 * Keeps app settings and unsaved daily entry text in Android SharedPreferences. The settings
 * accessors read from and write to whatever SharedPreferences the caller passes, and every write
 * goes through the private edit helper, which applies it asynchronously. The temp entry accessors
 * instead open the private "PREFS" file from a Context and build each key by appending a LocalDate
 * to a fixed prefix. Each of the six entry fields is written and read on its own, and
 * bulkRemoveTempEntry clears all six for one date. A caller must pass the same LocalDate to the
 * setters, getters and removal so that the keys match.
 */
package com.welvetia.threegoodthings.data.pref

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import java.time.LocalDate

/**
 * Stateless singleton: apart from the key constants it holds nothing, so every call reads or
 * writes storage directly.
 */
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
    /**
     * Description keys extend the title prefixes, but they cannot collide with them, because the
     * date is appended after the whole prefix.
     */
    private const val PREF_TEMP_ENTRY_FIRST_GOOD_THING_DESC = "pref_temp_entry_first_good_thing_desc"
    private const val PREF_TEMP_ENTRY_SECOND_GOOD_THING = "pref_temp_entry_second_good_thing"
    private const val PREF_TEMP_ENTRY_SECOND_GOOD_THING_DESC = "pref_temp_entry_second_good_thing_desc"
    private const val PREF_TEMP_ENTRY_THIRD_GOOD_THING = "pref_temp_entry_third_good_thing"
    private const val PREF_TEMP_ENTRY_THIRD_GOOD_THING_DESC = "pref_temp_entry_third_good_thing_desc"

    /**
     * Returns the androidx default preferences file, which is separate from the "PREFS" file
     * below, so a value written through one is not visible through the other.
     */
    fun Context.defaultPreference(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(this)
    }

    /**
     * The temp entry methods and remove always use this "PREFS" file, never the default one.
     */
    fun customPreference(context: Context): SharedPreferences {
        return context.getSharedPreferences("PREFS", Context.MODE_PRIVATE)
    }

    /**
     * Clears the key only from the "PREFS" file; a settings key stored in a different
     * SharedPreferences is left as it is. Each call opens and applies its own editor.
     */
    fun Context.remove(key: String) {
        customPreference(this).edit().remove(key).apply()
    }

    /**
     * Overloads the platform edit() by its lambda parameter, so this.edit() inside resolves to the
     * no-argument platform method. apply() updates memory at once and writes to disk in the
     * background without reporting failure.
     */
    private inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
        val editor = this.edit()
        operation(editor)
        editor.apply()
    }

    /**
     * Returns null both when no name was ever saved and after setUserName(null), since putString
     * with null removes the key.
     */
    fun getUserName(preferences: SharedPreferences) = preferences.getString(PREF_USER_NAME, null)

    fun setUserName(preferences: SharedPreferences, value: String?) {
        preferences.edit {
            it.putString(PREF_USER_NAME, value)
        }
    }

    /**
     * 0L is returned when nothing has been stored.
     */
    fun getDateAppLastUsage(preferences: SharedPreferences) = preferences.getLong(PREF_DATE_APP_LAST_USAGE, 0L)

    fun setDateAppLastUsage(preferences: SharedPreferences, value: Long) {
        preferences.edit {
            it.putLong(PREF_DATE_APP_LAST_USAGE, value)
        }
    }

    /**
     * Notifications default to on when unset, while vibrate and biometric login default to off.
     */
    fun getNotification(preferences: SharedPreferences) = preferences.getBoolean(PREF_ENABLE_NOTIFICATION, true)

    fun setNotification(preferences: SharedPreferences, value: Boolean) {
        preferences.edit {
            it.putBoolean(PREF_ENABLE_NOTIFICATION, value)
        }
    }

    fun getVibrate(preferences: SharedPreferences) = preferences.getBoolean(PREF_ENABLE_VIBRATE, false)

    fun setVibrate(preferences: SharedPreferences, value: Boolean) {
        preferences.edit {
            it.putBoolean(PREF_ENABLE_VIBRATE, value)
        }
    }

    fun getBiometricLogin(preferences: SharedPreferences) = preferences.getBoolean(PREF_ENABLE_BIOMETRIC_LOGIN, false)

    fun setBiometricLogin(preferences: SharedPreferences, value: Boolean) {
        preferences.edit {
            it.putBoolean(PREF_ENABLE_BIOMETRIC_LOGIN, value)
        }
    }

    /**
     * Starts at 0 when unset; the setter stores the given value unchanged, with no range check.
     */
    fun getAdTriggerCount(preferences: SharedPreferences) = preferences.getInt(PREF_SHOW_AD_TRIGGER_COUNT, 0)

    fun setAdTriggerCount(preferences: SharedPreferences, value: Int) {
        preferences.edit {
            it.putInt(PREF_SHOW_AD_TRIGGER_COUNT, value)
        }
    }

    /**
     * A missing key reads as not premium.
     */
    fun isPremium(preferences: SharedPreferences) = preferences.getBoolean(PREF_IS_PREMIUM, false)

    fun setPremium(preferences: SharedPreferences, value: Boolean) {
        preferences.edit {
            it.putBoolean(PREF_IS_PREMIUM, value)
        }
    }

    /**
     * Starts at 0 when unset; the setter stores the given value unchanged, with no range check.
     */
    fun getAppReviewCount(preferences: SharedPreferences) = preferences.getInt(PREF_APP_REVIEW_COUNTER, 0)

    fun setAppReviewCount(preferences: SharedPreferences, value: Int) {
        preferences.edit {
            it.putInt(PREF_APP_REVIEW_COUNTER, value)
        }
    }

    /**
     * Defaults to true, so the dialog flag reads as set until false is stored.
     */
    fun getShowScheduleExactAlarmDialog(preferences: SharedPreferences) = preferences.getBoolean(PREF_SHOW_SCHEDULE_EXACT_ALARM_DIALOG, true)

    fun setShowScheduleExactAlarmDialog(preferences: SharedPreferences, value: Boolean) {
        preferences.edit {
            it.putBoolean(PREF_SHOW_SCHEDULE_EXACT_ALARM_DIALOG, value)
        }
    }

    /**
     * Runs six separate remove calls, each with its own editor and apply. Keys use
     * LocalDate.toString(), the ISO yyyy-MM-dd form, so the date must match the one used when
     * writing.
     */
    fun bulkRemoveTempEntry(context: Context, date: LocalDate) = with(context) {
        remove(PREF_TEMP_ENTRY_FIRST_GOOD_THING + date)
        remove(PREF_TEMP_ENTRY_FIRST_GOOD_THING_DESC + date)
        remove(PREF_TEMP_ENTRY_SECOND_GOOD_THING + date)
        remove(PREF_TEMP_ENTRY_SECOND_GOOD_THING_DESC + date)
        remove(PREF_TEMP_ENTRY_THIRD_GOOD_THING + date)
        remove(PREF_TEMP_ENTRY_THIRD_GOOD_THING_DESC + date)
    }

    /**
     * Writes a single key per call; an empty value is stored as an empty string rather than
     * removing the key.
     */
    fun setTempEntryFirstGoodThing(context: Context, value: String, entryLocalDate: LocalDate) {
        customPreference(context).edit().putString(PREF_TEMP_ENTRY_FIRST_GOOD_THING + entryLocalDate, value).apply()
    }

    fun getTempEntryFirstGoodThing(context: Context, date: LocalDate): String {
        // Returns "" whether the key is missing or holds an empty string, so callers cannot tell
        // the two apart; the elvis covers the nullable platform return.
        return customPreference(context).getString(PREF_TEMP_ENTRY_FIRST_GOOD_THING + date, "") ?: ""
    }

    fun setTempEntryFirstGoodThingDesc(context: Context, value: String, entryLocalDate: LocalDate) {
        customPreference(context).edit().putString(PREF_TEMP_ENTRY_FIRST_GOOD_THING_DESC + entryLocalDate, value).apply()
    }

    fun getTempEntryFirstGoodThingDesc(context: Context, date: LocalDate): String {
        return customPreference(context).getString(PREF_TEMP_ENTRY_FIRST_GOOD_THING_DESC + date, "") ?: ""
    }

    fun setTempEntrySecondGoodThing(context: Context, value: String, entryLocalDate: LocalDate) {
        customPreference(context).edit().putString(PREF_TEMP_ENTRY_SECOND_GOOD_THING + entryLocalDate, value).apply()
    }

    fun getTempEntrySecondGoodThing(context: Context, date: LocalDate): String {
        return customPreference(context).getString(PREF_TEMP_ENTRY_SECOND_GOOD_THING + date, "") ?: ""
    }

    fun setTempEntrySecondGoodThingDesc(context: Context, value: String, entryLocalDate: LocalDate) {
        customPreference(context).edit().putString(PREF_TEMP_ENTRY_SECOND_GOOD_THING_DESC + entryLocalDate, value).apply()
    }

    fun getTempEntrySecondGoodThingDesc(context: Context, date: LocalDate): String {
        return customPreference(context).getString(PREF_TEMP_ENTRY_SECOND_GOOD_THING_DESC + date, "") ?: ""
    }

    fun setTempEntryThirdGoodThing(context: Context, value: String, entryLocalDate: LocalDate) {
        customPreference(context).edit().putString(PREF_TEMP_ENTRY_THIRD_GOOD_THING + entryLocalDate, value).apply()
    }

    fun getTempEntryThirdGoodThing(context: Context, date: LocalDate): String {
        return customPreference(context).getString(PREF_TEMP_ENTRY_THIRD_GOOD_THING + date, "") ?: ""
    }

    fun setTempEntryThirdGoodThingDesc(context: Context, value: String, entryLocalDate: LocalDate) {
        customPreference(context).edit().putString(PREF_TEMP_ENTRY_THIRD_GOOD_THING_DESC + entryLocalDate, value).apply()
    }

    fun getTempEntryThirdGoodThingDesc(context: Context, date: LocalDate): String {
        return customPreference(context).getString(PREF_TEMP_ENTRY_THIRD_GOOD_THING_DESC + date, "") ?: ""
    }

    /**
     * 0L is returned when no consent time has been stored.
     */
    fun getConsentDateGrantedMillis(preferences: SharedPreferences) = preferences.getLong(PREF_CONSENT_DATE_GRANTED_MILLIS, 0L)

    fun setConsentDateGrantedMillis(preferences: SharedPreferences, value: Long) {
        preferences.edit {
            it.putLong(PREF_CONSENT_DATE_GRANTED_MILLIS, value)
        }
    }
}
