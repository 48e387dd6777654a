// Stand-in for the ad service, which is not rebuilt here: it keeps the app running and never
// serves an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing here, unlike the ads library's AdView, which requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
