/*
 * Loads the details of one in-app product through the billing manager and lists it with
 * PurchaseAdapter, reporting progress and failures over RxBus. onViewCreated shows the loading bar
 * and attaches an empty adapter. The host must then call prepareUI with a BillingProvider, which
 * hides any error message and starts the query. The async result either fills the adapter and
 * hides the bar, or hides the bar and shows the error message. Buy taps come back through
 * onPurchaseRemoveAds and go out as a PurchaseRemoveAdEvent.
 */
package com.welvetia.threegoodthings.ui.purchase.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.welvetia.threegoodthings.databinding.FragmentPurchaseBinding
import com.welvetia.threegoodthings.event.LoadingBarPurchaseVisibilityEvent
import com.welvetia.threegoodthings.event.PurchaseErrorMessageEvent
import com.welvetia.threegoodthings.event.PurchaseRemoveAdEvent
import com.welvetia.threegoodthings.ui.purchase.adapter.PurchaseAdapter
import com.welvetia.threegoodthings.ui.purchase.billing.BillingProvider
import com.welvetia.threegoodthings.util.RxBus

class PurchaseFragment : Fragment() {
    private var _binding: FragmentPurchaseBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    private lateinit var purchaseAdapter: PurchaseAdapter
    /**
     * Set only by prepareUI, and isPremiumPurchased throws until then; binding never reaches it
     * earlier, because rows appear only after the query that prepareUI starts.
     */
    private lateinit var billingProvider: BillingProvider
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPurchaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxBus.publish(LoadingBarPurchaseVisibilityEvent(true))
        setUpAdapter()
    }

    private fun setUpAdapter() {
        // Starts with an empty list so the view has an adapter at once; rows arrive later through
        // updateAdapter.
        purchaseAdapter = PurchaseAdapter(this,arrayListOf<ProductDetails>())
        binding.recyclerView.adapter = purchaseAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    fun prepareUI(billingProvider: BillingProvider) {
        this.billingProvider = billingProvider
        RxBus.publish(PurchaseErrorMessageEvent(false))
        queryProductDetails()
    }

    private fun queryProductDetails(){
        val params = QueryProductDetailsParams.newBuilder()
        val skuList: MutableList<Product> = ArrayList()
        skuList.add(Product.newBuilder()
                .setProductId("com.welvetia.threegoodthings_remove_ads")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        params.setProductList(skuList)
        // The result is passed to runOnUiThread because updateUI changes the adapter and publishes
        // UI events.
        billingProvider.billingManager.queryProductDetailsAsync(
                params.build()) {
            billingResult: BillingResult, productDetailsList: MutableList<ProductDetails> ->
            requireActivity().runOnUiThread { updateUI(billingResult, productDetailsList) }
        }
    }

    /**
     * There are three outcomes. OK with at least one product fills the adapter, while OK with an
     * empty list and any other response code both go to notifyCannotDisplaySkuDetails. The loading
     * bar is hidden in every case.
     */
    private fun updateUI(billingResult: BillingResult, productDetails:List<ProductDetails>){
        // if response is ok
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (productDetails.isEmpty()) notifyCannotDisplaySkuDetails()
            else {
                updateAdapter(productDetails)
                RxBus.publish(LoadingBarPurchaseVisibilityEvent(false))
            }
        } else notifyCannotDisplaySkuDetails()
    }

    private fun notifyCannotDisplaySkuDetails() {
        RxBus.publish(LoadingBarPurchaseVisibilityEvent(false))
        RxBus.publish(PurchaseErrorMessageEvent(true))
    }

    // updating the adapter
    private fun updateAdapter(skuDetails: List<ProductDetails>) {
        // Passes a fresh copy so that addAll's clear does not empty the list it is copying from.
        purchaseAdapter.addAll(ArrayList(skuDetails))
    }

    // refresh the UI
    fun refreshUI() {
        // Rebinds all rows, which re-reads isPremiumPurchased and relabels each button.
        purchaseAdapter.notifyDataSetChanged()
    }

    fun isPremiumPurchased(): Boolean {
        return billingProvider.isPremiumPurchased
    }

    // on purchase RxBus event
    fun onPurchaseRemoveAds(productDetails: ProductDetails) {
        // notify parent through RxBus
        RxBus.publish(PurchaseRemoveAdEvent(productDetails))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
