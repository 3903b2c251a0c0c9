// Stand-in for Google Mobile Ads, which no reachable registry serves: the callbacks an ad makes.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
