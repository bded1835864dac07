/*
 * Covers PurchaseActivity, reached either through the remove-ads row in SettingActivity or built
 * directly, together with its billingManager. One test presses Buy and checks the launched
 * products and the premium preference. Another drives the error text through
 * PurchaseErrorMessageEvent on RxBus, before and after the billing connection. The third feeds a
 * signed purchase straight into onPurchasesUpdated. Controllers are collected in started and
 * closed in tearDown.
 */
package com.welvetia.threegoodthings

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.event.PurchaseErrorMessageEvent
import com.welvetia.threegoodthings.ui.purchase.PurchaseActivity
import com.welvetia.threegoodthings.ui.purchase.billing.BillingConstants.REMOVE_ADS_PRODUCT_ID
import com.welvetia.threegoodthings.ui.setting.SettingActivity
import com.welvetia.threegoodthings.util.RxBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.Signature
import java.util.Base64

/** The remove-ads purchase on the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = TestSupport.prepare()

    @After
    fun tearDown() = started.forEach { it.close() }

    private fun openPurchaseFromSettings(): PurchaseActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().also { started += it }.get()
        settings.findViewById<View>(R.id.removeAdLayout).performClick()
        // The purchase screen is built from the exact intent the settings click started, so any
        // extras it carries reach the activity.
        val purchase = Robolectric.buildActivity(PurchaseActivity::class.java, shadowOf(settings).nextStartedActivity)
        started += purchase.setup()
        TestSupport.idle()
        return purchase.get()
    }

    private fun buyButton(activity: PurchaseActivity): Button {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Exactly one product row, the remove-ads item, is expected. Its holder at position 0
        // supplies the button.
        assertEquals(1, list.adapter!!.itemCount)
        return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.buy_button)
    }

    private fun isPremium() = PreferencesHelper.isPremium(PreferencesHelper.customPreference(TestSupport.context()))

    @Test
    fun listsRemoveAdsWithBuyAndBuyEndsWithoutPurchase() {
        val activity = openPurchaseFromSettings()
        val buy = buyButton(activity)
        assertEquals("Buy", buy.text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_layout).visibility)

        buy.performClick()
        TestSupport.idle()

        // The billing client records each product id whose purchase flow was launched, and only
        // the remove-ads id may appear.
        assertEquals(listOf(REMOVE_ADS_PRODUCT_ID), activity.billingManager.billingClient!!.launchedProductIds)
        assertFalse(isPremium())
        // With no purchase, the button keeps its "Buy" label and no error is shown.
        assertEquals("Buy", buy.text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.error_layout).visibility)
    }

    @Test
    fun errorTextFollowsBillingResponseCode() {
        // The activity is created but not started, so the billing connection has not been made
        // when the first event arrives.
        val controller = Robolectric.buildActivity(PurchaseActivity::class.java).create().also { started += it }
        val activity = controller.get()
        val error = activity.findViewById<TextView>(R.id.error_layout)

        // not connected yet: BILLING_MANAGER_NOT_INITIALIZED
        RxBus.publish(PurchaseErrorMessageEvent(true))
        assertEquals(activity.getString(R.string.error_billing_default), error.text.toString())

        // connected (OK) but nothing to list
        controller.start().resume()
        TestSupport.idle()
        // After start and resume the connection answers OK, so the same event now gives the
        // no-products message.
        RxBus.publish(PurchaseErrorMessageEvent(true))
        assertEquals(activity.getString(R.string.error_no_skus), error.text.toString())
        assertEquals(View.VISIBLE, error.visibility)
        // An error takes the place of the product list: the error view shows and the fragment
        // container is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fragment_container).visibility)
    }

    @Test
    fun signatureCheckRefusesPaidStandInPurchase() {
        val activity = openPurchaseFromSettings()
        // A key pair generated for this run signs the purchase JSON.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val json = """{"productId":"$REMOVE_ADS_PRODUCT_ID","purchaseToken":"token-1","purchaseState":0}"""
        val signature = sign(json, keys.private)

        // The app's placeholder key refuses it, so the paid purchase makes no one premium.
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // The update reports OK with one purchase of the remove-ads product. The assertions below
        // expect it to be refused, leaving premium off both in the preferences and in the
        // activity.
        activity.billingManager.onPurchasesUpdated(ok, listOf(Purchase(json, signature)))
        TestSupport.idle()

        assertFalse(isPremium())
        assertFalse(activity.isPremiumPurchased)
        assertEquals("Buy", buyButton(activity).text)
    }

    private fun sign(data: String, key: PrivateKey): String {
        // Signs with SHA1withRSA and encodes the result in standard Base64, the form in which Play
        // Billing delivers purchase signatures.
        val signer = Signature.getInstance("SHA1withRSA")
        signer.initSign(key)
        signer.update(data.toByteArray())
        return Base64.getEncoder().encodeToString(signer.sign())
    }
}
