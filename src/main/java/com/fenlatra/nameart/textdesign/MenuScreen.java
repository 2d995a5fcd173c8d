/*
 * Main menu screen: it styles two buttons with an asset font and loads a Facebook native ad into
 * the ad container, with an AdMob banner as the fallback. When one pref has a certain value, it
 * also schedules a one-day alarm to AlarmReceiver. The fancy-art button goes through the
 * application's interstitial flow to NameArt. The my-art button first needs read-storage
 * permission, requested through EasyPermissions with request code 123, and after a grant it
 * reaches ViewSavedTextArt the same way. Back asks for confirmation before the app is left.
 */
package com.fenlatra.nameart.textdesign;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import c.a.a.a.PermissionActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fenlatra.nameart.textdesign.receiver.AlarmReceiver;
import com.fenlatra.nameart.textdesign.state.AppPrefs;
import com.fenlatra.nameart.textdesign.state.MenuPrefs;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MenuScreen extends PermissionActivity implements View.OnClickListener {
    /**
     * This is the one permission that storageTask checks and requests; hasStoragePermission is
     * true only when every entry in the array is granted.
     */
    private static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    MenuPrefs prefs;
    Button fancyArtButton, myArtButton;
    NativeAd nativeAd;
    int clickCount = 0;
    private String tag = MenuScreen.class.getSimpleName();

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, storagePermissions);
    }

    @Override
    public void onBackPressed() {
        // Exit needs confirmation: Yes sends the user to the home screen and then kills this
        // process, so nothing in the app keeps running; Cancel, or tapping outside the dialog,
        // only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do You Want to Exit  ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The kill comes after startActivity, so the home request is sent before the
                // process ends.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Only the two menu buttons are handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.btn_fancy_art:
                // The true flag makes the application try to show an interstitial first; NameArt
                // starts when the ad closes, or at once if no ad is loaded.
                Intent intent = new Intent(this, NameArt.class);
                ((PaintBrushApp) getApplication()).showInterstitialOrLaunch(this, intent, true);
                return;
            case R.id.btn_fancy_myart:
                storageTask();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AppPrefs(this);
        setContentView(R.layout.menuactivity);
        // This may be null if the layout lacks the view; both ad callbacks check for that before
        // adding views.
        final LinearLayout adContainer = findViewById(R.id.adContainer);

        nativeAd = new NativeAd(this, getString(R.string.fb_native_ad));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (adContainer != null) {
                    // The native ad is rendered with the SDK's default template and appended to
                    // whatever the container already holds.
                    View adView = NativeAdView.render(MenuScreen.this, nativeAd);
                    adContainer.addView(adView);
                }


            }

            // Falls back to an AdMob banner when the native ad fails to load
            @Override
            public void onError(Ad ad, AdError error) {


                AdView adView1 = new AdView(MenuScreen.this);
                adView1.setAdUnitId(getString(R.string.banner_id));

                try {
                    if (adContainer != null) {
                        // The container is cleared first, so the AdMob banner is its only child.
                        adContainer.removeAllViews();

                        adContainer.addView(adView1);

                    }
                } catch (Exception e) {
                }
                AdRequest adRequest = new AdRequest.Builder().build();
                // The size must be set before loadAd; a smart banner fits the screen width.
                adView1.setAdSize(AdSize.SMART_BANNER);
                adView1.loadAd(adRequest);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        // Loading is asynchronous: the listener above handles the outcome, and onDestroy releases
        // the ad.
        nativeAd.loadAd();
        prefs = new MenuPrefs(getApplicationContext());
        prefs.init();
        // A missing pref reads as "No", so a fresh install schedules the alarm. The PendingIntent
        // uses request code 0 and FLAG_UPDATE_CURRENT, so each qualifying launch reuses the same
        // one. That replaces the earlier alarm and moves it to one day from now, rather than
        // adding a second alarm.
        if (AppPrefs.getString(this, "is_first_time_launch", "No").equals("No")) {
            // The rate reminder: AlarmReceiver posts it a day later, once this alarm fires.
            PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, reminder);
        }
        fancyArtButton = findViewById(R.id.btn_fancy_art);
        myArtButton = findViewById(R.id.btn_fancy_myart);
        // The font is read from assets on every creation and shared by both buttons.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font11.ttf");
        fancyArtButton.setTypeface(typeface);
        myArtButton.setTypeface(typeface);
        fancyArtButton.setOnClickListener(this);
        myArtButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the privacy item is handled here; any other item goes to the superclass.
        if (item.getItemId() != R.id.privacy) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(getApplicationContext(), PivacyPolicy.class));
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what lets a grant for request code 123 call
        // storageTask again through its annotation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The code in the annotation must match the request code passed to requestPermissions below.
     */
    @AfterPermissionGranted(123)
    public void storageTask() {
        if (hasStoragePermission()) {
            Intent intent1 = new Intent(this, ViewSavedTextArt.class);
            ((PaintBrushApp) getApplication()).showInterstitialOrLaunch(this, intent1, true);

        } else {
            // After a grant, storageTask runs again and this time opens the saved-art screen;
            // after a denial, this method is not rerun.
            EasyPermissions.requestPermissions(this, "Storage Permission is needed to View Files.", 123, storagePermissions);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the native ad loaded in onCreate before the activity is destroyed.
        nativeAd.destroy();
        super.onDestroy();
    }
}
