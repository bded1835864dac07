/*
 * Robolectric tests of the ads in MainActivity: the banner inside the Entry tab's adsContainer,
 * the interstitial that ShowAdEvent drives, and the consent check run at start. Each test seeds
 * preferences through PreferencesHelper and starts MainActivity through TestSupport.startMain. It
 * then acts through clicks or RxBus events and reads back views, InterstitialAd.shownIn and the
 * consent status. After each new entry the main looper's clock is moved on before interstitials
 * are counted. UserMessagingPlatform's flags and InterstitialAd.shownIn are reached through the
 * classes themselves and outlast a test, so setUp and tearDown reset them.
 */
package com.welvetia.threegoodthings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.event.PurchaseSuccessfulEvent
import com.welvetia.threegoodthings.event.ShowAdEvent
import com.welvetia.threegoodthings.ui.main.MainActivity
import com.welvetia.threegoodthings.ui.main.entry.EntryFragment
import com.welvetia.threegoodthings.util.AdUtil
import com.welvetia.threegoodthings.util.RxBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/** The Entry tab's banner, the interstitial after every 10th new entry, ad consent. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Controllers of every activity these tests start; startMain is handed this list, and tearDown
     * closes each one so activities from a finished test stop reacting to later events.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        TestSupport.prepare()
        // No consent form is required unless a test asks for one, and the form counter starts at
        // zero, so the counts asserted below belong to this test only.
        UserMessagingPlatform.formRequired = false
        UserMessagingPlatform.formsShown = 0
    }

    @After
    fun tearDown() {
        started.forEach { it.close() }
        // shownIn keeps activity references across tests; clearing it starts the next test from an
        // empty list.
        InterstitialAd.shownIn.clear()
        UserMessagingPlatform.formRequired = false
    }

    private fun prefs() = PreferencesHelper.customPreference(TestSupport.context())

    /** The view of the Entry tab's page on show (the pager keeps its neighbours too). */
    private fun entryPage(activity: MainActivity): View {
        val pager = activity.supportFragmentManager.findFragmentByTag("PagerFragment")!!
        // single throws unless exactly one EntryFragment is resumed, so a neighbouring day's page
        // kept by the pager is never picked by mistake.
        return pager.childFragmentManager.fragments.single { it is EntryFragment && it.isResumed }.requireView()
    }

    /** How often the interstitial was shown in this activity (activities of earlier tests may listen too). */
    private fun interstitialsShownIn(activity: MainActivity) = InterstitialAd.shownIn.count { it === activity }

    /**
     * Moves the main looper's clock 400 ms ahead so delayed posts due by then run; the
     * interstitial assertions expect the ad to have been shown within that time.
     */
    private fun waitForAdDelay() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    @Test
    fun bannerShowsForNonPremiumAndHidesAfterPurchase() {
        // The banner is the container's first child; while ads are on it carries the unit id from
        // AdUtil and the container wraps its content.
        val container = entryPage(TestSupport.startMain(started)).findViewById<ViewGroup>(R.id.adsContainer)
        val banner = container.getChildAt(0) as AdView
        assertEquals(AdUtil.getBannerUnitId(), banner.adUnitId)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, container.layoutParams.height)

        // Premium is stored before the event is published; the banner is expected hidden and the
        // container collapsed to 0 height straight after publish, with no looper idling.
        PreferencesHelper.setPremium(prefs(), true)
        RxBus.publish(PurchaseSuccessfulEvent())

        assertEquals(View.GONE, banner.visibility)
        assertEquals(0, container.layoutParams.height)
    }

    @Test
    fun premiumUserGetsNoBanner() {
        PreferencesHelper.setPremium(prefs(), true)
        val container = entryPage(TestSupport.startMain(started)).findViewById<ViewGroup>(R.id.adsContainer)
        val banner = container.getChildAt(0) as AdView

        // When premium is already set at start the banner gets no unit id at all, besides being
        // hidden.
        assertNull(banner.adUnitId)
        assertEquals(View.GONE, banner.visibility)
        assertEquals(0, container.layoutParams.height)
    }

    @Test
    fun tenthNewEntryShowsInterstitial() {
        // With the stored counter at 9, the single save below is the 10th new entry and must show
        // one interstitial.
        PreferencesHelper.setAdTriggerCount(prefs(), 9)
        val activity = TestSupport.startMain(started)
        val page = entryPage(activity)
        page.findViewById<EditText>(R.id.firstGoodThingEditText).setText("Sunny walk")
        page.findViewById<View>(R.id.saveMaterialButton).performClick()
        waitForAdDelay()

        assertEquals(1, interstitialsShownIn(activity))
    }

    @Test
    fun interstitialEveryTenthNewEntryAndNeverForPremium() {
        val activity = TestSupport.startMain(started)
        // Each new entry is simulated by one ShowAdEvent followed by the ad delay, the same path a
        // save takes.
        fun newEntries(count: Int) = repeat(count) { RxBus.publish(ShowAdEvent()); waitForAdDelay() }

        newEntries(9)
        assertEquals(0, interstitialsShownIn(activity))
        // The counter is 9 after nine events, so the ad shows on the 10th event, not on the 9th;
        // after 19 events there is still one ad and after 20 there are two.
        assertEquals(9, PreferencesHelper.getAdTriggerCount(prefs()))
        newEntries(1)
        assertEquals(1, interstitialsShownIn(activity))
        newEntries(9)
        assertEquals(1, interstitialsShownIn(activity))
        newEntries(1)
        assertEquals(2, interstitialsShownIn(activity))

        // Once premium is set, ten more events, which would otherwise reach the next multiple of
        // ten, show nothing.
        PreferencesHelper.setPremium(prefs(), true)
        newEntries(10)
        assertEquals(2, interstitialsShownIn(activity))
    }

    @Test
    fun consentRequestedAtStartAndFormShownWhenRequired() {
        // The consent information is read again after each start to see the status that start left
        // behind.
        val consent = UserMessagingPlatform.getConsentInformation(TestSupport.context())
        TestSupport.startMain(started)
        // With no form required, start ends in NOT_REQUIRED and shows no form.
        assertEquals(ConsentStatus.NOT_REQUIRED, consent.consentStatus)
        assertEquals(0, UserMessagingPlatform.formsShown)

        // A second start with a form required shows it once, moves the status to OBTAINED and
        // stores a grant time after the epoch.
        UserMessagingPlatform.formRequired = true
        TestSupport.startMain(started)
        assertEquals(1, UserMessagingPlatform.formsShown)
        assertEquals(ConsentStatus.OBTAINED, consent.consentStatus)
        assertTrue(PreferencesHelper.getConsentDateGrantedMillis(prefs()) > 0)
    }

    @Test
    fun consentResetAfter30DaysOnlyWhereGdprAppliesAndAdsCannotShow() {
        // Only the first case resets: granted 31 days ago, GDPR applies and the TCF values lack ad
        // consent; 30 days is too recent, and either GDPR not applying or consent present prevents
        // the reset.
        assertTrue(consentResetOnStart(grantedDaysAgo = 31, gdpr = true, adConsent = false))
        assertFalse(consentResetOnStart(grantedDaysAgo = 30, gdpr = true, adConsent = false))
        assertFalse(consentResetOnStart(grantedDaysAgo = 31, gdpr = false, adConsent = false))
        assertFalse(consentResetOnStart(grantedDaysAgo = 31, gdpr = true, adConsent = true))
    }

    /** Starts the app with the given IAB TCF values and grant date; true if consent was reset. */
    private fun consentResetOnStart(grantedDaysAgo: Long, gdpr: Boolean, adConsent: Boolean): Boolean {
        // The IAB TCF keys live in the default shared preferences, not in the app's own file; they
        // are cleared first because this helper runs four times within one test.
        val tcf = PreferenceManager.getDefaultSharedPreferences(TestSupport.context()).edit().clear()
        // gdprApplies is an int, 1 or 0.
        tcf.putInt("IABTCF_gdprApplies", if (gdpr) 1 else 0)
        if (adConsent) {
            // purposes 1-10 consented, and Google (vendor 755) too
            tcf.putString("IABTCF_PurposeConsents", "1111111111")
            tcf.putString("IABTCF_VendorConsents", "0".repeat(754) + "1")
        }
        // commit writes synchronously, so the values are in place before the activity starts and
        // reads them.
        tcf.commit()
        // The grant time is noon of the day grantedDaysAgo before today in the system time zone,
        // stored as epoch milliseconds.
        val granted = LocalDate.now().minusDays(grantedDaysAgo).atTime(12, 0).atZone(ZoneId.systemDefault())
        PreferencesHelper.setConsentDateGrantedMillis(prefs(), granted.toInstant().toEpochMilli())

        // Passing started makes tearDown close each of the four activities this test starts.
        TestSupport.startMain(started)
        // the stand-in answers NOT_REQUIRED at start; reset sets it back to UNKNOWN
        return UserMessagingPlatform.getConsentInformation(TestSupport.context()).consentStatus == ConsentStatus.UNKNOWN
    }
}
