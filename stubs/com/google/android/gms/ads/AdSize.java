// Stand-in for the Mobile Ads banner size: only the screen-wide smart banner is used.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
