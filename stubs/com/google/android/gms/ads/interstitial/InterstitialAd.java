// Stand-in for a Mobile Ads interstitial: load hands an ad to the callback at once, and showing
// it shows nothing; it only notes the activity it was shown in (shownIn, for tests to read).
// Like a real interstitial, an ad shows once: a second show of the same ad does nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {

    /** The activities show was called with, oldest first, on any stand-in interstitial. */
    public static final List<Activity> shownIn = new ArrayList<>();

    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        if (shown) return;
        shown = true;
        shownIn.add(activity);
    }
}
