// Stand-in for the ad service, which is not rebuilt here: it keeps the app running and never
// serves an ad.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
