/*
 * Robolectric tests for saving and sharing the art from the preview screen, listing saved art and
 * opening one saved image. Before each test, AppState.currentBitmap is set to a 40x40 all-blue
 * bitmap, which is what the screens save and share, so a blue pixel at (0, 0) in a decoded shared
 * image proves the right content arrived. Setup maps the MediaStore authority to no provider so
 * the save's insert is recorded by the shadow resolver, and it empties FileProvider's path cache.
 * Teardown puts the original provider back. shared() unpacks a share chooser and decodes the
 * stream the receiving app would read, so the share tests use it to check the art that was handed
 * on.
 */
package com.fenlatra.nameart.textdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatra.nameart.textdesign.state.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * The preview that saves and shares the art, and the saved art.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedArtTest {
    /**
     * The gallery folder on emulated external storage that saves go into and the saved-art list
     * reads. Tests create or delete it, and a plain file at this path makes saving fail.
     */
    File savedFolder = new File(Environment.getExternalStorageDirectory(), "Name Art");
    /**
     * Kept so restoreMediaStore can register the original provider again after each test.
     */
    ContentProvider mediaStore;

    @Before
    public void art() {
        // The art every screen in these tests saves or shares, in a single colour so one pixel is
        // enough to identify it.
        AppState.currentBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        AppState.currentBitmap.eraseColor(Color.BLUE);
        // Robolectric's fake MediaStore refuses "_data" as for apps that target 29 or more; this
        // app targets 25, whose gallery row names the file's path.
        mediaStore = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // With null registered for the authority, the insert carrying "_data" is not refused, and
        // the test reads it back from the resolver's insert statements.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        // Each test has its own storage folder; the provider keeps the first one it saw.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void restoreMediaStore() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
    }

    /** The art that the chooser hands on, as the receiving app reads it. */
    static Bitmap shared(Intent chooser) throws Exception {
        // The share must go through a chooser titled "Share photo", with the real send intent
        // inside EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share photo", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Without the read grant, the receiving app could not open the content URI it is given.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // From Android 7 on, handing another app a file:// URI throws.
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        // Reads through the app's own content resolver, the same path a receiver takes. A stream
        // that cannot be decoded gives null, and the caller's getPixel then fails.
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream));
    }

    @Test
    public void saveWritesOnePngAndTellsTheGalleryOnce() throws Exception {
        // setup() runs create, start and resume, so the buttons and the ad container are ready.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        // The banner container's first child must be the Mobile Ads banner view.
        assertTrue(((LinearLayout) preview.findViewById(R.id.adContainer)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // Refused, nothing is saved.
        preview.findViewById(R.id.iv_save).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(preview).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, one entry per requested permission, so the save
        // must stop here.
        preview.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1});
        // Runs any work the denial posted before checking that no folder was made.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(savedFolder.exists());

        // With all three granted, later clicks save without asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file where the folder should be: nothing can be saved, and the user is told so.
        savedFolder.createNewFile();
        preview.findViewById(R.id.iv_save).performClick();
        // Saving runs off the main thread, so the looper is idled until the failure toast appears.
        Ui.idleUntil(() -> "Please try again.\nSomething Wrong.".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the blocking file so the next save can create the folder.
        savedFolder.delete();

        preview.findViewById(R.id.iv_save).performClick();
        Ui.idleUntil(() -> "Image saved Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // The save records the written file's path in AppState.imagePath.
        File saved = new File(AppState.imagePath);
        assertEquals(savedFolder, saved.getParentFile());
        // The name is IMG_, eight digits, an underscore, six digits and .png.
        assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\.png"));
        assertTrue(saved.length() > 0);
        ContentResolver resolver = preview.getContentResolver();
        // Exactly one gallery insert: the refused and the failed attempts added none.
        assertEquals(1, shadowOf(resolver).getInsertStatements().size());
        assertEquals(saved.getAbsolutePath(), shadowOf(resolver).getInsertStatements().get(0).getContentValues().getAsString("_data"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        // MEDIA_MOUNTED is the system's own: on a device, an app that sends it gets a SecurityException.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertNotEquals(Intent.ACTION_MEDIA_MOUNTED, sent.getAction());
        }
    }

    @Test
    public void shareWritesTheArtAndOpensTheChooser() throws Exception {
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        preview.findViewById(R.id.iv_share).performClick();
        assertEquals(Color.BLUE, shared(shadowOf(preview).getNextStartedActivity()).getPixel(0, 0));
        // Sharing writes its file to a separate "Fancy" folder, not to the gallery folder.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "Fancy"), "IMG_SHARE.png");
        assertTrue(file.length() > 0);
    }

    @Test
    public void savedArtListsPngsOrSaysThereAreNone() throws Exception {
        // With no saved folder yet, the empty-state text shows and the list is hidden.
        ViewSavedTextArt empty = Robolectric.buildActivity(ViewSavedTextArt.class).setup().get();
        assertEquals(android.view.View.VISIBLE, empty.findViewById(R.id.tv_text).getVisibility());
        assertEquals(android.view.View.GONE, empty.findViewById(R.id.rv_RecyclerView).getVisibility());

        savedFolder.mkdirs();
        File art = new File(savedFolder, "IMG_20261216_101010.png");
        try (FileOutputStream out = new FileOutputStream(art)) {
            AppState.currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A non-PNG file in the same folder must not be listed, so the count below is 1.
        new File(savedFolder, "notes.txt").createNewFile();
        ViewSavedTextArt list = Robolectric.buildActivity(ViewSavedTextArt.class).setup().get();
        assertEquals(android.view.View.GONE, list.findViewById(R.id.tv_text).getVisibility());
        RecyclerView photos = list.findViewById(R.id.rv_RecyclerView);
        assertEquals(1, photos.getAdapter().getItemCount());
        // The list binds its rows later, so the test waits until row 0 has a view holder.
        Ui.idleUntil(() -> photos.findViewHolderForAdapterPosition(0) != null);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), open.getComponent().getClassName());
        // The viewer receives the file's absolute path in the "Image" extra.
        assertEquals(art.getAbsolutePath(), open.getStringExtra("Image"));
    }

    @Test
    public void imageScreenShowsAndSharesThePath() throws Exception {
        savedFolder.mkdirs();
        File art = new File(savedFolder, "IMG_20261216_101010.png");
        try (FileOutputStream out = new FileOutputStream(art)) {
            AppState.currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Opens the viewer the same way the list does, with the path in the "Image" extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class).putExtra("Image", art.getAbsolutePath());
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, open).setup().get();
        ImageView image = viewer.findViewById(R.id.img_display);
        // The image loads asynchronously, so the test waits for a drawable.
        Ui.idleUntil(() -> image.getDrawable() != null);
        viewer.findViewById(R.id.iv_share_image).performClick();
        assertEquals(Color.BLUE, shared(shadowOf(viewer).getNextStartedActivity()).getPixel(0, 0));

        // Opened without an "Image" extra, the viewer shows nothing but stays open instead of
        // finishing.
        ViewImageActivity none = Robolectric.buildActivity(ViewImageActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(((ImageView) none.findViewById(R.id.img_display)).getDrawable());
        assertFalse(none.isFinishing());
    }
}
