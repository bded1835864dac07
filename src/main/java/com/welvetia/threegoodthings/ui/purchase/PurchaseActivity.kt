package com.welvetia.threegoodthings.ui.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.welvetia.threegoodthings.R
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.databinding.ActivityPurchaseBinding
import com.welvetia.threegoodthings.event.LoadingBarPurchaseVisibilityEvent
import com.welvetia.threegoodthings.event.PurchaseErrorMessageEvent
import com.welvetia.threegoodthings.event.PurchaseRemoveAdEvent
import com.welvetia.threegoodthings.event.PurchaseSuccessfulEvent
import com.welvetia.threegoodthings.ui.purchase.billing.BillingManager
import com.welvetia.threegoodthings.ui.purchase.billing.BillingProvider
import com.welvetia.threegoodthings.ui.purchase.billing.BillingUpdatesListener
import com.welvetia.threegoodthings.ui.purchase.fragment.PurchaseFragment
import com.welvetia.threegoodthings.util.RxBus
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class PurchaseActivity : AppCompatActivity(), BillingProvider {

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, PurchaseActivity::class.java)
        }
    }

    private lateinit var binding: ActivityPurchaseBinding

    // The BillingManager implements acknowledging purchases and launching purchase flows.
    private lateinit var mBillingManager: BillingManager

    // Fragment that allows users to purchase a premium version (ad-free)
    private lateinit var mPurchaseFragment: PurchaseFragment

    // Tracks whether the premium product has been purchased.
    private var isPremium = false

    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbar()

        // Set observers for event bus
        setUpObservers()

        // Add fragment for displaying purchases
        addFragment()

        // Set up the BillingManager.
        setupBillingManager()
    }

    /**
     * Setup the ActionBar for this Activity.
     */
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setUpObservers() {
        val progressDisposable = RxBus.listen(LoadingBarPurchaseVisibilityEvent::class.java)
            .subscribe({ event ->
                binding.loadingLayout.loading.visibility = if (event.show) View.VISIBLE else View.GONE
            })

        val errorDisposable = RxBus.listen(PurchaseErrorMessageEvent::class.java)
            .subscribe({ event ->
                binding.errorLayout.errorTextview.visibility = if (event.show) View.VISIBLE else View.GONE
                binding.fragmentContainer.visibility = if (event.show) View.GONE else View.VISIBLE
                if (event.show) {
                    when (mBillingManager.getBillingClientResponseCode()) {
                        BillingClient.BillingResponseCode.OK ->
                            binding.errorLayout.errorTextview.text = getText(R.string.error_no_skus)
                        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                            binding.errorLayout.errorTextview.text = getText(R.string.error_billing_unavailable)
                        else
                        -> binding.errorLayout.errorTextview.text = getText(R.string.error_billing_default)
                    }
                }
            })

        val upgradePurchaseDisposable = RxBus.listen(PurchaseRemoveAdEvent::class.java)
            .subscribe({ event ->
                mBillingManager.initiatePurchaseFlow(event.productDetails)
            })

        compositeDisposable.addAll(progressDisposable, errorDisposable, upgradePurchaseDisposable)
    }

    /**
     * Add the fragment to the fragment container
     */
    private fun addFragment() {
        mPurchaseFragment = PurchaseFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, mPurchaseFragment, "PurchaseFragment").commit()
    }

    /**
     * Setup the BillingManager instance
     * A callback is set here in the event we get a purchase event so that we can acknowledge
     * and verify a purchase accordingly.
     */
    private fun setupBillingManager() {
        mBillingManager = BillingManager(this, object : BillingUpdatesListener {

            override fun onBillingClientSetupFinished() {
                Timber.d("onBillingClientSetupFinished")

                // Once we've successfully connected to Billing, prepare the UI
                mPurchaseFragment.prepareUI(this@PurchaseActivity)
            }

            override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                Timber.d("onAcknowledgePurchaseResponse: %s", billingResult.responseCode)
            }

            /**
             * A callback for purchase changes.
             * We are only dealing with a premium product.
             */
            override fun onPurchasesUpdated(resultCode: Int, purchases: List<Purchase>) {
                Timber.d("onPurchasesUpdated: $purchases - $resultCode")

                // We need to acknowledge the purchase if it hasn't already been acknowledged.
                acknowledgePurchase(purchases)

                // Verify the purchase is valid
                verifyPurchase(purchases)
            }
        })
    }

    /**
     * Acknowledge a purchase.
     *
     * @param purchases to be acknowledged
     */
    private fun acknowledgePurchase(purchases: List<Purchase>) {
        if (purchases.isNotEmpty()) {
            for (purchase in purchases) {
                // Acknowledge any purchases that haven't been acknowledged yet.
                if (!purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    mBillingManager.acknowledgePurchase(params)
                }
            }
        }
    }

    /**
     * Mark the user as premium if the remove-ads product has been purchased
     *
     * @param purchases Purchases to verify
     */
    private fun verifyPurchase(purchases: List<Purchase>) {
        if (purchases.isNotEmpty()) {
            for (purchase in purchases) {
                if (purchase.products.contains("com.welvetia.threegoodthings_remove_ads") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    isPremium = true

                    val prefs = PreferencesHelper.customPreference(this)
                    PreferencesHelper.setPremium(prefs, true)
                }
            }

            // Refresh the UI
            mPurchaseFragment.refreshUI()

            // Publish the purchase event after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                RxBus.publish(PurchaseSuccessfulEvent())
            }, 300)

        }
    }

    /**
     * Handle the up button
     *
     * @param item Menu Item
     * @return True if item handled
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun getBillingManager(): BillingManager {
        return mBillingManager
    }

    override fun isPremiumPurchased(): Boolean {
        return isPremium
    }

    override fun onResume() {
        super.onResume()

        // If the BillingClient is successfully connected to Google Play,
        // get existing purchases so we can update the state of the UI accordingly
        if (mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK) {
            mBillingManager.queryPurchases()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Release the BillingManager
        mBillingManager.destroy()

        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
