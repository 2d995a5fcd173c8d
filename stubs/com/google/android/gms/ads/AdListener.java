// Stand-in for the Mobile Ads listener: onAdClosed() is called when an ad closes, onAdLoaded()
// when one loads; no ad ever loads here, so neither callback is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
