/*
 * Shows each in-app product returned to the purchase fragment as a row with a buy button, and
 * sends taps back to that fragment. The fragment replaces the rows through addAll. Every bind asks
 * the fragment whether premium is already owned and labels the button own or buy to match. A
 * change in that state therefore shows only after the fragment triggers a rebind.
 */
package com.welvetia.threegoodthings.ui.purchase.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.welvetia.threegoodthings.R
import com.welvetia.threegoodthings.databinding.SkuDetailsLayoutBinding
import com.welvetia.threegoodthings.ui.purchase.fragment.PurchaseFragment

class PurchaseAdapter(private val purchaseFragment: PurchaseFragment,
                      private val productDetails: ArrayList<ProductDetails>) : RecyclerView.Adapter<PurchaseAdapter.PurchaseViewHolder>() {

    class PurchaseViewHolder(var binding: SkuDetailsLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Clears the held list before copying, so the argument must be a different list object;
     * passing the adapter's own list would leave it empty.
     */
    fun addAll(productDetails: ArrayList<ProductDetails>) {
        this.productDetails.clear()
        this.productDetails.addAll(productDetails)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseViewHolder {
        return PurchaseViewHolder(
                SkuDetailsLayoutBinding.inflate(LayoutInflater.from(parent.context),
                        parent, false))
    }

    override fun onBindViewHolder(holder: PurchaseViewHolder, position: Int) {
        if (purchaseFragment.isPremiumPurchased()) {
            holder.binding.buyButton.text = purchaseFragment.getString(R.string.own)
        } else {
            holder.binding.buyButton.text = purchaseFragment.getString(R.string.buy)
        }
        // setting adapter click listener
        holder.binding.buyButton.setOnClickListener { purchaseFragment.onPurchaseRemoveAds(productDetails[holder.absoluteAdapterPosition]) }
    }

    override fun getItemCount(): Int {
        return productDetails.size
    }
}
