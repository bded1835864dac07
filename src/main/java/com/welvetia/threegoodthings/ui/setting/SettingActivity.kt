/*
 * Runs the settings screen: reminder times, the notification, vibrate and biometric switches,
 * database back up and restore, PDF export of entries, and links to the name, purchase and privacy
 * screens. SettingViewModel supplies reminders and entries as LiveData. Each reminder change is
 * saved through it and followed by getReminders, whose result redraws the whole reminder list.
 * Back up, restore and PDF export each open a system document picker through a result launcher and
 * hand the result to DataStorage or PDFExport, whose callbacks report with toasts or dialogs. PDF
 * export is a chain: the export dialog queries entries in a date range, their arrival opens the
 * picker, and the picked target receives those entries.
 */
package com.welvetia.threegoodthings.ui.setting

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.welvetia.threegoodthings.R
import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.data.model.Reminder
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.data.storage.DataStorage
import com.welvetia.threegoodthings.databinding.ActivitySettingBinding
import com.welvetia.threegoodthings.export.ExportCallback
import com.welvetia.threegoodthings.export.PDFExport
import com.welvetia.threegoodthings.navigator.navigateToIntroActivity
import com.welvetia.threegoodthings.navigator.navigateToPurchaseActivity
import com.welvetia.threegoodthings.ui.base.BaseActivity
import com.welvetia.threegoodthings.util.ReminderUtil
import com.welvetia.threegoodthings.util.Util
import com.jakewharton.processphoenix.ProcessPhoenix
import com.mikhaellopez.circleview.CircleView
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * Appended to back-up file names by composeFileName.
 */
private const val MDB_EXTENSION = ".mdb"

@AndroidEntryPoint(BaseActivity::class)
class SettingActivity : Hilt_SettingActivity<ActivitySettingBinding>() {

    /**
     * Assigned in setUpPDFExport from onCreate, before any export can start.
     */
    private lateinit var pdfExport: PDFExport

    /**
     * Assigned in setBackUpRestore from onCreate; used by the back-up and restore launchers.
     */
    private lateinit var storage: DataStorage

    private val settingViewModel: SettingViewModel by viewModels()

    /**
     * Copy of the last entries the ViewModel delivered; it must still hold them when the PDF
     * picker returns, since the export reads this list at that point.
     */
    private val entries = ArrayList<Entry>()

    /**
     * The launchers are property initializers, so they are registered before the activity starts,
     * as the result API requires. A cancelled picker or a missing result Intent does nothing;
     * otherwise the returned Intent goes to DataStorage.backUp.
     */
    private val backUpResultLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val uri = it.data ?: return@registerForActivityResult
            storage.backUp(uri)
        }
    }

    /**
     * Same pattern as back up: only an OK result with data reaches DataStorage.restore, whose
     * callback reports success or error.
     */
    private val restoreResultLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val uri = it.data ?: return@registerForActivityResult
            storage.restore(uri)
        }
    }

    /**
     * Exports the current entries list to the document the user created through
     * createPDFExportFile.
     */
    private val exportToPdfResultLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val uri = it.data ?: return@registerForActivityResult
            pdfExport.export(uri, entries)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is registered after this call, but LiveData still delivers the latest value
        // to it once the activity is active.
        settingViewModel.getReminders()
        setUpSupportActionBar()
        setUpPDFExport()
        setBackUpRestore()
        setUpNotificationSwitch()
        setUpVibrateSwitch()
        setPrivacyPolicyAndAppVersion()
        setUpBiometricLoginSwitch()

        settingViewModel.reminders.observe(this) {
            initReminders(it)
        }

        // Fires after the export dialog's query. The list is copied into the field, and an empty
        // result shows a toast instead of opening the picker.
        settingViewModel.entries.observe(this) {
            entries.clear()

            entries.addAll(it)
            if (entries.isEmpty()) {
                Toast.makeText(
                        this,
                        R.string.no_entries_found_on_the_given_dates,
                        Toast.LENGTH_LONG
                ).show()
            } else {
                createPDFExportFile()
            }

        }

        binding.apply {
            changeUsernameLayout.setOnClickListener { navigateToIntroActivity(this@SettingActivity) }
            newReminder.setOnClickListener { showTimePickerDialog(null) }
            // The suggested file name carries the current date, computed when the row is tapped.
            backUpLayout.setOnClickListener { createBackUpFile(composeFileName()) }
            restoreLayout.setOnClickListener { restoreDBFile() }
            // A failure to start a viewer, such as no app handling the link, is only logged.
            privacyPolicyAppVersionTextView.setOnClickListener {
                try {
                    val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://app-info.example/privacy")
                    )
                    startActivity(intent)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            removeAdLayout.setOnClickListener { navigateToPurchaseActivity(this@SettingActivity) }
            exportToPdfLayout.setOnClickListener { showExportFormDialog() }

        }
    }

    /**
     * Builds the date-range form for PDF export. startLocalDate and endLocalDate are local vars
     * captured by the pickers and the export button, so the button reads whatever the pickers last
     * set. The picker month is zero-based, while LocalDate months run from 1. Choosing March gives
     * month 2, which is stored as month 3, and reopening the picker passes 3 minus 1 back.
     */
    private fun showExportFormDialog() {
        val exportFormLayout = LayoutInflater.from(this).inflate(R.layout.export_form_layout, null)

        val startDateTextInput = exportFormLayout.findViewById<TextInputEditText>(R.id.startDate)
        val endDateTextInput = exportFormLayout.findViewById<TextInputEditText>(R.id.endDate)

        // Default range covers the last seven days including today
        var startLocalDate = LocalDate.now().minusDays(6)
        // With the start six days back, a today of the 10th gives the 4th through the 10th, seven
        // days counting both ends.
        var endLocalDate = LocalDate.now()
        val dateFormat = "MMM d, yyyy"

        startDateTextInput.setText(startLocalDate.format(DateTimeFormatter.ofPattern(dateFormat, Locale.getDefault())))
        endDateTextInput.setText(endLocalDate.format(DateTimeFormatter.ofPattern(dateFormat, Locale.getDefault())))

        startDateTextInput.setOnClickListener {
            DatePickerDialog(
                    this,
                    { _, year, month, dayOfMonth ->
                        startLocalDate = LocalDate.of(year, month + 1, dayOfMonth)
                        startDateTextInput.setText(
                                startLocalDate.format(DateTimeFormatter.ofPattern(dateFormat, Locale.getDefault()))
                        )
                    },
                    startLocalDate.year,
                    startLocalDate.monthValue - 1,
                    startLocalDate.dayOfMonth
            ).show()
        }

        endDateTextInput.setOnClickListener {
            DatePickerDialog(
                    this,
                    { _, year, month, dayOfMonth ->
                        endLocalDate = LocalDate.of(year, month + 1, dayOfMonth)
                        endDateTextInput.setText(
                                endLocalDate.format(DateTimeFormatter.ofPattern(dateFormat, Locale.getDefault()))
                        )
                    },
                    endLocalDate.year,
                    endLocalDate.monthValue - 1,
                    endLocalDate.dayOfMonth
            ).show()
        }

        // Export only starts the query; the entries observer in onCreate continues the flow when
        // the result arrives.
        val alertDialog = AlertDialog.Builder(this)
                .setView(exportFormLayout)
                .setTitle(R.string.export_form)
                .setPositiveButton(R.string.export) { dialogInterface, _ ->
                    settingViewModel.getEntriesByDateBetween(startLocalDate, endLocalDate)
                    dialogInterface.dismiss()
                }
                .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .create()
        alertDialog.show()
    }

    private fun setUpSupportActionBar() {
        setSupportActionBar(binding.toolbar)
        // Zero elevation removes the toolbar shadow; the up arrow is handled in
        // onOptionsItemSelected.
        supportActionBar?.elevation = 0f
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setUpPDFExport() {
        // The callbacks only report: success and error show toasts, with the error text as given,
        // and completed does nothing.
        pdfExport = PDFExport(
                this,
                object : ExportCallback {
                    override fun success() {
                        Toast.makeText(
                                this@SettingActivity,
                                R.string.pdf_successfully_exported,
                                Toast.LENGTH_SHORT
                        ).show()
                    }

                    override fun error(error: String?) {
                        Toast.makeText(this@SettingActivity, error, Toast.LENGTH_SHORT).show()
                    }

                    override fun completed() {}

                }
        )
    }

    /**
     * The name is a fixed prefix, then the current date as a two-digit day, the month abbreviated
     * in the device locale and a four-digit year, joined by dashes, then MDB_EXTENSION.
     */
    private fun composeFileName(): String {
        val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        return "three-good-things-backup_${simpleDateFormat.format(Date())}$MDB_EXTENSION"
    }

    private fun createBackUpFile(filename: String) {
        // CREATE_DOCUMENT with any MIME type lets the user choose where to write. EXTRA_TITLE is
        // only the suggested name, and the user may change it.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_TITLE, filename)
        backUpResultLauncher.launch(intent)
    }

    private fun restoreDBFile() {
        // OPEN_DOCUMENT with any MIME type lets the user pick an existing file; the result goes to
        // restoreResultLauncher.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        restoreResultLauncher.launch(intent)
    }

    /**
     * Opened only from the entries observer when the date range returned at least one entry; the
     * result lands in exportToPdfResultLauncher.
     */
    private fun createPDFExportFile() {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_TITLE, "three-good-things.pdf")
        }

        exportToPdfResultLauncher.launch(intent)
    }

    private fun setBackUpRestore() {
        // A back-up success shows a toast and ignores the reported path. A restore success asks
        // the user to restart and then restarts the app process. Errors show their message in a
        // dialog.
        storage = DataStorage(this, object : DataStorage.Callback {
            override fun backUpSuccess(filePath: String?) {
                Toast.makeText(
                    this@SettingActivity,
                    R.string.back_up_successfully_created,
                    Toast.LENGTH_LONG
                ).show()
            }

            override fun restoreSuccess() {
                AlertDialog.Builder(this@SettingActivity)
                        .setTitle(R.string.backup_restored)
                        .setMessage(R.string.backup_restored_message)
                        .setPositiveButton(R.string.restart) { dialogInterface, _ ->
                            ProcessPhoenix.triggerRebirth(this@SettingActivity)
                            dialogInterface.dismiss()
                        }
                        .create()
                        .show()
            }

            override fun error(message: String?) {
                AlertDialog.Builder(this@SettingActivity)
                        .setTitle(R.string.error)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        }
                        .create()
                        .show()
            }

        })
    }

    /**
     * Either branch clears the holder first, so each call replaces the previous rows.
     */
    private fun initReminders(reminders: List<Reminder>) {
        if (reminders.isEmpty()) {
            inflateEmptyReminder()
        } else {
            inflateReminders(reminders)
        }
    }

    /**
     * Rebuilds one row per reminder, in list order. Each clickable child carries the Reminder in
     * its tag, and its listener reads the object back from that view. The handlers therefore act
     * on the same object that was drawn.
     */
    private fun inflateReminders(reminders: List<Reminder>) {
        binding.reminderHolderLayout.removeAllViews()
        for (reminder in reminders) {
            val reminderLayout = layoutInflater.inflate(R.layout.reminder_item, null)
            // Assign active time model to a tag, to easy access to time on update event
            reminderLayout.tag = reminder

            // Hour and minute are combined into a LocalTime (7 and 5 give 07:05) before
            // Util.formatHourMin renders it. LocalTime.of throws if the stored hour is outside 0
            // to 23 or the minute outside 0 to 59.
            val time = LocalTime.of(reminder.hourOfDay, reminder.minute)
            reminderLayout.findViewById<TextView>(R.id.reminderTextView).apply {
                text = Util.formatHourMin(
                        this@SettingActivity,
                        time
                )
            }

            reminderLayout.findViewById<TextView>(R.id.reminderTextView).apply {
                tag = reminder
                setOnClickListener {
                    showTimePickerDialog(it.tag as Reminder)
                }
            }

            reminderLayout.findViewById<ImageView>(R.id.deleteReminderImageView).apply {
                tag = reminder
                setOnClickListener {
                    // Cancels the scheduled alarm before removing the record, building the intent
                    // from the reminder's view-model form and passing its uniqueNumber. It then
                    // deletes by id and reloads, which redraws the rows.
                    val deleted = it.tag as Reminder
                    ReminderUtil.cancelReminder(this@SettingActivity, deleted.uniqueNumber,
                        ReminderUtil.createReminderIntent(this@SettingActivity, Reminder.toViewModel(deleted)))
                    settingViewModel.deleteReminder(deleted.id)
                    settingViewModel.getReminders()
                }
            }

            reminderLayout.findViewById<FrameLayout>(R.id.reminderCheckableLayout).apply {
                tag = reminder
                setOnClickListener {
                    enableDisableReminder(it.tag as Reminder)
                }
            }

            val circleView = reminderLayout.findViewById<CircleView>(R.id.circleView)
            // Enabled reminders use the accent color for border and fill and show the check mark;
            // disabled ones get a white border, a primary fill and no check.
            if (reminder.enable) {
                circleView.setBorderColor(ContextCompat.getColor(this, R.color.accent))
                circleView.setCircleColor(ContextCompat.getColor(this, R.color.accent))
            } else {
                circleView.setBorderColor(ContextCompat.getColor(this, R.color.white))
                circleView.setCircleColor(ContextCompat.getColor(this, R.color.primary))
            }

            reminderLayout.findViewById<ImageView>(R.id.checkImageView).visibility =
                    if (reminder.enable) View.VISIBLE else View.GONE
            binding.reminderHolderLayout.addView(reminderLayout)
        }

    }

    /**
     * Flips the flag on the tagged object itself, saves it and reloads, so the row colors follow
     * the new state.
     */
    private fun enableDisableReminder(reminder: Reminder) {
        reminder.enable = !reminder.enable
        settingViewModel.saveReminder(reminder)
        settingViewModel.getReminders()
    }

    private fun inflateEmptyReminder() {
        binding.reminderHolderLayout.removeAllViews()
        // Inflated with the holder as parent for its layout params but not attached, since addView
        // below attaches it.
        val emptyView = layoutInflater.inflate(R.layout.empty_layout, binding.reminderHolderLayout, false)
        emptyView.findViewById<TextView>(R.id.messageTextView).apply {
            text = getString(R.string.no_reminders_added)
        }
        binding.reminderHolderLayout.addView(emptyView)
    }

    /**
     * A null reminder creates a new enabled reminder from the chosen time; otherwise the existing
     * object gets the new hour and minute and is saved again. The picker opens on the reminder's
     * time, or on the current time when the reminder is null, and follows the system 12 or 24 hour
     * setting. Every confirmed choice ends with a reload.
     */
    private fun showTimePickerDialog(reminder: Reminder?) {
        TimePickerDialog(
                this,
                { _, hourOfDay, minute ->
                    run {
                        if (reminder == null) {
                            settingViewModel.saveReminder(
                                    Reminder(hourOfDay = hourOfDay, minute = minute, enable = true)
                            )
                        } else {
                            reminder.hourOfDay = hourOfDay
                            reminder.minute = minute
                            settingViewModel.saveReminder(reminder)
                        }

                        settingViewModel.getReminders()
                    }
                },
                reminder?.hourOfDay ?: LocalTime.now().hour,
                reminder?.minute ?: LocalTime.now().minute,
                DateFormat.is24HourFormat(this)
        ).show()
    }

    /**
     * The stored value is applied before the listener is attached, so setting isChecked does not
     * write it back.
     */
    private fun setUpNotificationSwitch() {
        val preferences = PreferencesHelper.customPreference(this)
        binding.notificationSwitch.isChecked = PreferencesHelper.getNotification(preferences)
        binding.notificationSwitch.setOnCheckedChangeListener { _, onCheckedChange ->
            PreferencesHelper.setNotification(preferences, onCheckedChange)
        }
    }

    private fun setUpVibrateSwitch() {
        val preferences = PreferencesHelper.customPreference(this)
        binding.vibrateSwitch.isChecked = PreferencesHelper.getVibrate(preferences)
        binding.vibrateSwitch.setOnCheckedChangeListener { _, onCheckedChange ->
            PreferencesHelper.setVibrate(preferences, onCheckedChange)
        }
    }

    private fun setPrivacyPolicyAndAppVersion() {
        binding.privacyPolicyAppVersionTextView.text = StringBuilder()
                .append(getString(R.string.privacy_policy))
                .append(" \u2022 v1.18.0")
    }

    /**
     * The preference takes the switch's state only when canAuthenticate reports BIOMETRIC_SUCCESS
     * for weak or strong biometrics. Unknown status, missing or unavailable hardware, a required
     * security update and no enrolled biometric each show their message and store false. Any other
     * status stores nothing.
     */
    private fun setUpBiometricLoginSwitch() {
        val preferences = PreferencesHelper.customPreference(this)
        binding.biometricLoginSwitch.isChecked = PreferencesHelper.getBiometricLogin(preferences)
        binding.biometricLoginSwitch.setOnCheckedChangeListener { _, onCheckedChange ->
            val biometricManager = BiometricManager.from(this)

            when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                    showBiometricErrorDialog(R.string.biometric_status_is_unknown)
                    PreferencesHelper.setBiometricLogin(preferences, false)
                }
                BiometricManager.BIOMETRIC_SUCCESS -> PreferencesHelper.setBiometricLogin(
                        preferences,
                        onCheckedChange
                )

                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE, BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED, BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                    showBiometricErrorDialog(R.string.this_device_does_not_support_biometric)
                    PreferencesHelper.setBiometricLogin(preferences, false)
                }
                BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                    showBiometricErrorDialog(R.string.biometric_need_update)
                    PreferencesHelper.setBiometricLogin(preferences, false)
                }
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    showBiometricErrorDialog(R.string.no_biometric_is_enrolled_in_this_device)
                    PreferencesHelper.setBiometricLogin(preferences, false)
                }
            }
        }
    }

    private fun showBiometricErrorDialog(message: Int) {
        AlertDialog.Builder(this@SettingActivity)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .create()
                .show()
    }

    /**
     * The up arrow finishes the activity; every item, including that one, is still passed to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the layout binding from this activity's inflater.
     */
    override fun getViewBinding() = ActivitySettingBinding.inflate(layoutInflater)

    companion object {
        fun getIntent(context: Context) = Intent(context, SettingActivity::class.java)
    }

}
