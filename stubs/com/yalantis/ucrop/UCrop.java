// Stand-in for the image-crop library's entry point: holds the source and destination Uris and
// the options as intent extras and starts UCropActivity for result 69.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;

    static final String EXTRA_SOURCE_URI = "com.yalantis.ucrop.SourceUri";
    static final String EXTRA_DESTINATION_URI = "com.yalantis.ucrop.DestinationUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_SOURCE_URI, source);
        extras.putParcelable(EXTRA_DESTINATION_URI, destination);
    }

    /** Starts a crop of source, written to destination. */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Adds the crop options. */
    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    /** Starts the crop screen; its result comes back under request code 69. */
    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The cropped image's Uri from the crop screen's result, or null. */
    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** The crop options, kept in a Bundle. */
    public static class Options {
        static final String EXTRA_FORMAT = "com.yalantis.ucrop.CompressFormat";
        static final String EXTRA_QUALITY = "com.yalantis.ucrop.CompressQuality";
        static final String EXTRA_TOOLBAR_WIDGET_COLOR = "com.yalantis.ucrop.ToolbarWidgetColor";
        static final String EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor";
        static final String EXTRA_ACTIVE_WIDGET_COLOR = "com.yalantis.ucrop.ActiveWidgetColor";
        static final String EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor";
        static final String EXTRA_FREE_STYLE = "com.yalantis.ucrop.FreeStyleCrop";
        static final String EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX";
        static final String EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY";

        final Bundle bundle = new Bundle();

        /** Output format. */
        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(EXTRA_FORMAT, format.name());
        }

        /** Output quality, 0 to 100. */
        public void setCompressionQuality(int quality) {
            bundle.putInt(EXTRA_QUALITY, quality);
        }

        /** Colour of the toolbar's widgets. */
        public void setToolbarWidgetColor(int color) {
            bundle.putInt(EXTRA_TOOLBAR_WIDGET_COLOR, color);
        }

        /** Colour of the toolbar. */
        public void setToolbarColor(int color) {
            bundle.putInt(EXTRA_TOOLBAR_COLOR, color);
        }

        /** Colour of the active widget. */
        public void setActiveWidgetColor(int color) {
            bundle.putInt(EXTRA_ACTIVE_WIDGET_COLOR, color);
        }

        /** Colour of the status bar. */
        public void setStatusBarColor(int color) {
            bundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        /** Free-style crop off/on. */
        public void setFreeStyleCropEnabled(boolean freeStyle) {
            bundle.putBoolean(EXTRA_FREE_STYLE, freeStyle);
        }

        /** Aspect ratio x:y of the crop. */
        public void withAspectRatio(float x, float y) {
            bundle.putFloat(EXTRA_ASPECT_X, x);
            bundle.putFloat(EXTRA_ASPECT_Y, y);
        }
    }
}
