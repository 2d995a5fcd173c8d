// Stand-in for the Mobile Ads listener: c() is called when an ad closes; no ad ever loads here,
// so neither callback is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void c() {
    }

    public void a() {
    }
}
