// Stand-in for the Mobile Ads banner size: only the standard 320x50 banner (g) is used.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
