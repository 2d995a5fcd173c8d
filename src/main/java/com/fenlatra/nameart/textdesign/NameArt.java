/*
 * Runs the name-art editor screen: a square canvas built from a background image, a paint layer
 * and a sticker layer holding picture and text stickers, with tab panels for backgrounds, brushes,
 * stickers and text. Backgrounds come from preset tiles, the camera or the gallery, and camera and
 * gallery images pass through UCrop before the cropped file becomes the background.
 * TextStickerTask turns the typed text into a TextSticker. Color and font choices go to the
 * sticker held in the static AppState.selectedTextSticker, which the sticker view's callbacks keep
 * current. Camera, gallery and save first check their permissions, and EasyPermissions re-runs
 * them once granted; preview flattens the canvas into AppState.currentBitmap before opening
 * PreviewActivity.
 */
package com.fenlatra.nameart.textdesign;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.a.PermissionActivity;

import com.bumptech.glide.Glide;
import com.fenlatra.nameart.textdesign.View.MyTextView_Bold;
import com.fenlatra.nameart.textdesign.adapter.BackgroundAdapter;
import com.fenlatra.nameart.textdesign.adapter.BrushAdapter;
import com.fenlatra.nameart.textdesign.adapter.FontAdapter;
import com.fenlatra.nameart.textdesign.adapter.StickerAdapter;
import com.fenlatra.nameart.textdesign.state.AppState;
import com.fenlatra.nameart.textdesign.drawing.Brush;
import com.fenlatra.nameart.textdesign.drawing.BrushRegistry;
import com.fenlatra.nameart.textdesign.drawing.PaintView;
import com.fenlatra.nameart.textdesign.listener.BackgroundClickListener;
import com.fenlatra.nameart.textdesign.listener.BrushClickListener;
import com.fenlatra.nameart.textdesign.listener.ItemClickListener;
import com.fenlatra.nameart.textdesign.model.BackgroundItem;
import com.fenlatra.nameart.textdesign.widget.OpacityPopupWindow;
import com.fenlatra.nameart.textdesign.widget.PopupSeekBar;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles its own clicks through the single onClick switch and receives EasyPermissions grant,
 * denial and rationale callbacks.
 */
public class NameArt extends PermissionActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks {
    private static final String TAG = "NameArt";
    public static File storageFile;
    public static String folderPath = "/FancyText/";
    /**
     * Set in onCreate, so it points at the most recently created editor.
     */
    static NameArt instance;
    /**
     * Request code for the camera intent; onActivityResult compares against it to send the photo
     * to the crop screen.
     */
    private static int cameraRequestCode = 0;
    /**
     * Request code for the gallery chooser; the picked image's Uri arrives in data.getData() under
     * this code.
     */
    private static int galleryRequestCode = 1;
    /**
     * Needed together before the camera intent starts: the camera itself, plus write access for
     * the output file under the public Pictures folder.
     */
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Checked by galleryTask and requested under code 124.
     */
    private static final String[] galleryPermissions =
            {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Same two permissions as galleryPermissions, but checked by saveTask and requested under code
     * 125.
     */
    private static final String[] storagePermissions =
            {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
    ImageView bgImage, bgImageAlt;
    EditText nameInput;
    ImageView eraseButton;
    ImageView backButton;
    TextView addTextButton;
    RecyclerView stickerBar;
    RecyclerView backgroundBar;
    RecyclerView fontBar;
    LinearLayout stickerTabButton;
    LinearLayout backgroundTabButton;
    LinearLayout textTabButton;
    Bitmap capturedBitmap;
    StickerView stickerView;
    PaintView paintView;
    LinearLayout backgroundPanel;
    LinearLayout brushPanel;
    LinearLayout stickerPanel;
    LinearLayout fontPanel;
    LinearLayout drawingLayout;
    LinearLayout textPanel;
    LinearLayout addTextLayout;
    MyTextView_Bold previewButton;
    LinearLayout brushTabButton;
    LinearLayout brushPanelContainer;
    ImageView colorButton;
    ImageView brushColorButton;
    RecyclerView brushBar;
    File cameraFile;
    /**
     * Brush id last accepted by selectBrush; it stays unchanged when an out-of-range id is
     * rejected.
     */
    public int brushIndex = 0;
    String pendingText = "";
    /**
     * Starts as black. It is also the initial color of the picker dialog for both text and brush,
     * and becomes the color of each new text sticker.
     */
    int textColor = Color.parseColor("#000000");
    int backgroundColor = Color.parseColor("#000000");
    private Uri cameraUri;
    /**
     * Shared by TextStickerTask, which shows it in onPreExecute and dismisses it after the sticker
     * is added.
     */
    private ProgressDialog progressDialog;
    /**
     * Captured from the input box when Add is pressed and read by TextStickerTask on its
     * background thread.
     */
    private Typeface typeface;
    /**
     * Text for the next text sticker. It is overwritten from the input box on each Add; "hello" is
     * used only if TextStickerTask runs before any Add.
     */
    private String text = "hello";
    /**
     * Progress on both seek bars is the value times 100, so a progress of 50 maps to 0.5.
     */
    private PopupSeekBar sizeSeekBar;
    private PopupSeekBar opacitySeekBar;

    /**
     * Keeps the seek bar and the paint view in step: a scale of 0.5 sets progress 50 and a drawing
     * size of 0.5. The (int) cast truncates any fraction below one percent.
     */
    private void applySize(float scale) {
        this.sizeSeekBar.setProgress((int) (scale * 100.0f));
        this.paintView.setDrawingScaledSize(scale);
    }

    /**
     * Opacity goes from 0 to 1 and progress from 0 to 100. Because setProgress here is a
     * programmatic change, the opacity listener sees fromUser false and does not call this method
     * again.
     */
    private void applyOpacity(float a) {
        this.opacitySeekBar.setProgress((int) (a * 100.0f));
        this.paintView.setDrawingAlpha(a);
    }

    /**
     * Changes only the color of upcoming strokes; textColor is left alone.
     */
    private void applyDrawingColor(int color) {
        this.paintView.setDrawingColor(color);
    }


    /**
     * Uses the brush id as an index into the registry array, so ids must match array positions. An
     * out-of-range id, or a paint view that is not yet bound, leaves the brush, color and
     * brushIndex unchanged. A valid pick also resets the drawing color to the brush's own color,
     * replacing any color chosen earlier in the brush picker.
     */
    private void selectBrush(int brushId) {
        Brush[] brushes = BrushRegistry.getBrushes(getApplicationContext());
        if (brushId >= 0 && brushId < brushes.length && paintView != null) {
            paintView.setBrush(brushes[brushId]);
            applyDrawingColor(brushes[brushId].color);
            this.brushIndex = brushId;
        }
    }

    /**
     * Builds a file path under the public Pictures directory in a "MyApplication" subfolder and
     * creates that folder if needed, returning null if it can't be made. Only type 1 yields a
     * file; any other type returns null. The file itself is not created here.
     */
    private File createImageFile(int type) {
        // Create an image file name
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApplication");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                return null;
            }
        }
        // The name has one-second resolution, so two calls within the same second produce the same
        // IMG_<timestamp>.png path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mediaType;

        File mediaFile = null;
        if (type == 1) {
            mediaType = "IMG_" + timeStamp + ".png";
            mediaFile = new File(storageDir.getPath() + File.separator + mediaType);
        }

        return mediaFile;
    }

    private boolean hasGalleryPermission() {
        return EasyPermissions.hasPermissions(this, galleryPermissions);
    }


    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, storagePermissions);
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, cameraPermissions);
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Opens the app-settings dialog only when the user has chosen "don't ask again" for at least
     * one permission; an ordinary denial is ignored.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            (new AppSettingsDialog.Builder(this)).build().show();
        }
    }

    public void onRationaleAccepted(int requestCode) {
    }

    public void onRationaleDenied(int requestCode) {

    }

    /**
     * EasyPermissions calls this method again once every permission requested under code 123 is
     * granted, so the second run takes the first branch.
     */
    @AfterPermissionGranted(123)
    public void cameraTask() {
        if (hasCameraPermission()) {
            Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A null result means the Pictures subfolder could not be created, so the camera never
            // starts.
            File photoFile = createImageFile(1);
            if (photoFile == null) {
                Toast.makeText(getApplicationContext(), "Please try again.\nSomething Wrong.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Stored in a field, and in the saved state, because onActivityResult reads it back
            // when the camera returns, maybe to a recreated activity.
            cameraUri = Uri.fromFile(photoFile);
            camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // The camera writes the full image to cameraUri and does not return it in the result
            // data, which is why onActivityResult reads the field instead.
            startActivityForResult(camera_intent, cameraRequestCode);
        } else {
            // The rationale text is shown before the system dialog; the result comes back through
            // onRequestPermissionsResult with code 123.
            EasyPermissions.requestPermissions(this,
                    "Camera And Storage Permissions are needed to take photos.",
                    123, cameraPermissions);
        }
    }

    /**
     * Re-run by EasyPermissions after both gallery permissions are granted under code 124.
     */
    @AfterPermissionGranted(124)
    public void galleryTask() {

        if (hasGalleryPermission()) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");

            // The chooser lets the user pick which app to use. The result returns under
            // galleryRequestCode with the chosen image's Uri.
            startActivityForResult(Intent.createChooser(intent, "Choose a Photo"), galleryRequestCode);
        } else {
            EasyPermissions.requestPermissions(this,
                    "Storage Permission is need to Select image from Gallery",
                    124, galleryPermissions);
        }

    }

    /**
     * Re-run by EasyPermissions after a code-125 grant, so tapping preview before granting still
     * reaches openPreview.
     */
    @AfterPermissionGranted(125)
    public void saveTask() {
        if (hasStoragePermission()) {
            openPreview();
        } else {
            EasyPermissions.requestPermissions(this,
                    "Storage Permission is need to Save Image.",
                    125, storagePermissions);
        }
    }


    /**
     * Opens one color dialog for two jobs, and forBrush decides where the chosen color goes. The
     * dialog always starts from textColor, even when picking a brush color.
     */
    protected void showColorPicker(final boolean forBrush) {
        yuku.ambilwarna.AmbilWarnaDialog colorPickerDialog = new yuku.ambilwarna.AmbilWarnaDialog(this, textColor, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onCancel(yuku.ambilwarna.AmbilWarnaDialog ambilWarnaDialog) {

            }

            // A brush pick only colours the next strokes. textColor is kept even when no text
            // sticker is selected, so the next new text sticker starts in this color.
            public void onOk(yuku.ambilwarna.AmbilWarnaDialog ambilWarnaDialog, int color) {
                if (forBrush) {
                    applyDrawingColor(color);
                    return;
                }

                textColor = color;
                if (AppState.selectedTextSticker != null) {
                    AppState.selectedTextSticker.setTextColor(textColor);
                    stickerView.replace(AppState.selectedTextSticker);
                }
            }
        });

        colorPickerDialog.show();
    }

    /**
     * Crop settings shared by the camera and gallery paths. The square starting ratio matches the
     * square canvas, and free-style cropping lets the user reshape the frame.
     */
    public UCrop.Options createCropOptions() {
        UCrop.Options options = new UCrop.Options();
        // The output is written as PNG into the croppedImage.png cache file named by the caller.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(90);
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        options.setActiveWidgetColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setToolbarWidgetColor(getResources().getColor(R.color.colorAccent));
        options.setFreeStyleCropEnabled(true);
        options.withAspectRatio(1.0f, 1.0f);
        return options;

    }

    /**
     * Flattens drawingLayout (background, paint strokes and stickers) into one bitmap and hands it
     * to PreviewActivity through AppState.currentBitmap. The sticker view is locked first and stays
     * locked until the paint view is next touched.
     */
    public void openPreview() {
        // Locking keeps stickers from being moved until the paint view's touch listener unlocks
        // the view again.
        stickerView.setLocked(true);
        this.drawingLayout.setDrawingCacheEnabled(true);
        this.drawingLayout.buildDrawingCache();
        this.capturedBitmap = null;
        // Copies the cache into a separate bitmap before destroyDrawingCache releases the cache on
        // the next line.
        this.capturedBitmap = Bitmap.createBitmap(this.drawingLayout.getDrawingCache(true));
        this.drawingLayout.destroyDrawingCache();
        this.drawingLayout.setWillNotCacheDrawing(false);
        // Handed over through a static field instead of the intent extras, so PreviewActivity
        // reads the bitmap from AppState.
        AppState.currentBitmap = capturedBitmap;

        // The launch goes through the application object's showInterstitialOrLaunch, not straight
        // through startActivity.
        Intent intent = new Intent(getApplicationContext(), PreviewActivity.class);
        ((PaintBrushApp) getApplication()).showInterstitialOrLaunch(this, intent, true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 fills the name box from the "TEXT" extra. It runs before the resultCode check,
        // and any exception while reading it is swallowed.
        if (requestCode == 2) {
            try {
                String res = data.getStringExtra("TEXT");
                nameInput.setText(res);
            } catch (Exception e) {
            }
        }

        if (resultCode == RESULT_OK) {
            Uri uri;
            File temp;
            UCrop uCrop;
            // Gallery and camera both crop into the same cache file, so each new crop overwrites
            // the last one.
            if (requestCode==galleryRequestCode) {

                uri = data.getData();
                temp = new File(getCacheDir(), "croppedImage.png");
                uCrop = UCrop.of(uri, Uri.fromFile(temp));
                uCrop.withOptions(createCropOptions());
                uCrop.start(this);

            } else if (requestCode == cameraRequestCode) {
                // Uses the field saved in cameraTask, or restored from the saved state, because
                // the camera's result intent does not carry the photo Uri.
                uri = cameraUri;
                Log.e("ImgUri", "==" + uri);
                temp = new File(getCacheDir(), "croppedImage.png");
                uCrop = UCrop.of(uri, Uri.fromFile(temp));
                uCrop.withOptions(createCropOptions());
                uCrop.start(this);

            } else if (requestCode == UCrop.REQUEST_CROP) {
                // result of the crop screen
                final Uri resultUrl = UCrop.getOutput(data);
                // Only a file-scheme output is decoded; any other result leaves the background
                // unchanged.
                if (resultUrl != null && resultUrl.getScheme().equals("file")) {
                    try {
                        Bitmap bitmap;

                        // Decodes the whole cropped image at full size into memory.
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUrl);

                        // bgImage and bgImageAlt are alternate background layers; showing one and
                        // hiding the other keeps only the cropped image visible.
                        bgImage.setVisibility(View.VISIBLE);
                        bgImageAlt.setVisibility(View.GONE);
                        bgImage.setImageBitmap(bitmap);
                        // Set only on this cropped-photo path, not when a preset background tile
                        // is chosen.
                        AppState.backgroundChanged = true;

                    } catch (Exception e2) {
                        Log.e("ERROS - uCrop", resultUrl.toString(), e2);
                    }
                }

            }

        }

    }

    /**
     * All clicks on this screen pass through one switch. The four tab cases decide which layer
     * sits on top, which tab icon looks selected and which bar or panel is shown.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_text_onView:
                // An empty box only shows a toast; no sticker is made.
                if (nameInput.getText().toString().equals("")) {
                    Toast.makeText(this, "Add Text", Toast.LENGTH_SHORT).show();
                } else {
                    // Text and typeface are copied into fields here because TextStickerTask reads
                    // them later on a background thread, not from the view.
                    text = nameInput.getText().toString();
                    typeface = nameInput.getTypeface();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(nameInput.getWindowToken(), 0);

                    // The string argument is ignored; buildSticker uses the text, typeface and
                    // textColor fields instead.
                    new TextStickerTask().execute(new String[]{""});
                }
                return;
            case R.id.brush_color:
                showColorPicker(true);
                return;
            case R.id.img_color:
                // Text color needs a selected text sticker, while brush_color above opens the
                // picker for the strokes with no such check.
                if (AppState.selectedTextSticker != null) {
                    showColorPicker(false);
                } else {
                    Toast.makeText(getApplication(), "Please select text first", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.erase_paint:
                // Selects the first brush from the registry list, the same one onCreate starts
                // with and leaves out of the brush bar.
                List<Brush> brushes = BrushRegistry.getBrushList(this, 0);
                selectBrush(brushes.get(0).id);
                return;
            case R.id.back:
                finish();
                return;
            case R.id.lay_bg:
                // The sticker layer goes above the paint view, so touches move stickers and do not
                // draw.
                stickerView.bringToFront();
                brushPanelContainer.setVisibility(View.GONE);
                backgroundPanel.setBackgroundResource(R.drawable.ic_bg_selected);
                fontPanel.setBackgroundResource(R.drawable.ic_font);
                brushPanel.setBackgroundResource(R.drawable.ic_brush);
                stickerPanel.setBackgroundResource(R.drawable.ic_sticker);
                fontBar.setVisibility(View.GONE);
                backgroundBar.setVisibility(View.VISIBLE);
                stickerBar.setVisibility(View.GONE);
                this.textPanel.setVisibility(View.GONE);
                this.addTextLayout.setVisibility(View.GONE);
                return;
            case R.id.lay_brush:
                // Only the brush tab brings the paint view to the front, so strokes land on it
                // instead of on stickers. It also hides all three item bars and shows the brush
                // panel.
                paintView.bringToFront();
                brushPanelContainer.setVisibility(View.VISIBLE);
                fontBar.setVisibility(View.GONE);
                stickerBar.setVisibility(View.GONE);
                backgroundBar.setVisibility(View.GONE);
                backgroundPanel.setBackgroundResource(R.drawable.ic_bg);
                fontPanel.setBackgroundResource(R.drawable.ic_font);
                brushPanel.setBackgroundResource(R.drawable.ic_brush_selected);
                stickerPanel.setBackgroundResource(R.drawable.ic_sticker);
                this.textPanel.setVisibility(View.GONE);
                this.addTextLayout.setVisibility(View.GONE);
                return;
            case R.id.lay_sticker:
                stickerView.bringToFront();
                this.textPanel.setVisibility(View.GONE);
                brushPanelContainer.setVisibility(View.GONE);
                backgroundPanel.setBackgroundResource(R.drawable.ic_bg);
                fontPanel.setBackgroundResource(R.drawable.ic_font);
                brushPanel.setBackgroundResource(R.drawable.ic_brush);
                stickerPanel.setBackgroundResource(R.drawable.ic_sticker_selected);
                fontBar.setVisibility(View.GONE);
                backgroundBar.setVisibility(View.GONE);
                stickerBar.setVisibility(View.VISIBLE);
                this.addTextLayout.setVisibility(View.GONE);
                return;
            case R.id.lay_text:
                // The text tab is the only tab that shows both the font bar and the add-text row.
                stickerView.bringToFront();
                brushPanelContainer.setVisibility(View.GONE);
                this.textPanel.setVisibility(View.VISIBLE);
                backgroundPanel.setBackgroundResource(R.drawable.ic_bg);
                fontPanel.setBackgroundResource(R.drawable.ic_font_selected);
                brushPanel.setBackgroundResource(R.drawable.ic_brush);
                stickerPanel.setBackgroundResource(R.drawable.ic_sticker);
                fontBar.setVisibility(View.VISIBLE);
                backgroundBar.setVisibility(View.GONE);
                stickerBar.setVisibility(View.GONE);
                this.addTextLayout.setVisibility(View.VISIBLE);

                return;
            case R.id.preview:
                // Goes through the storage permission check before opening the preview.
                saveTask();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_photo_newd);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        instance = this;

        // Shared folder name derived from the app name, for use by other screens.
        AppState.appFolder = "/" + getString(R.string.app_name) + "/";
        cameraFile = new File(Environment.getExternalStorageDirectory(), "camera.jpg");

        this.progressDialog = new ProgressDialog(this);

        this.previewButton = (MyTextView_Bold) findViewById(R.id.preview);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.textTabButton = (LinearLayout) findViewById(R.id.lay_text);
        this.backgroundTabButton = (LinearLayout) findViewById(R.id.lay_bg);
        this.paintView = findViewById(R.id.paint_view);
        this.drawingLayout = (LinearLayout) findViewById(R.id.lnr_draw);
        this.stickerTabButton = (LinearLayout) findViewById(R.id.lay_sticker);
        this.fontPanel = (LinearLayout) findViewById(R.id.lay_in_font);
        this.backgroundPanel = (LinearLayout) findViewById(R.id.lay_in_bg);
        this.stickerPanel = (LinearLayout) findViewById(R.id.lay_in_sticker);
        this.brushTabButton = (LinearLayout) findViewById(R.id.lay_brush);
        this.textPanel = (LinearLayout) findViewById(R.id.ll_font);
        this.brushPanelContainer = (LinearLayout) findViewById(R.id.ll_brush);
        this.eraseButton = (ImageView) findViewById(R.id.erase_paint);

        this.brushBar = (RecyclerView) findViewById(R.id.hsv_brush_bar);
        this.stickerBar = (RecyclerView) findViewById(R.id.lay_sticker_bar);
        this.backgroundBar = (RecyclerView) findViewById(R.id.lay_bg_bar);
        this.fontBar = (RecyclerView) findViewById(R.id.hsv_font_bar);

        this.sizeSeekBar = (PopupSeekBar) findViewById(R.id.sizePopupSeekbar);
        this.opacitySeekBar = (PopupSeekBar) findViewById(R.id.opacityPopupSeekbar);

        // Each RecyclerView needs its own layout manager; one instance cannot be attached to two
        // lists.
        LinearLayoutManager horizontalManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        LinearLayoutManager horizontalManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager horizontalManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);


        LinearLayoutManager horizontalManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        stickerBar.setLayoutManager(horizontalManager);
        backgroundBar.setLayoutManager(horizontalManager1);
        fontBar.setLayoutManager(horizontalManager2);
        brushBar.setLayoutManager(horizontalManager3);


        this.brushPanel = (LinearLayout) findViewById(R.id.lay_in_brush);


        this.colorButton = (ImageView) findViewById(R.id.img_color);
        this.brushColorButton = (ImageView) findViewById(R.id.brush_color);

        this.addTextLayout = (LinearLayout) findViewById(R.id.ll_add_text);
        this.addTextButton = (TextView) findViewById(R.id.add_text_onView);
        this.nameInput = (EditText) findViewById(R.id.add_name);
        this.stickerView = (StickerView) findViewById(R.id.sticker_view);

        this.stickerView.setLocked(false);
        this.stickerView.setConstrained(true);


        this.textTabButton.setOnClickListener(this);
        this.stickerTabButton.setOnClickListener(this);
        this.backgroundTabButton.setOnClickListener(this);
        this.addTextButton.setOnClickListener(this);
        this.colorButton.setOnClickListener(this);
        this.brushColorButton.setOnClickListener(this);
        this.eraseButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);

        opacitySeekBar.setValuePopupWindow(new OpacityPopupWindow(this));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

        // square drawing area as wide as the screen
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
        // The margins are raw pixels, not dp.
        params.setMargins(10, 10, 10, 10);

        // Background, paint and sticker layers share identical params, so they overlap exactly and
        // the flattened preview shows them lined up.
        this.stickerView.setLayoutParams(params);
        this.paintView.setLayoutParams(params);
        this.bgImage = (ImageView) findViewById(R.id.img_bg);
        this.bgImage.setLayoutParams(params);
        this.bgImageAlt = (ImageView) findViewById(R.id.img_bg1);
        this.bgImageAlt.setLayoutParams(params);
        // The text tab is marked selected at start, matching the sticker view being brought to the
        // front below.
        this.fontPanel.setBackgroundResource(R.drawable.ic_font_selected);

        this.stickerView.bringToFront();
        brushTabButton.setOnClickListener(this);


        StickerAdapter stickerAdapter = new StickerAdapter(this, AppState.getStickers());
        stickerBar.setAdapter(stickerAdapter);


        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(this, AppState.getBackgrounds());
        backgroundBar.setAdapter(backgroundAdapter);


        FontAdapter fontAdapter = new FontAdapter(this, AppState.getFonts());
        fontBar.setAdapter(fontAdapter);

        List<Brush> brushesList = new ArrayList<>();

        List<Brush> brushesTemp = BrushRegistry.getBrushList(this, 0);
        // the first brush is the eraser and is left out of the bar
        for (int i = 1; i < brushesTemp.size(); i++) {
            brushesList.add(brushesTemp.get(i));
        }

        // The canvas starts with the registry's first brush, the one kept off the bar.
        selectBrush(brushesTemp.get(0).id);

        BrushAdapter brushAdapter = new BrushAdapter(this, brushesList);
        brushBar.setAdapter(brushAdapter);
        brushAdapter.setListener(new BrushClickListener() {
            @Override
            public void onItemClick(View view, Brush brush, int elementInt) {
                // Selection uses the brush's id, not its position in the bar. The bar list is
                // shifted by one from the registry because the first brush was removed.
                selectBrush(brush.id);
            }
        });


        fontAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, String font, int position) {
                Log.e("-------------------", "modulo:----" + position % 4);

                // A font works only on a text sticker that is already selected; without one, only
                // a toast appears.
                if (AppState.selectedTextSticker == null) {
                    Toast.makeText(getApplication(), "Please select text first", Toast.LENGTH_LONG).show();
                } else {
                    // The font string is a path inside the app's assets. replace redraws the
                    // sticker with its new typeface.
                    AppState.selectedTextSticker.setTypeface(Typeface.createFromAsset(getAssets(), font));
                    stickerView.replace(AppState.selectedTextSticker);
                }
            }
        });

        backgroundAdapter.setListener(new BackgroundClickListener() {
            @Override
            public void onItemClick(View view, BackgroundItem element, int elementInt) {
                // The camera and gallery tiles are told apart from real backgrounds by their image
                // resource, not by their position.
                if (R.drawable.popup_camera == element.getImageRes()) {
                    cameraTask();
                } else if (R.drawable.popup_gallery == element.getImageRes()) {
                    galleryTask();
                } else {
                    // Preset backgrounds are loaded by Glide and scaled to fill the square with
                    // center-crop. AppState.backgroundChanged is not set on this path.
                    Glide.with(NameArt.this).load(element.getImageRes()).centerCrop().into(bgImage);
                    bgImage.setVisibility(View.VISIBLE);
                    bgImageAlt.setVisibility(View.GONE);
                }
            }
        });
        stickerAdapter.setListener(new BackgroundClickListener() {
            @Override
            public void onItemClick(View view, BackgroundItem element, int elementInt) {
                // Each tap adds a new sticker built from the tile's drawable; the current text
                // selection is not changed here.
                DrawableSticker drawableSticker = new DrawableSticker(ContextCompat.getDrawable(NameArt.this, element.getImageRes()));

                stickerView.addSticker(drawableSticker);
            }
        });

        // Only text stickers count as the selection. Every callback except delete clears the
        // selection first, so touching any other sticker leaves nothing selected, and the color
        // and font actions then refuse with a toast.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                AppState.selectedTextSticker = null;
                if (sticker instanceof TextSticker) {
                    AppState.selectedTextSticker = (TextSticker) sticker;

                }
                Log.d(TAG, "onStickerClicked");

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
                // Deleting any text sticker clears the selection, even when a different text sticker
                // was the selected one.
                if (sticker instanceof TextSticker) {
                    AppState.selectedTextSticker = null;
                }
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
                AppState.selectedTextSticker = null;
                if (sticker instanceof TextSticker) {
                    AppState.selectedTextSticker = (TextSticker) sticker;

                }
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
                AppState.selectedTextSticker = null;
                if (sticker instanceof TextSticker) {
                    AppState.selectedTextSticker = (TextSticker) sticker;

                }

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");


                AppState.selectedTextSticker = null;
                if (sticker instanceof TextSticker) {
                    AppState.selectedTextSticker = (TextSticker) sticker;

                }

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");

                AppState.selectedTextSticker = null;
                if (sticker instanceof TextSticker) {
                    AppState.selectedTextSticker = (TextSticker) sticker;

                }
            }
        });
        this.previewButton.setOnClickListener(this);

        paintView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Unlocks the sticker layer after openPreview locked it. Returning false lets the
                // paint view still handle the touch and draw.
                stickerView.setLocked(false);
                return false;
            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is applied only when the finger lifts, so dragging does not resize the
                // brush on every step.
                applySize((float) seekBar.getProgress() / 100);

            }
        });

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Opacity is applied live while dragging. The fromUser check skips programmatic
                // changes such as the setProgress inside applyOpacity.
                if (fromUser) {
                    applyOpacity((float) progress / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passed to EasyPermissions first, which fires the grant and denial callbacks and re-runs
        // the matching @AfterPermissionGranted method. The switch below then handles codes
        // separately.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);


        switch (requestCode) {


            // When both permissions are granted, shows a loading dialog for 1500 ms and then
            // builds a text sticker from the current text, typeface and color fields.
            case 0:
                /**
                 * If request is cancelled, the result arrays are empty.
                 */
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    final ProgressDialog loading = new ProgressDialog(NameArt.this);
                    loading.setMessage("Loading...");
                    loading.show();
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    loading.dismiss();
                                    new TextStickerTask().execute(new String[0]);
                                }
                            },
                            1500);

                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            // After a grant this case only shows a loading dialog for 1500 ms; nothing else runs.
            case 1:


                /**
                 * If request is cancelled, the result arrays are empty.
                 */
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    final ProgressDialog loading = new ProgressDialog(NameArt.this);
                    loading.setMessage("Loading...");
                    loading.show();
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    loading.dismiss();
                                }
                            },
                            1500);

                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            // No work here for a camera grant, because EasyPermissions already re-ran cameraTask
            // above.
            case 123:

                /**
                 * If request is cancelled, the result arrays are empty.
                 */
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            // Code 2 checks for an active, connected network instead of reading the grant results,
            // and toasts if there is none.
            case 2:

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                if (connectivityManager.getActiveNetworkInfo() != null &&
                        connectivityManager.getActiveNetworkInfo().isAvailable() &&
                        connectivityManager.getActiveNetworkInfo().isConnected()) {

                    final ProgressDialog loading = new ProgressDialog(NameArt.this);
                    loading.setMessage("Loading...");
                    loading.show();
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    loading.dismiss();
                                }
                            },
                            1500);

                } else {
                    Toast.makeText(getApplicationContext(), "Data-Connection unavailable..!", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the key written by onSaveInstanceState, so a recreated activity still knows where
        // the camera wrote its photo.
        cameraUri = savedInstanceState.getParcelable("cameraUri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState.
        outState.putParcelable("cameraUri", cameraUri);
    }

    /**
     * Only forwards to the superclass; cameraUri is saved by the one-argument overload above.
     */
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onSaveInstanceState(savedInstanceState, persistentState);
    }


    /**
     * Builds a text sticker off the main thread and adds it on the main thread. Any input passed
     * to execute is ignored, because every value is read from the activity's fields.
     */
    public class TextStickerTask extends AsyncTask {

        protected void onPreExecute() {
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
        }

        /**
         * Marks text as added and styles the sticker from the text, typeface and textColor fields,
         * centering the text and capping its size at 20. resizeText runs last, after every other
         * property is set. The new sticker becomes the selection, so color and font actions apply
         * to it at once.
         */
        protected TextSticker buildSticker(String... s) {
            AppState.textAdded = true;
            TextSticker textSticker = new TextSticker(NameArt.this);
            textSticker.setDrawable(getResources().getDrawable(R.drawable.bg_text));
            textSticker.setText(text);
            textSticker.setTypeface(typeface);
            textSticker.setTextColor(textColor);
            textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            textSticker.setMaxTextSize(20.0f);
            textSticker.resizeText();
            AppState.selectedTextSticker = textSticker;

            return textSticker;
        }

        /**
         * Runs on the main thread from onPostExecute, since adding to the sticker view touches the
         * UI. The dialog check avoids dismissing a dialog that was never created.
         */
        protected void showSticker(TextSticker textSticker) {
            super.onPostExecute(textSticker);
            stickerView.addSticker(textSticker);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The cast is unchecked; buildSticker ignores its arguments anyway.
            return buildSticker((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Receives what doInBackground returned, which is always the TextSticker from
            // buildSticker.
            showSticker((TextSticker) o);
        }
    }
}
