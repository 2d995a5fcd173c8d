/*
 * Preview screen for the current design: it shows AppState.currentBitmap in an image view and
 * offers back, save and share. Save asks for storage and camera permissions; SaveImageTask then
 * captures the draw-area layout as a bitmap and writes it as a timestamped PNG in the "Name Art"
 * folder of external storage. A second permission request then registers the file with the media
 * store, and a toast reports the outcome. Share instead compresses AppState.currentBitmap into one
 * fixed file and passes it on through the FileProvider. A Facebook banner loads, with an AdMob
 * banner as the fallback.
 */
package com.fenlatra.nameart.textdesign;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import c.a.a.a.PermissionActivity;
import c.a.a.a.PermissionCallback;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.fenlatra.nameart.textdesign.View.MyTextView_Bold;
import com.fenlatra.nameart.textdesign.state.AppState;
import com.fenlatra.nameart.textdesign.state.MenuPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreviewActivity extends PermissionActivity implements View.OnClickListener {
    /**
     * Static, so the last saved file stays reachable across instances; scanMediaFile reads it, so
     * a save must set it first.
     */
    public static File savedImageFile;
    public ProgressDialog progressDialog;
    Bitmap bitmap;
    LinearLayout drawArea;
    ImageView imageView, saveButton, shareButton,backButton;
    MyTextView_Bold previewText;
    MenuPrefs prefs;
    AdView bannerAd;
    private File tempFile;
    final Handler handler = new Handler();
    int pendingCount = 0;

    /**
     * Broadcasts a scan of the saved file, asks the media scanner for it and inserts a MediaStore
     * row with its path and PNG type, so gallery apps can list it.
     */
    private void scanMediaFile() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(savedImageFile);
        intent.setData(contentUri);
        sendBroadcast(intent);
        // MEDIA_MOUNTED is the system's own broadcast; apps reach the scanner through its connection.
        MediaScannerConnection.scanFile(this, new String[]{savedImageFile.getAbsolutePath()}, new String[]{"image/png"}, null);
        ContentValues values = new ContentValues();
        values.put("_data", savedImageFile.getAbsolutePath());
        values.put("mime_type", "image/png");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    private void saveImage(final Bitmap finalBitmap, int imageid) {
        try {
            tempFile = new File(Environment.getExternalStorageDirectory().toString());
            if (tempFile.exists()) {

            } else {
                tempFile.mkdirs();
            }
            String fname = "fancyName" + "-" + System.currentTimeMillis() + ".png";
            tempFile = new File(tempFile, fname);
            try {

                FileOutputStream out = new FileOutputStream(tempFile);
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                Log.e("----------in---", "saveImage...2.: ");

                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareImage() {
        try {
            // The Fancy folder is created if it is absent; when it already exists, mkdirs returns
            // false, and that result is ignored.
            File sharefile = new File(Environment.getExternalStorageDirectory(), "Fancy");
            sharefile.mkdirs();
            // A fixed file name, so each share overwrites the previously shared image.
            File newFile = new File(sharefile, "IMG_SHARE.png");
            // Try-with-resources closes the stream before the file is handed to another app.
            try (FileOutputStream fOut = new FileOutputStream(newFile)) {
                AppState.currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            // Other apps get a content URI of the app's file provider: a file:// URI throws.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", newFile));
            // The read grant lets the receiving app open the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share photo"));
        } catch (Exception e) {
            // Any failure, whether in the write or in FileProvider rejecting the path, ends in the
            // same retry toast.
            Toast.makeText(getApplicationContext(), "Please try again.\nSomething Wrong.", Toast.LENGTH_SHORT).show();
        }
    }

    public void saveWithPermission() {
        // The save task runs only once the permissions are granted; the other callbacks do nothing.
        askPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                // AsyncTask must be started on the main thread, since onPreExecute does the
                // capture and the write there.
                new SaveImageTask().execute(new String[0]);
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onPermanentlyDenied() {
            }
        });
    }

    public boolean saveToExternalStorage2() {
        try {

            // The name resolves to the second, as IMG_yyyyMMdd_HHmmss.png. Two saves within the
            // same second get the same name: createNewFile then returns false, and the stream
            // overwrites the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // A folder name containing a space, under the external storage root.
            String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Name Art/";
            try {
                File myDir = new File(mPath);
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                savedImageFile = new File(mPath, "IMG_" + timeStamp + ".png");
                savedImageFile.createNewFile();
                // The path is published to AppState before the write, so it is set even if
                // compression fails later.
                AppState.imagePath = savedImageFile.getAbsolutePath();
                try (OutputStream fOut = new FileOutputStream(savedImageFile)) {

                    // Writes the bitmap stored by captureDrawArea, so the capture has to run
                    // before this method.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                }


                // The media scan runs once, through the permission callback.
                notifyGalleryWithPermission();
                // Returns true once the file is written; the scan request above does not change
                // the result.
                return true;
            } catch (Exception e) {
                // Any failure is logged and returns false, which SaveImageTask turns into the
                // retry toast.
                Log.e("saveToExternalStorage()", e.getMessage());

                return false;
            }
        } catch (Exception e2) {
            Log.e("saveToExternalStorage()", e2.getMessage());

            return false;
        }
    }

    public Bitmap captureDrawArea() {
        // Enables and builds the layout's drawing cache, so its current rendering, text and image
        // included, becomes a bitmap.
        this.drawArea.setDrawingCacheEnabled(true);
        this.drawArea.buildDrawingCache();
        this.bitmap = null;
        // A copy is taken because the cache is destroyed on the next line; the copy replaces
        // bitmap, which saveToExternalStorage2 then writes.
        this.bitmap = Bitmap.createBitmap(this.drawArea.getDrawingCache(true));
        this.drawArea.destroyDrawingCache();
        this.drawArea.setWillNotCacheDrawing(false);
        return this.bitmap;
    }




    /**
     * This is the second permission request of a save; only a grant triggers scanMediaFile, so a
     * denial leaves the file on disk but unregistered.
     */
    public void notifyGalleryWithPermission() {
        askPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                PreviewActivity.this.scanMediaFile();
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onPermanentlyDenied() {
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Handles the three toolbar icons; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.back:
                finish();

                break;
            case R.id.iv_save:
                saveWithPermission();
                break;

            case R.id.iv_share:
                shareImage();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.imageactivity);

        // A 50 dp Facebook banner; it is added to the container only once it has loaded, and
        // onDestroy releases it.
        bannerAd = new AdView(this, getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        final LinearLayout adContainer = findViewById(R.id.adContainer);


        bannerAd.setAdListener(new AdListener() {
            // Falls back to an AdMob banner when the Facebook banner fails to load
            @Override
            public void onError(Ad ad, AdError error) {


                com.google.android.gms.ads.AdView adView1 = new com.google.android.gms.ads.AdView(PreviewActivity.this);
                adView1.setAdUnitId(getString(R.string.banner_id));


                try {
                    if (adContainer != null) {
                        // The container is cleared so the AdMob banner is its only child.
                        adContainer.removeAllViews();

                        adContainer.addView(adView1);

                    }
                } catch (Exception e) {
                }

                AdRequest adRequest = new AdRequest.Builder().build();
                // The size is set before loadAd, as the AdMob view requires.
                adView1.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adView1.loadAd(adRequest);

            }

            @Override
            public void onAdLoaded(Ad ad) {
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


        prefs = new MenuPrefs(getApplicationContext());

        this.drawArea = findViewById(R.id.lnr_draw);
        this.imageView = findViewById(R.id.img_display);
        previewText = (MyTextView_Bold) findViewById(R.id.preview);
        // The preview label is hidden, so only the image shows.
        previewText.setVisibility(View.GONE);

        backButton = (ImageView)findViewById(R.id.back);

        saveButton = (ImageView) findViewById(R.id.iv_save);
        shareButton = (ImageView) findViewById(R.id.iv_share);

        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        DisplayMetrics metrix = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrix);
        // The height equals the screen width in pixels while the width fills the parent. For
        // example, on a 1080 px wide screen the view is 1080 px high and, after the 10 px margins,
        // 20 px narrower than its parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrix.widthPixels);
        params.setMargins(10, 10, 10, 10);
        imageView.setLayoutParams(params);

        // Shows the shared bitmap, the same one shareImage writes; saving instead captures the
        // draw-area layout around it.
        imageView.setImageBitmap(AppState.currentBitmap);
    }

    @Override
    protected void onDestroy() {
        bannerAd.destroy();
        super.onDestroy();
    }

    /**
     * All the work happens in onPreExecute and onPostExecute; doInBackground returns null, and the
     * result string goes unused.
     */
    public class SaveImageTask extends AsyncTask<String, Void, String> {
        boolean saved;

        protected String doInBackground(String... strings) {
            return null;
        }

        protected void showSavedToast(String val) {
            // The message depends only on the saved flag set in onPreExecute, not on val.
            Toast.makeText(getApplicationContext(), saved ? "Image saved Successfully" : "Please try again.\nSomething Wrong.", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPostExecute(String val) {
            showSavedToast(val);
        }

        // The image is captured and written on the UI thread before the background step
        @Override
        protected void onPreExecute() {
            PreviewActivity.this.captureDrawArea();
            saved = PreviewActivity.this.saveToExternalStorage2();

        }
    }
}
