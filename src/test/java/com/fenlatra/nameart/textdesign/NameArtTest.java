/*
 * Drives the name-art editor through Robolectric with native graphics, so rendering a view or
 * sticker gives real pixels that the tests count by colour through the Ui helpers. Before each
 * test AppState gets the application context and a cleared selection, since its fields are static
 * and outlive an activity, and a fresh NameArt is set up through a controller that one test uses
 * to recreate it. Helpers add a text sticker, answer permission requests as granted, pick red in
 * the colour picker, drag seek bars and tap rows of the editor's bars.
 */
package com.fenlatra.nameart.textdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatra.nameart.textdesign.drawing.PaintView;
import com.fenlatra.nameart.textdesign.state.AppState;
import com.fenlatra.nameart.textdesign.widget.SizePopupWindow;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The name-art editor, as a user works in it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameArtTest {
    /**
     * Pixel colour the tests count to tell that a text sticker has been drawn; FIRST_STICKER plays
     * the same part for the first image sticker.
     */
    static final int TEXT_BACKGROUND = 0xFFFFF9C4;
    static final int FIRST_STICKER = 0xFFF44336;
    ActivityController<NameArt> controller;
    NameArt art;
    StickerView stickerView;

    @Before
    public void open() {
        // Splash does this before the menu opens.
        AppState.init(RuntimeEnvironment.getApplication());
        AppState.selectedTextSticker = null;
        controller = Robolectric.buildActivity(NameArt.class).setup();
        art = controller.get();
        stickerView = art.findViewById(R.id.sticker_view);
    }

    /**
     * Draws one sticker alone into a bitmap of its own size, so pixels of the background or of
     * other stickers cannot mix into its counts.
     */
    static Bitmap draw(TextSticker sticker) {
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        return bitmap;
    }

    void addText(String text) throws Exception {
        ((EditText) art.findViewById(R.id.add_name)).setText(text);
        art.findViewById(R.id.add_text_onView).performClick();
        // Waits until the sticker view renders pixels of the text background, so callers see the
        // sticker in place.
        Ui.idleUntil(() -> Ui.count(Ui.render(stickerView), TEXT_BACKGROUND) > 0);
    }

    /** Grants what the user is asked for and hands the answer back, as the system does. */
    void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Reuses the editor's last request, so its own request code and permission list go back
        // unchanged.
        ShadowActivity.PermissionsRequest request = shadowOf(art).getLastRequestedPermission();
        // A fresh int array is all zeros, and 0 is PERMISSION_GRANTED, so every permission reads
        // as granted.
        int[] results = new int[request.requestedPermissions.length];
        art.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Picks pure red in the open colour picker: full saturation and brightness on hue 0. */
    static void pickRed() throws Exception {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // The tap's coordinates come from the square's width, which is zero until it has been laid
        // out.
        Ui.idleUntil(() -> square.getWidth() > 0);
        Ui.tap(square, square.getWidth(), 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> !picker.isShowing());
    }

    /** Drags a seek bar's thumb from its start to the given share of its length. */
    static void slide(SeekBar bar, float share) {
        float y = bar.getHeight() / 2f;
        // The drag starts at the track's left edge, moves 40 pixels, then ends with two points at
        // the target; for share 0.5 on a 400-pixel bar the target x is 200.
        Ui.swipe(bar, bar.getPaddingLeft(), y, bar.getPaddingLeft() + 40, y, share * bar.getWidth(), y, share * bar.getWidth(), y);
    }

    void tapBar(int bar, int position) throws Exception {
        RecyclerView list = art.findViewById(bar);
        // Holders exist only for laid-out rows, so this waits for the row before clicking it.
        Ui.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void addTextMakesSelectedStickerInTextColour() throws Exception {
        art.findViewById(R.id.add_text_onView).performClick();
        // With the name field empty, the add button only shows a toast and draws no sticker.
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Ui.count(Ui.render(stickerView), TEXT_BACKGROUND));

        addText("Ann");
        assertNotNull(AppState.selectedTextSticker);
        // The new sticker becomes the selection and draws its text in black.
        assertTrue(Ui.count(draw(AppState.selectedTextSticker), Color.BLACK) > 0);
    }

    @Test
    public void stickerBarAddsImageStickerAndTouchesSelect() throws Exception {
        addText("Ann");
        TextSticker text = AppState.selectedTextSticker;
        art.findViewById(R.id.lay_sticker).performClick();
        tapBar(R.id.lay_sticker_bar, 0);
        Ui.idleUntil(() -> Ui.count(Ui.render(stickerView), FIRST_STICKER) > 0);

        // The image sticker lies on top of the text, in the middle: tapping it clears the selection.
        float x = stickerView.getWidth() / 2f, y = stickerView.getHeight() / 2f;
        Ui.tap(stickerView, x, y);
        assertNull(AppState.selectedTextSticker);
        // Dragged away, it uncovers the text sticker, which a tap selects again.
        Ui.swipe(stickerView, x, y, x, y + 60, x, y + 120);
        assertNull(AppState.selectedTextSticker);
        Ui.tap(stickerView, x, y);
        assertSame(text, AppState.selectedTextSticker);
    }

    @Test
    public void textColourRecoloursSelectedSticker() throws Exception {
        art.findViewById(R.id.img_color).performClick();
        // Recolouring needs a selected text sticker; without one the editor shows a toast.
        assertEquals("Please select text first", ShadowToast.getTextOfLatestToast());

        addText("Ann");
        art.findViewById(R.id.img_color).performClick();
        pickRed();
        Bitmap text = draw(AppState.selectedTextSticker);
        assertTrue(Ui.count(text, Color.RED) > 0);
        // No black left means the whole text took the new colour, not only part of it.
        assertEquals(0, Ui.count(text, Color.BLACK));
    }

    @Test
    public void fontBarSetsFontOfSelectedSticker() throws Exception {
        RecyclerView bar = art.findViewById(R.id.hsv_font_bar);
        // The font bar has one row per font asset that AppState.getFonts lists.
        assertEquals(AppState.getFonts().size(), bar.getAdapter().getItemCount());
        tapBar(R.id.hsv_font_bar, 1);
        assertEquals("Please select text first", ShadowToast.getTextOfLatestToast());
        assertEquals("Name1", ((TextView) bar.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textView)).getText().toString());

        addText("Ann");
        Bitmap before = draw(AppState.selectedTextSticker);
        tapBar(R.id.hsv_font_bar, 0);
        // A different rendering after tapping row 0 shows the font was applied to the selected
        // sticker.
        assertFalse(before.sameAs(draw(AppState.selectedTextSticker)));
    }

    @Test
    public void backgroundBarSetsImageAndCropsCameraPhoto() throws Exception {
        ImageView background = art.findViewById(R.id.img_bg);
        art.findViewById(R.id.lay_bg).performClick();
        // Position 2 is the first plain background image, after the camera and gallery entries at
        // 0 and 1 in AppState.getBackgrounds.
        tapBar(R.id.lay_bg_bar, 2);
        Ui.idleUntil(() -> background.getDrawable() != null);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(View.GONE, art.findViewById(R.id.img_bg1).getVisibility());

        // The camera entry asks first, then takes a photo, which is cropped square, even when the
        // editor is recreated while the camera is open.
        tapBar(R.id.lay_bg_bar, 0);
        assertEquals(123, shadowOf(art).getLastRequestedPermission().requestCode);
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowActivity.IntentForResult camera = shadowOf(art).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // No camera runs, so the test writes a 200 by 120 PNG to the URI the editor asked the
        // camera to fill.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        art = controller.recreate().get();
        ImageView shown = art.findViewById(R.id.img_bg);
        Object before = shown.getDrawable();
        // The result carries no data intent, so the editor has to find the photo through the
        // output path it kept across recreation.
        shadowOf(art).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(art).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        assertEquals(com.yalantis.ucrop.UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Running UCropActivity for real performs the crop and leaves its result on the shadow.
        Activity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Uri cropped = com.yalantis.ucrop.UCrop.getOutput(shadowOf(cropper).getResultIntent());
        Bitmap square = BitmapFactory.decodeStream(new FileInputStream(cropped.getPath()));
        // A square crop of a 200 by 120 photo keeps the shorter side, giving 120 by 120.
        assertEquals(120, square.getWidth());
        assertEquals(120, square.getHeight());
        // Hands the crop result back to the editor as if the cropper had returned it.
        shadowOf(art).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // Robolectric's MediaStore hands back its own bitmap for the cropped file.
        assertTrue(shown.getDrawable() != before);

        // The gallery entry picks a photo under its own code.
        art.findViewById(R.id.lay_bg).performClick();
        tapBar(R.id.lay_bg_bar, 1);
        ShadowActivity.IntentForResult pick = shadowOf(art).getNextStartedActivityForResult();
        // Code 1 is the gallery's own request code, distinct from the permission code 123 and the
        // crop code 69.
        assertEquals(1, pick.requestCode);
        // The pick intent is wrapped in a chooser, so its action is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void cameraWithNoFolderForThePhotoSaysSoAndOpensNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A broken link where the photo folder should be: the folder cannot be made.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApplication");
        Files.createSymbolicLink(folder.toPath(), Paths.get("missing"));
        art.findViewById(R.id.lay_bg).performClick();
        tapBar(R.id.lay_bg_bar, 0);
        // No camera intent starts, and the toast below is all the user gets.
        assertNull(shadowOf(art).getNextStartedActivityForResult());
        assertEquals("Please try again.\nSomething Wrong.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sizePopupShowsItsNumberOnlyWhereTheCircleHoldsIt() {
        SizePopupWindow popup = new SizePopupWindow(art);
        TextView number = popup.getContentView().findViewById(R.id.sizePopupText);
        // The popup is built without being shown; setValue alone sets both the text and its
        // visibility.
        popup.setValue(100);
        assertEquals("100", number.getText().toString());
        assertEquals(View.VISIBLE, number.getVisibility());
        popup.setValue(10);
        assertEquals(View.GONE, number.getVisibility());
    }

    @Test
    public void tabsShowTheirBarsAndMarkTheirIcons() throws Exception {
        int[] tabs = {R.id.lay_text, R.id.lay_bg, R.id.lay_sticker, R.id.lay_brush};
        int[] icons = {R.id.lay_in_font, R.id.lay_in_bg, R.id.lay_in_sticker, R.id.lay_in_brush};
        // The three arrays line up by index: tab, icon and bar of the same feature.
        int[] bars = {R.id.hsv_font_bar, R.id.lay_bg_bar, R.id.lay_sticker_bar, R.id.ll_brush};
        for (int tab = 0; tab < tabs.length; tab++) {
            art.findViewById(tabs[tab]).performClick();
            for (int other = 0; other < tabs.length; other++) {
                assertEquals(tab == other ? View.VISIBLE : View.GONE, art.findViewById(bars[other]).getVisibility());
                // Samples each icon's background at (24, 24) and expects one colour on the tapped
                // tab's icon and another on all the rest.
                int icon = ((BitmapDrawable) art.findViewById(icons[other]).getBackground()).getBitmap().getPixel(24, 24);
                assertEquals(tab == other ? 0xFFFF4081 : 0xFF9E9E9E, icon);
            }
        }
    }

    @Test
    public void brushStrokesTakeBrushColourSizeAndOpacity() throws Exception {
        PaintView paint = art.findViewById(R.id.paint_view);
        ViewGroup layers = (ViewGroup) paint.getParent();
        // On the text tab the sticker layer takes the finger.
        Ui.swipe(layers, 40, 60, 200, 60);
        assertEquals(0, Ui.count(Ui.render(paint), Color.BLACK));

        art.findViewById(R.id.lay_brush).performClick();
        // Choosing the brush tab moves the paint view to the last child, where it is drawn on top
        // and receives touches first.
        assertSame(paint, layers.getChildAt(layers.getChildCount() - 1));
        RecyclerView brushes = art.findViewById(R.id.hsv_brush_bar);
        assertEquals(3, brushes.getAdapter().getItemCount());
        // Row 0 picks a brush that paints black, as the count below shows.
        tapBar(R.id.hsv_brush_bar, 0);
        Ui.swipe(layers, 40, 60, 120, 60, 200, 60);
        assertTrue(Ui.count(Ui.render(paint), Color.BLACK) > 0);
        // thin is the number of fully opaque pixels down column 110, which so far crosses only the
        // first stroke.
        int thin = thickness(Ui.render(paint), 110);

        SeekBar size = art.findViewById(R.id.sizePopupSeekbar);
        Ui.idleUntil(() -> size.getWidth() > 0);
        slide(size, 1f);
        assertEquals(size.getMax(), size.getProgress());
        Ui.swipe(layers, 40, 160, 120, 160, 200, 160);
        // The new stroke's width must be thin * max / 100 within 2 pixels; with thin 4 and max 300
        // it adds 12 opaque pixels to the column.
        assertEquals(thin * size.getMax() / 100, thickness(Ui.render(paint), 110) - thin, 2);

        SeekBar opacity = art.findViewById(R.id.opacityPopupSeekbar);
        Ui.idleUntil(() -> opacity.getWidth() > 0);
        // Half way along the bar; the exact progress read below is what the alpha is checked
        // against.
        slide(opacity, 0.5f);
        Ui.swipe(layers, 40, 240, 120, 240, 200, 240);
        int alpha = Color.alpha(Ui.render(paint).getPixel(110, 230));
        // With progress 50 the expected alpha is 50 * 255 / 100 = 127, within 3.
        assertEquals(opacity.getProgress() * 255 / 100, alpha, 3);
    }

    /**
     * Counts fully opaque pixels in one column across every stroke crossing it, so a wider stroke
     * raises the count.
     */
    static int thickness(Bitmap bitmap, int x) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            if (Color.alpha(bitmap.getPixel(x, y)) == 255) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void eraserClearsAndBrushColourPaintsNextStroke() throws Exception {
        PaintView paint = art.findViewById(R.id.paint_view);
        ViewGroup layers = (ViewGroup) paint.getParent();
        art.findViewById(R.id.lay_brush).performClick();
        tapBar(R.id.hsv_brush_bar, 0);
        art.findViewById(R.id.brush_color).performClick();
        pickRed();
        Ui.swipe(layers, 40, 60, 120, 60, 200, 60);
        assertTrue(Ui.count(Ui.render(paint), Color.RED) > 0);

        art.findViewById(R.id.erase_paint).performClick();
        // A vertical eraser stroke down x 110 crosses the red line.
        Ui.swipe(layers, 110, 20, 110, 60, 110, 100);
        // Inside the eraser's path the pixel is fully cleared, while at x 40, away from it, the
        // red stroke is untouched.
        assertEquals(0, Color.alpha(Ui.render(paint).getPixel(100, 50)));
        assertEquals(Color.RED, Ui.render(paint).getPixel(40, 50));
    }

    @Test
    public void previewFlattensTheArtOnceStorageIsGranted() throws Exception {
        addText("Ann");
        art.findViewById(R.id.preview).performClick();
        // 125 is the editor's request code for the storage permission asked before the preview.
        assertEquals(125, shadowOf(art).getLastRequestedPermission().requestCode);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(PreviewActivity.class.getName(), shadowOf(art).getNextStartedActivity().getComponent().getClassName());
        // The flattened art in AppState.currentBitmap contains the text sticker's pixels.
        assertTrue(Ui.count(AppState.currentBitmap, TEXT_BACKGROUND) > 0);
    }
}
