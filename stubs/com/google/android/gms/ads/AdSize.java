// Stand-in for the ad service, which is not rebuilt here: it keeps the app running and never
// serves an ad.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
