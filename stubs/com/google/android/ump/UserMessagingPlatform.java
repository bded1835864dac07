// Stand-in for the UMP entry point. One shared ConsentInformation: its status is UNKNOWN until
// requestConsentInfoUpdate, which always succeeds (synchronously) and sets it to NOT_REQUIRED;
// reset() sets it back to UNKNOWN. By default no consent form is available; canRequestAds() is
// always true. loadConsentForm hands a form whose show() counts the show (formsShown) and calls
// the dismissed listener. Only tests set formRequired: then the update answers REQUIRED with a
// form available, and showing the form stands for the user's answer (status OBTAINED).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    private static final StandInConsentInformation CONSENT_INFORMATION = new StandInConsentInformation();

    /** Whether the consent service asks for the form (set by tests; false by default). */
    public static boolean formRequired;
    /** How many times a consent form was shown. */
    public static int formsShown;

    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        onSuccess.onConsentFormLoadSuccess((activity, onDismissed) -> {
            formsShown++;
            if (formRequired) {
                CONSENT_INFORMATION.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
            }
            onDismissed.onConsentFormDismissed(null);
        });
    }

    private static final class StandInConsentInformation implements ConsentInformation {
        private int consentStatus = ConsentStatus.UNKNOWN;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            consentStatus = formRequired ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
            onSuccess.onConsentInfoUpdateSuccess();
        }

        @Override
        public boolean isConsentFormAvailable() {
            return formRequired;
        }

        @Override
        public int getConsentStatus() {
            return consentStatus;
        }

        @Override
        public boolean canRequestAds() {
            return true;
        }

        @Override
        public void reset() {
            consentStatus = ConsentStatus.UNKNOWN;
        }
    }
}
