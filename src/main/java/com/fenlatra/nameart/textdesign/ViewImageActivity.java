/*
 * Displays one saved image, whose file path arrives in the "Image" intent extra, and lets the user
 * share it through a chooser. onCreate starts a Facebook banner that is replaced by an AdMob
 * banner on error, then loads the image with Glide. shareImage later reads the same imagePath
 * field, so sharing depends on onCreate having stored a non-empty path.
 */
package com.fenlatra.nameart.textdesign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import c.a.a.a.PermissionActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.fenlatra.nameart.textdesign.View.MyTextView_Bold;

import java.io.File;

public class ViewImageActivity extends PermissionActivity implements View.OnClickListener {

    public static File imageFile;
    ImageView displayImage;
    ImageView shareButton;
    MyTextView_Bold previewText;
    String imagePath;
    ImageView backButton;
    LinearLayout drawLayout;
    AdView bannerAd;
    final Handler handler = new Handler();
    int counter = 0;

    /**
     * Wraps the file in a content URI from the FileProvider whose authority is the package name
     * plus ".fileprovider". That authority must match the provider declared in the manifest, and
     * getUriForFile throws IllegalArgumentException for a file outside the provider's configured
     * paths.
     */
    public void shareImage() {
        File file = new File(imagePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Other apps get a content URI of the app's file provider: a file:// URI throws.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The accompanying text carries a store link built from this app's package id.
        intent.putExtra(Intent.EXTRA_TEXT, " Write your name using  app .\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
        // If the chooser cannot start, the user is told so.
        try {
            startActivity(Intent.createChooser(intent, "Share photo"));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Please try again.\nSomething Wrong.", Toast.LENGTH_SHORT).show();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow and the share icon are the only two ids handled here. Other clicks do
            // nothing.
            case R.id.back:
                finish();
                break;
            case R.id.iv_share_image:
                shareImage();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageviewactivity);

        bannerAd = new AdView(this, getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.adContainer);
        bannerAd.setAdListener(new AdListener() {
            // Falls back to an AdMob banner when the Facebook banner fails.
            @Override
            public void onError(Ad ad, AdError error) {
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(ViewImageActivity.this);
                adView.setAdUnitId(getString(R.string.banner_id));
                try {
                    if (adContainer != null) {
                        // Clearing the container first leaves only the fallback banner in it.
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }
                } catch (Exception e) {

                }

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The Facebook banner is attached only once it has loaded, so the container stays
                // empty until an ad arrives.
                if (adContainer != null) {
                    adContainer.addView(bannerAd);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerAd.loadAd();

        // A missing or empty extra leaves imagePath null and loads nothing. A non-empty value
        // becomes both the stored path and the file that is displayed.
        String imageName = getIntent().getStringExtra("Image");

        drawLayout = (LinearLayout) findViewById(R.id.lnr_draw);
        displayImage = (ImageView) findViewById(R.id.img_display);
        shareButton = (ImageView) findViewById(R.id.iv_share_image);
        previewText = (MyTextView_Bold) findViewById(R.id.preview);
        shareButton.setOnClickListener(this);
        previewText.setVisibility(View.GONE);
        backButton = (ImageView) findViewById(R.id.back);
        if (!(imageName == null || "".equals(imageName))) {

            imagePath = getIntent().getStringExtra("Image");
            Log.e("File", "===" + imagePath);
        }
        backButton.setOnClickListener(this);
        if (!(imageName == null || "".equals(imageName))) {
            if (imagePath != null && !"".equals(imagePath)) {
                Uri uriSaveFile = Uri.parse("file://" + imagePath);
                Glide.with(this).load(uriSaveFile).centerCrop().into(displayImage);
            } else {
                Toast.makeText(getApplicationContext(), "Please try again.\nSomething Wrong.", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook banner before the activity is torn down.
        bannerAd.destroy();
        super.onDestroy();
    }
}
