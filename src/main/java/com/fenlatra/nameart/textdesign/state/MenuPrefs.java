/*
 * Stores one message and a screen name in the "NameArtPref" file, under keys "0" and "MenuScreen",
 * and reads both back as a map.
 */
package com.fenlatra.nameart.textdesign.state;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class MenuPrefs {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    int mode = Context.MODE_PRIVATE;

    public MenuPrefs(Context context2) {
        context = context2;
        prefs = context.getSharedPreferences("NameArtPref", mode);
        editor = prefs.edit();
        // Committing an empty editor writes the preferences file even when nothing has been saved.
        editor.commit();
    }

    /**
     * Called when the menu starts: writes the preferences file, so it exists from the first start.
     */
    public void init() {
        editor.commit();
    }

    public HashMap<String, String> getSavedValues() {
        HashMap<String, String> texts = new HashMap<String, String>();
        // Either value is null until save has been called.
        texts.put("MenuScreen", prefs.getString("MenuScreen", null));
        texts.put("0", prefs.getString("0", null));
        return texts;
    }

    public void save(String message, String screen) {
        editor.putString("0", message);
        editor.putString("MenuScreen", screen);
        // commit writes synchronously, so getSavedValues sees both values at once.
        editor.commit();
    }


}
