// Stand-in for the ad service, which is not rebuilt here: it keeps the app running and never
// serves an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Always false here; the library's returns true once loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
