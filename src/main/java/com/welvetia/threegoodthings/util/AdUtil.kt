package com.welvetia.threegoodthings.util

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.google.android.gms.ads.AdSize
import com.welvetia.threegoodthings.ad.MobileAdsUnit
import com.welvetia.threegoodthings.data.pref.PreferencesHelper.defaultPreference

object AdUtil {

    // IAB TCF v2 values that the consent SDK stores in the default SharedPreferences
    private const val IABTCF_GDPR_APPLIES = "IABTCF_gdprApplies"
    private const val IABTCF_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
    private const val IABTCF_VENDOR_CONSENTS = "IABTCF_VendorConsents"
    private const val IABTCF_PURPOSE_LEGITIMATE_INTERESTS = "IABTCF_PurposeLegitimateInterests"
    private const val IABTCF_VENDOR_LEGITIMATE_INTERESTS = "IABTCF_VendorLegitimateInterests"

    // Google's vendor id in the IAB Global Vendor List
    private const val GOOGLE_VENDOR_ID = 755

    // Purposes that need consent, and purposes that need consent or legitimate interest,
    // for Google to serve at least non-personalized ads
    private val CONSENT_PURPOSES = listOf(1)
    private val CONSENT_OR_LEGITIMATE_INTEREST_PURPOSES = listOf(2, 7, 9, 10)

    /**
     * Check if GDPR applies to the user, as stored by the consent SDK.
     *
     * @param context A Context of the application package.
     * @return True if GDPR applies, otherwise false.
     */
    fun isGDPR(context: Context): Boolean {
        return context.defaultPreference().getInt(IABTCF_GDPR_APPLIES, 0) == 1
    }

    /**
     * Check if the user's consent choices allow Google to show ads: Google (vendor 755) needs
     * consent for purpose 1, and consent or legitimate interest for purposes 2, 7, 9 and 10.
     *
     * @param context A Context of the application package.
     * @return True if ads can be shown, otherwise false.
     */
    fun canShowAds(context: Context): Boolean {
        val preferences = context.defaultPreference()
        val purposeConsents = preferences.getString(IABTCF_PURPOSE_CONSENTS, "") ?: ""
        val vendorConsents = preferences.getString(IABTCF_VENDOR_CONSENTS, "") ?: ""
        val purposeLegitimateInterests =
            preferences.getString(IABTCF_PURPOSE_LEGITIMATE_INTERESTS, "") ?: ""
        val vendorLegitimateInterests =
            preferences.getString(IABTCF_VENDOR_LEGITIMATE_INTERESTS, "") ?: ""

        val hasGoogleVendorConsent = hasBit(vendorConsents, GOOGLE_VENDOR_ID)
        val hasGoogleVendorLegitimateInterest = hasBit(vendorLegitimateInterests, GOOGLE_VENDOR_ID)

        val hasConsent = hasGoogleVendorConsent &&
                CONSENT_PURPOSES.all { hasBit(purposeConsents, it) }
        val hasConsentOrLegitimateInterest = CONSENT_OR_LEGITIMATE_INTEREST_PURPOSES.all {
            (hasGoogleVendorConsent && hasBit(purposeConsents, it)) ||
                    (hasGoogleVendorLegitimateInterest && hasBit(purposeLegitimateInterests, it))
        }
        return hasConsent && hasConsentOrLegitimateInterest
    }

    /**
     * A TCF bit string holds one '0' or '1' per id, the first character being id 1.
     */
    private fun hasBit(bits: String, id: Int): Boolean {
        return bits.length >= id && bits[id - 1] == '1'
    }

    /**
     * @return The interstitial ad unit id.
     */
    fun getInterstitialAdUnitId(): String {
        return MobileAdsUnit.InterstitialAdUnitId.INTERSTITIAL
    }

    /**
     * @return The banner ad unit id.
     */
    fun getBannerUnitId(): String {
        return MobileAdsUnit.BannerAdUnitId.BANNER
    }

    /**
     * Get an anchored adaptive banner size as wide as the ad container, or as the screen when
     * the container is not laid out yet.
     *
     * @param activity The Activity showing the banner.
     * @param adContainer The view holding the banner.
     * @return The banner size for the current orientation.
     */
    fun getAdSize(activity: Activity, adContainer: ViewGroup): AdSize {
        val displayMetrics = activity.resources.displayMetrics
        var adWidthPixels = adContainer.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = displayMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / displayMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }
}
