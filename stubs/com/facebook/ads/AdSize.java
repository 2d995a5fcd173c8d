// Stand-in for the Audience Network banner size: only the 50dp-high banner is used.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
