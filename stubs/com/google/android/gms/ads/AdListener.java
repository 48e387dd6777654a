// Stand-in for the ad service, which is not rebuilt here: it keeps the app running and never
// serves an ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
