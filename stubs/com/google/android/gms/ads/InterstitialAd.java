// Stand-in for Google Mobile Ads, which no reachable registry serves: a full-screen ad that fetches
// nothing. A load makes it ready; showing it uses it up, as a real one is used up once shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // Ready at once, unlike the asynchronous real load.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }

    public void setAdListener(AdListener adListener) {
    }
}
