// Stand-in for the image-crop library's crop screen: with no crop UI, it crops the source image
// to the requested aspect ratio about its centre, writes it to the destination and finishes.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the source image about its centre to the requested aspect ratio, writes it to the
 * destination and finishes at once, showing nothing; uCrop's own crop activity instead shows a
 * screen where the user moves, zooms and rotates the crop before saving.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(UCrop.Options.EXTRA_TOOLBAR_COLOR)) {
            int color = intent.getIntExtra(UCrop.Options.EXTRA_TOOLBAR_COLOR, 0);
            getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_SOURCE_URI);
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_DESTINATION_URI);
        try {
            crop(intent, source, destination);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception | OutOfMemoryError e) {
            // Any failure gives RESULT_CANCELED with no error extra, unlike uCrop, which returns
            // its error result code with the exception attached.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void crop(Intent intent, Uri source, Uri destination) throws IOException {
        if (source == null || destination == null) {
            throw new IOException("No source or destination");
        }
        Bitmap image;
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        try {
            image = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (image == null) {
            throw new IOException("Cannot decode " + source);
        }

        int width = image.getWidth();
        int height = image.getHeight();
        float ratioX = intent.getFloatExtra(UCrop.Options.EXTRA_ASPECT_X, 0f);
        float ratioY = intent.getFloatExtra(UCrop.Options.EXTRA_ASPECT_Y, 0f);
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0f && ratioY > 0f) {
            float ratio = ratioX / ratioY;
            if (width > height * ratio) {
                cropWidth = Math.max(1, Math.round(height * ratio));
            } else {
                cropHeight = Math.max(1, Math.round(width / ratio));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(image, (width - cropWidth) / 2,
                (height - cropHeight) / 2, cropWidth, cropHeight);

        String formatName = intent.getStringExtra(UCrop.Options.EXTRA_FORMAT);
        Bitmap.CompressFormat format = formatName != null
                ? Bitmap.CompressFormat.valueOf(formatName) : Bitmap.CompressFormat.JPEG;
        int quality = intent.getIntExtra(UCrop.Options.EXTRA_QUALITY, 90);

        OutputStream out = "file".equals(destination.getScheme())
                ? new FileOutputStream(new File(destination.getPath()))
                : getContentResolver().openOutputStream(destination);
        if (out == null) {
            throw new IOException("Cannot open " + destination);
        }
        try {
            if (!cropped.compress(format, quality, out)) {
                throw new IOException("Cannot write " + destination);
            }
        } finally {
            out.close();
        }
    }
}
