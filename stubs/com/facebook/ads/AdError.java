// Stand-in for the Audience Network error: no ad network is reached, so no fill is the only error.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
