/*
 * Application-wide ad gate: at startup it sets up the brush registry and both ad SDKs, then loads
 * two Facebook and two AdMob interstitials. showInterstitialOrLaunch stores the calling activity
 * and intent in shared fields, shows the first loaded ad in a fixed order and defers the launch.
 * Each ad's close callback reloads that ad and then starts the stored intent, unless
 * launchCancelled is set. When no ad is ready, or the caller passes false, the intent starts at
 * once.
 */
package com.fenlatra.nameart.textdesign;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.fenlatra.nameart.textdesign.drawing.BrushRegistry;

public class PaintBrushApp extends Application {
    com.google.android.gms.ads.InterstitialAd adMobBackupInterstitial;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    InterstitialAd fbBackupInterstitial;
    InterstitialAd fbInterstitial;
    /**
     * Cleared on each showInterstitialOrLaunch call; if it is true when an ad closes, the ad
     * closes without starting the pending intent.
     */
    boolean launchCancelled;
    boolean showAd;
    /**
     * Activity and intent of the latest request, read by all four close callbacks; each call
     * overwrites them, and the activity stays referenced until the next call.
     */
    Activity pendingActivity;
    Intent pendingIntent;



    /**
     * Builds the two backup interstitials; onCreate calls this before creating the primary pair,
     * and each ad reloads itself on close so it is ready for a later request.
     */
    void loadInterstitials() {
        // Uses the same Facebook placement string as the primary ad, so both slots draw from one
        // placement.
        this.fbBackupInterstitial = new InterstitialAd(this, getString(R.string.fb_inter_id));
        this.fbBackupInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The reload comes before the launch, so a fresh ad is requested whether or not
                // the intent starts.
                PaintBrushApp.this.fbBackupInterstitial.loadAd();
                if (!PaintBrushApp.this.launchCancelled) {
                    PaintBrushApp.this.pendingActivity.startActivity(PaintBrushApp.this.pendingIntent);
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        this.fbBackupInterstitial.loadAd();
        this.adMobBackupInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Same AdMob unit as the primary AdMob interstitial.
        this.adMobBackupInterstitial.setAdUnitId(getResources().getString(R.string.inter_id));
        this.adMobBackupInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                PaintBrushApp.this.adMobBackupInterstitial.loadAd(new AdRequest.Builder().build());
                if (!PaintBrushApp.this.launchCancelled) {
                    PaintBrushApp.this.pendingActivity.startActivity(PaintBrushApp.this.pendingIntent);
                }
            }
        });
        this.adMobBackupInterstitial.loadAd(new AdRequest.Builder().build());
    }

    // Shows the first loaded interstitial; the intent is started once it is dismissed,
    // or right away when no ad is ready
    void showInterstitialOrLaunch(Activity activity, Intent intent, boolean showAd) {
        // The fields are written before any ad shows, because the close callback reads them later,
        // after this method has returned.
        this.pendingActivity = activity;
        this.pendingIntent = intent;
        this.showAd = showAd;
        this.launchCancelled = false;
        if (showAd) {
            // Order is primary Facebook, backup Facebook, primary AdMob, backup AdMob. For
            // example, if only the AdMob backup has loaded, the first three checks fail, that ad
            // is shown, and the launch waits for its onAdClosed.
            if (this.fbInterstitial.isAdLoaded()) {
                this.fbInterstitial.show();
            } else if (this.fbBackupInterstitial.isAdLoaded()) {
                this.fbBackupInterstitial.show();
            } else if (this.adMobInterstitial.isLoaded()) {
                this.adMobInterstitial.show();
            } else if (this.adMobBackupInterstitial.isLoaded()) {
                this.adMobBackupInterstitial.show();
            } else {
                // No ad is ready, so the intent starts directly and the user does not wait on an
                // ad.
                activity.startActivity(intent);
                return;
            }
            return;
        } else if (showAd) {
            return;
        }
        // Reached only when showAd is false; the intent starts with no ad.
        activity.startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The brush registry is set up with the application context when the process starts,
        // before any activity is created.
        BrushRegistry.init(getApplicationContext());
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(getApplicationContext());
        // The backups are built first; the primary fields are assigned below, all within onCreate.
        loadInterstitials();
        this.fbInterstitial = new InterstitialAd(this, getString(R.string.fb_inter_id));
        this.fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                PaintBrushApp.this.fbInterstitial.loadAd();
                if (!PaintBrushApp.this.launchCancelled) {
                    PaintBrushApp.this.pendingActivity.startActivity(PaintBrushApp.this.pendingIntent);
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        this.fbInterstitial.loadAd();
        this.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        this.adMobInterstitial.setAdUnitId(getResources().getString(R.string.inter_id));
        this.adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                PaintBrushApp.this.adMobInterstitial.loadAd(new AdRequest.Builder().build());
                if (!PaintBrushApp.this.launchCancelled) {
                    PaintBrushApp.this.pendingActivity.startActivity(PaintBrushApp.this.pendingIntent);
                }
            }
        });
        this.adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }
}
