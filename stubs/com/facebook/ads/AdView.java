// Stand-in for the Audience Network banner: no ad network is reached, so it stays an empty view
// and a load reports no fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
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
