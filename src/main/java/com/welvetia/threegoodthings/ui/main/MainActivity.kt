/*
 * Hosts the main screen: a bottom navigation bar switches among three tab fragments kept alive in
 * one container, and onCreate runs a fixed sequence of startup checks. Billing updates go from
 * BillingManager into acknowledgePurchase and then verifyPurchase, which can set the premium flag
 * in preferences. That flag then decides whether interstitial ads are counted and whether consent
 * is reset. RxBus events drive tab switches, reminder reloads and ad counting, and the view
 * model's reminder list is turned into scheduled or cancelled alarms. Counters and flags kept
 * through PreferencesHelper decide when ads, the review prompt and the exact-alarm dialog appear.
 */
package com.welvetia.threegoodthings.ui.main

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.welvetia.threegoodthings.R
import com.welvetia.threegoodthings.data.model.Reminder
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.databinding.ActivityMainBinding
import com.welvetia.threegoodthings.event.MemoryItemClickedEvent
import com.welvetia.threegoodthings.event.OnEntryTransitionEvent
import com.welvetia.threegoodthings.event.ReminderModifiedEvent
import com.welvetia.threegoodthings.event.ShowAdEvent
import com.welvetia.threegoodthings.navigator.navigateToIntroActivity
import com.welvetia.threegoodthings.ui.base.BaseActivity
import com.welvetia.threegoodthings.ui.main.calendar.CalendarFragment
import com.welvetia.threegoodthings.ui.main.memory.MemoryFragment
import com.welvetia.threegoodthings.ui.main.pager.PagerFragment
import com.welvetia.threegoodthings.ui.purchase.billing.BillingManager
import com.welvetia.threegoodthings.ui.purchase.billing.BillingUpdatesListener
import com.welvetia.threegoodthings.util.AdUtil
import com.welvetia.threegoodthings.util.ReminderUtil
import com.welvetia.threegoodthings.util.RxBus
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date
import timber.log.Timber

/**
 * Hilt's Gradle plugin generates Hilt_MainActivity as a subclass of BaseActivity, which is why
 * this class extends that generated name rather than BaseActivity directly.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity<ActivityMainBinding>() {
    /**
     * Assigned in initConsentInformation. determineConsentInformationReset reads it immediately
     * afterwards, and if it was never assigned that read throws, which the reset's catch absorbs.
     */
    private lateinit var consentInformation: ConsentInformation
    /**
     * Holds the three RxBus subscriptions made in setUpObservers so that onDestroy can dispose
     * them in one call.
     */
    private val compositeDisposable = CompositeDisposable()
    // After a recreation the fragment manager gives back the tabs it restored
    private val pagerFragment by lazy { fragmentManager.findFragmentByTag("PagerFragment") as? PagerFragment ?: PagerFragment() }
    private val memoryFragment by lazy { fragmentManager.findFragmentByTag("MemoryFragment") as? MemoryFragment ?: MemoryFragment() }
    private val calendarFragment by lazy { fragmentManager.findFragmentByTag("CalendarFragment") as? CalendarFragment ?: CalendarFragment() }
    /**
     * The lazy tab fragments above read this field. This works because they are first read in
     * setUpFragments, after construction has already assigned it.
     */
    private val fragmentManager = supportFragmentManager
    /**
     * The tab currently shown. setUpFragments gives it its first value, and each navigation
     * selection hides it, shows the new tab and stores that tab here.
     */
    private lateinit var active: Fragment
    /**
     * Null until a load succeeds, and set back to null right after each show. showAd does nothing
     * while it is null.
     */
    private var interstitialAd: InterstitialAd? = null
    private var consentForm: ConsentForm? = null
    private lateinit var mBillingManager: BillingManager
    /**
     * True for two seconds after a first back press. A second press inside that window closes the
     * whole task.
     */
    private var doublePressedBackToExit = false
    private val mainViewModel by viewModels<MainViewModel>()
    /**
     * Launch count at which the in-app review flow is requested; see determineAppReviewPrompt.
     */
    private val appReviewCounter = 60
    /**
     * Whole days since consent was granted that must be exceeded before consent is reset. A gap of
     * 31 days triggers the reset; 30 days does not.
     */
    private val consentDaysBeforeReset = 30L

    /**
     * Order matters here. registerForActivityResult inside initPostNotificationRuntimePermission
     * must run during creation. initConsentInformation must also assign consentInformation before
     * determineConsentInformationReset reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        determineIntroTransition()
        setupBillingManager()
        initInterstitialAd()
        setUpNavView()
        setUpFragments()
        initPostNotificationRuntimePermission()
        setUpObservers()
        determineAppReviewPrompt()
        determineScheduleExactAlarmsDialogDisplay()
        initConsentInformation()
        determineConsentInformationReset()
        // Starts a load. The observer below receives this result and every later reload triggered
        // by ReminderModifiedEvent.
        mainViewModel.getReminders()
        mainViewModel.reminders.observe(this@MainActivity) {
            evaluateReminders(it)
        }
        onBackPressedDispatcher.addCallback(this@MainActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (doublePressedBackToExit) {
                    finishAffinity()
                } else backPressedFallback()
            }
        })
    }

    /**
     * Runs only on Android 12 and later, while the stored show flag is true and exact alarms
     * cannot be scheduled. The dialog offers a button to the alarm settings and a checkbox to opt
     * out.
     */
    private fun determineScheduleExactAlarmsDialogDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PreferencesHelper.getShowScheduleExactAlarmDialog(PreferencesHelper.customPreference(this@MainActivity))) {
                val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
                if (!alarmManager.canScheduleExactAlarms()) {
                    val builder = AlertDialog.Builder(this@MainActivity)
                    val view =
                        layoutInflater.inflate(R.layout.common_do_not_show_message_checkbox, null)
                    val checkBox: MaterialCheckBox = view.findViewById<MaterialCheckBox>(R.id.checkBox)
                    builder.setTitle(R.string.information)
                        .setMessage(R.string.app_need_set_alarm_permission_message)
                        .setView(view)
                        .setPositiveButton(R.string.settings) { dialog, which ->
                            navigateToAlarmAndReminderSettings()
                            dialog.dismiss()
                        }.setNeutralButton(R.string.close) { dialog, which ->
                            dialog.dismiss()
                        }
                    val dialog = builder.create()
                    dialog.show()
                    // Checking the box stores false, so later launches skip the dialog. Unchecking
                    // it stores true again.
                    checkBox.setOnCheckedChangeListener { _, isChecked ->
                        PreferencesHelper.setShowScheduleExactAlarmDialog(
                            PreferencesHelper.customPreference(this@MainActivity),
                            !isChecked
                        )
                    }
                }
            }
        }
    }

    /**
     * Requests the current consent status. On success the form is loaded only if one is available;
     * errors, including thrown exceptions, are only logged.
     */
    private fun initConsentInformation() {
        try {
            // Set tag for under age of consent. Here false means users are not under age
            // of consent.
            val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
            consentInformation = UserMessagingPlatform.getConsentInformation(this)
            consentInformation.requestConsentInfoUpdate(this@MainActivity,
                params,
                {
                    if (consentInformation.isConsentFormAvailable) {
                        loadConsentForm()
                    }
                },
                { e ->
                    // Handle the error.
                    Timber.e("Request consent error: ", e)
                })
        }catch (e:Exception){
            Timber.e(e)
        }

    }

    /**
     * The form is shown only while consent is REQUIRED. On dismissal, the grant time is stored if
     * the status is now OBTAINED. The form is then reloaded, and the reload shows it again only if
     * the status is still REQUIRED.
     */
    private fun loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(
            this,
            { consentLoadForm ->
                this@MainActivity.consentForm = consentLoadForm
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    consentForm?.show(
                        this@MainActivity
                    ) {
                        // Handle dismissal by reloading form.
                        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                            PreferencesHelper.setConsentDateGrantedMillis(
                                PreferencesHelper.customPreference(this@MainActivity),
                                Date().time
                            )
                        }
                        loadConsentForm()
                    }
                }
            }
        ) { loadError -> Timber.e("Load consent form error: ", loadError) }
    }

    /**
     * Premium users return at once. For a GDPR user whose consent does not allow ads, only a
     * positive stored grant time is compared with today. The comparison uses calendar days in the
     * device time zone.
     */
    private fun determineConsentInformationReset() {
    try {
        val preferences=PreferencesHelper.customPreference(this)
        if(PreferencesHelper.isPremium(preferences))return
        if(AdUtil.isGDPR(this@MainActivity)){
            if(!AdUtil.canShowAds(this@MainActivity)){
                val consentDateGranted=PreferencesHelper.getConsentDateGrantedMillis(preferences)
                if(consentDateGranted>0) {
                    val thenDateTime = Date(consentDateGranted).toInstant().atZone(ZoneId.systemDefault())
                        .toLocalDate()
                    val nowDateTime = LocalDate.now()
                    // Counts whole calendar days between the grant date and today. Example: a
                    // grant on the 1st gives 30 on the 31st, so no reset yet; on the following day
                    // it gives 31, which exceeds 30 and resets consent.
                    val daysDiff = ChronoUnit.DAYS.between(thenDateTime, nowDateTime)
                    if (daysDiff > consentDaysBeforeReset) {
                        // Resets the consent information so that the user can be asked for consent again.
                        consentInformation.reset()
                    }
                }
            }
        }
    }   catch (e:Exception){
        Timber.e(e)
    }

    }

    /**
     * Called only from inside the Android 12 check in determineScheduleExactAlarmsDialogDisplay,
     * which matches the API level this settings action needs.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private fun navigateToAlarmAndReminderSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
        startActivity(intent)
    }

    /**
     * For each purchase update, every purchase is first acknowledged where needed and then checked
     * for the remove-ads product.
     */
    private fun setupBillingManager() {
        mBillingManager = BillingManager(this, object : BillingUpdatesListener {
            override fun onBillingClientSetupFinished() {
                Timber.d("onBillingClientSetupFinished")
            }

            override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                Timber.d(
                    "onAcknowledgePurchaseResponse: %s",
                    billingResult.responseCode
                )
            }

            override fun onPurchasesUpdated(resultCode: Int, purchases: List<Purchase>) {
                Timber.d("onPurchasesUpdated: " + purchases + " - " + resultCode)
                acknowledgePurchase(purchases)
                verifyPurchase(purchases)
            }
        })
    }

    /**
     * Sends one acknowledgement request for each purchase not yet acknowledged. Purchases already
     * acknowledged are skipped, and an empty list does nothing.
     */
    private fun acknowledgePurchase(purchases: List<Purchase>) {
        if (purchases.isNotEmpty()) {
            for (purchase in purchases) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                            .build()
                    mBillingManager.acknowledgePurchase(acknowledgePurchaseParams)
                }
            }
        }
    }

    /**
     * Sets premium to true when any purchase contains the remove-ads product in PURCHASED state.
     * It never sets the flag to false, so pending or missing purchases leave an earlier true in
     * place.
     */
    private fun verifyPurchase(purchases: List<Purchase>) {
        if (purchases.isNotEmpty()) {
            for (purchase in purchases) {
                if (purchase.products.contains("com.welvetia.threegoodthings_remove_ads") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val preferences: SharedPreferences =
                        PreferencesHelper.customPreference(this@MainActivity)
                    PreferencesHelper.setPremium(preferences, true)
                }
            }
        }
    }

    /**
     * Handles the first back press: it arms the exit flag, shows a hint, and disarms the flag
     * after 2000 ms on the main thread.
     */
    private fun backPressedFallback() {
        doublePressedBackToExit = true
        Toast.makeText(this@MainActivity, R.string.press_again_to_exit, Toast.LENGTH_SHORT)
            .show()
        Handler(Looper.getMainLooper()).postDelayed({ doublePressedBackToExit = false }, 2000)
    }

    /**
     * A null or empty stored user name opens the intro screen. onCreate still runs the rest of its
     * setup after this returns.
     */
    private fun determineIntroTransition() {
        val preferences: SharedPreferences =
            PreferencesHelper.customPreference(this@MainActivity)
        if (TextUtils.isEmpty(PreferencesHelper.getUserName(preferences))) {
            navigateToIntroActivity(this@MainActivity)
        }
    }

    /**
     * Each known item hides the active tab and shows the chosen one in a single transaction, then
     * records it as active. Returning true marks the item selected; unknown ids return false and
     * change nothing.
     */
    private fun setUpNavView() {
        binding.navView.setOnItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.navigation_calendar -> {
                    fragmentManager.beginTransaction().hide(active).show(calendarFragment).commit()
                    active = calendarFragment
                    true
                }

                R.id.navigation_entry -> {
                    fragmentManager.beginTransaction().hide(active).show(pagerFragment).commit()
                    active = pagerFragment
                    true
                }

                R.id.navigation_memory -> {
                    fragmentManager.beginTransaction().hide(active).show(memoryFragment).commit()
                    active = memoryFragment
                    true
                }

                else -> false
            }
        }
    }

    /**
     * On a fresh start no tab has been added, so active becomes pagerFragment and all three tabs
     * are added, with only the pager left visible. After recreation, the tag lookups return the
     * restored fragments and active becomes the first visible one (or pagerFragment if none is).
     * Nothing is added again in that case, so no duplicate fragments are created.
     */
    private fun setUpFragments() {
        active = listOf(pagerFragment, memoryFragment, calendarFragment).firstOrNull { it.isAdded && !it.isHidden } ?: pagerFragment
        if (active.isAdded) return
        fragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, calendarFragment, "CalendarFragment")
            .hide(calendarFragment).commit()
        fragmentManager.beginTransaction().add(R.id.fragmentContainer, memoryFragment, "MemoryFragment")
            .hide(memoryFragment).commit()
        fragmentManager.beginTransaction().add(R.id.fragmentContainer, pagerFragment, "PagerFragment").commit()
    }

    private fun setUpObservers() {
        // A clicked memory selects the entry tab, which the listener from setUpNavView handles by
        // showing pagerFragment. The memory's entry is then republished as OnEntryTransitionEvent
        // 500 ms later.
        val memoryClickDisposable = RxBus.listen(MemoryItemClickedEvent::class.java).subscribe(
            Consumer { event ->
                binding.navView.selectedItemId = R.id.navigation_entry
                Handler(Looper.getMainLooper()).postDelayed({
                    RxBus.publish(
                        OnEntryTransitionEvent(
                            event.entry
                        )
                    )
                }, 500)
            })
        // Any reminder change reloads the reminders, and the result reaches evaluateReminders
        // through the observer set up in onCreate.
        val reminderDisposable = RxBus.listen(ReminderModifiedEvent::class.java).subscribe(Consumer {
            mainViewModel.getReminders()
        })
        // For non-premium users, each event counts toward an ad after a 300 ms delay. For premium
        // users the event is ignored.
        val showAdDisposable = RxBus.listen(ShowAdEvent::class.java).subscribe(Consumer {
            if (!PreferencesHelper.isPremium(PreferencesHelper.customPreference(this@MainActivity))) {
                Handler(Looper.getMainLooper()).postDelayed({ determineToShowAd() }, 300)
            }
        })
        compositeDisposable.addAll(memoryClickDisposable, reminderDisposable, showAdDisposable)
    }

    /**
     * Loads one interstitial. Only success is handled, so after a failure interstitialAd stays
     * null and showAd does nothing until another load succeeds.
     */
    private fun initInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            AdUtil.getInterstitialAdUnitId(),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }
            })
    }

    /**
     * Every tenth trigger leads to an ad. A stored 8 becomes 9 and is saved; a stored 9 becomes
     * 10, is reset to 0 and calls showAd. The reset happens even when no ad is loaded.
     */
    private fun determineToShowAd() {
        val preferences: SharedPreferences = PreferencesHelper.customPreference(this@MainActivity)
        val adCounter: Int = PreferencesHelper.getAdTriggerCount(preferences) + 1
        if (adCounter < 10) {
            PreferencesHelper.setAdTriggerCount(preferences, adCounter)
            return
        }
        PreferencesHelper.setAdTriggerCount(preferences, 0)
        showAd()
    }

    private fun showAd() {
        // When no ad is loaded, the elvis returns early and leaves both the field and the reload
        // untouched.
        interstitialAd?.show(this@MainActivity) ?: return
        // An interstitial shows once: load the next one
        interstitialAd = null
        initInterstitialAd()
    }

    /**
     * Counts launches. A stored 58 becomes 59 and is saved. From a stored 59, the next launch
     * computes 60, does not save it and requests the review flow, so later launches keep computing
     * 60 and requesting it as well.
     */
    private fun determineAppReviewPrompt() {
        val preferences: SharedPreferences = PreferencesHelper.customPreference(this@MainActivity)
        val appReviewCount = PreferencesHelper.getAppReviewCount(preferences) + 1
        if (appReviewCount < appReviewCounter) {
            PreferencesHelper.setAppReviewCount(preferences, appReviewCount)
            return
        }
        initInAppReview()
    }

    /**
     * Requests review info and launches the flow only if that request succeeds. The flow's
     * completion is not acted on, and a failed request is only logged.
     */
    private fun initInAppReview() {
        val manager = ReviewManagerFactory.create(this@MainActivity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this@MainActivity, reviewInfo)
                flow.addOnCompleteListener { _ ->
                }
            } else {
                Timber.e(task.exception)
            }
        }
    }

    /**
     * Runs only on Android 13 and later when the notification permission is not yet granted. It
     * registers a launcher and asks at once; registration sits in onCreate because the Activity
     * Result API requires it before the activity is started. A denial shows a toast pointing to
     * the app settings.
     */
    private fun initPostNotificationRuntimePermission() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
            if (ContextCompat.checkSelfPermission(
                    this@MainActivity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) return
            val requestPermissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()) { isGranted ->
                if (!isGranted) {
                    Toast.makeText(this@MainActivity,
                        R.string.if_you_want_to_allow_send_notification_you_can_change_it_from_app_settings,
                        Toast.LENGTH_LONG).show()
                }
            }
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Enabled reminders go to setReminderConditionally. Disabled ones are cancelled using their
     * uniqueNumber together with an intent rebuilt from the same reminder data.
     */
    private fun evaluateReminders(reminders: List<Reminder>) {
        for (reminder in reminders) {
            if (reminder.enable) {
                ReminderUtil.setReminderConditionally(
                    this@MainActivity,
                    Reminder.toViewModel(reminder)
                )
            } else {
                ReminderUtil.cancelReminder(
                    this@MainActivity,
                    reminder.uniqueNumber,
                    ReminderUtil.createReminderIntent(
                        this@MainActivity,
                        Reminder.toViewModel(reminder)
                    )
                )
            }
        }
    }

    override fun getViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    /**
     * Disposes the RxBus subscriptions so their callbacks no longer reach this activity once it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    companion object {
        /**
         * Builds an explicit intent for this activity, with no extras or flags.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
