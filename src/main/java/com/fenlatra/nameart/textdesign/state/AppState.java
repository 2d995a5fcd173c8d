package com.fenlatra.nameart.textdesign.state;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.fenlatra.nameart.textdesign.R;
import com.fenlatra.nameart.textdesign.model.BackgroundItem;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * State shared by the screens: the editor's selection and art, and the data of the bars and of
 * the fancy-text styles.
 */
public class AppState {
    static Context context;
    /** The text sticker that colour and font changes apply to. */
    public static TextSticker selectedTextSticker;
    /** The flattened art that PreviewActivity shows, saves and shares. */
    public static Bitmap currentBitmap;
    public static boolean backgroundChanged;
    public static boolean textAdded;
    public static String appFolder;
    public static String imagePath;

    /** Row names of the fancy-text list; the other three arrays have one entry per row. */
    public static String[] fontStyles = {"Circled", "Fullwidth", "Bold", "Bold script", "Double-struck"};
    public static String[] fontStyleExtras = {"(ﾉ◕ヮ◕)ﾉ*:･ﾟ✧", "¯\\_(ツ)_/¯", "ʕ•ᴥ•ʔ", "(づ｡◕‿‿◕｡)づ", "♪♫•*¨*•.¸¸♪"};
    /** One 26-letter alphabet per row, each a run of Unicode letters from its first code point. */
    public static String[][] letterStyles = {letters(0x24D0), letters(0xFF41), letters(0x1D41A), letters(0x1D4EA), letters(0x1D552)};
    /** "abc" marks where the typed text goes. */
    public static String[] nameTemplates = {"★ abc ★", "꧁ abc ꧂", "•°¯`•• abc ••´¯°•", "♥ abc ♥", "【 abc 】"};

    private static String[] letters(int first) {
        String[] alphabet = new String[26];
        for (int i = 0; i < 26; i++) {
            alphabet[i] = new String(Character.toChars(first + i));
        }
        return alphabet;
    }

    public static void init(Context context2) {
        context = context2.getApplicationContext();
    }

    public static ArrayList<BackgroundItem> getBackgrounds() {
        ArrayList<BackgroundItem> items = new ArrayList<>();
        for (int res : new int[]{R.drawable.popup_camera, R.drawable.popup_gallery, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3}) {
            items.add(new BackgroundItem(res));
        }
        return items;
    }

    public static ArrayList<BackgroundItem> getStickers() {
        ArrayList<BackgroundItem> items = new ArrayList<>();
        for (int res : new int[]{R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3}) {
            items.add(new BackgroundItem(res));
        }
        return items;
    }

    /** Asset paths of the fonts under assets/fonts, for Typeface.createFromAsset. */
    public static ArrayList<String> getFonts() {
        ArrayList<String> fonts = new ArrayList<>();
        try {
            String[] names = context.getAssets().list("fonts");
            Arrays.sort(names);
            for (String name : names) {
                fonts.add("fonts/" + name);
            }
        } catch (IOException e) {
        }
        return fonts;
    }

    /** Absolute paths of the PNGs that PreviewActivity saved under "Name Art", oldest first. */
    public static ArrayList<String> getSavedImages() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "Name Art").listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(".png")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
