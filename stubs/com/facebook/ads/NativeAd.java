// Stand-in for the Audience Network native ad: no ad network is reached, so a load reports no fill.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /** Releases the ad: its listener, which holds the screen, is dropped. */
    public void destroy() {
        listener = null;
    }
}
