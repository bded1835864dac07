// Stand-in for the Mobile Ads initialisation status: carries nothing, since nothing is initialised.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
