/*
 * Lists the images held by AppState in a horizontal strip and opens ViewImageActivity for the one
 * tapped, passing its path in the "Image" extra. When the list is empty, a message replaces the
 * strip. The banner works the same way as in the image viewer: Facebook first, AdMob when it
 * errors, and the Facebook view is destroyed with the activity.
 */
package com.fenlatra.nameart.textdesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.a.PermissionActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.fenlatra.nameart.textdesign.View.MyTextView_Bold;
import com.fenlatra.nameart.textdesign.adapter.PhotoAdapter;
import com.fenlatra.nameart.textdesign.listener.ItemClickListener;
import com.fenlatra.nameart.textdesign.state.AppState;

public class ViewSavedTextArt extends PermissionActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    TextView emptyText;
    MyTextView_Bold preview;
    ImageView backButton;
    AdView bannerAd;

    public void onClick(View view) {
        // Only the back arrow is handled here, and it closes the screen.
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.view_saved_art);

        bannerAd = new AdView(this, getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.adContainer);
        bannerAd.setAdListener(new AdListener() {
            // Falls back to an AdMob banner when the Facebook banner fails.
            @Override
            public void onError(Ad ad, AdError error) {
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(ViewSavedTextArt.this);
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
                if (adContainer != null) {
                    // Added only after loading succeeds, so no empty Facebook view takes up the
                    // container.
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


        this.recyclerView = (RecyclerView) findViewById(R.id.rv_RecyclerView);
        this.preview = (MyTextView_Bold) findViewById(R.id.preview);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.emptyText = (TextView) findViewById(R.id.tv_text);
        this.preview.setVisibility(View.GONE);
        // A horizontal, non-reversed layout, so items run left to right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Fixed size tells RecyclerView that its own bounds do not depend on the adapter's
        // contents, which skips a relayout when items change.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.backButton.setOnClickListener(this);
        // The list size decides which of the two views shows. With zero images only emptyText is
        // visible, although the adapter is still attached below.
        if (AppState.getSavedImages().size() > 0) {
            this.emptyText.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
        PhotoAdapter photoAdapter = new PhotoAdapter(this, AppState.getSavedImages());
        this.recyclerView.setAdapter(photoAdapter);
        photoAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, String str, int i) {
                Intent intent = new Intent(ViewSavedTextArt.this.getApplicationContext(), ViewImageActivity.class);
                intent.putExtra("Image", str);
                ViewSavedTextArt.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook banner before the activity is torn down.
        bannerAd.destroy();
        super.onDestroy();
    }
}
