/*
 * Builds styled previews of one input text for an AdapterView, choosing the style by mode. Mode 1
 * swaps each letter through a per-row table in AppState.letterStyles. Mode 2 puts the text into an
 * AppState.nameTemplates pattern. Mode 3 shows the text above a row description. updateText stores
 * new text and a new mode, then calls notifyDataSetChanged so the rows are rebuilt.
 */
package com.fenlatra.nameart.textdesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fenlatra.nameart.textdesign.R;
import com.fenlatra.nameart.textdesign.state.AppState;

public class TextStyleAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    Context context;
    /**
     * Selects the row style: 1 for the letter swap, 2 for the template, 3 for the text with a
     * description.
     */
    int mode;
    String text;
    /**
     * Its length sets the row count, so letterStyles, nameTemplates and descriptions need at least
     * as many entries for whichever mode is active.
     */
    private String[] texts;
    private String[] descriptions;

    public TextStyleAdapter(Context context, String[] texts, String[] descriptions, String text, int mode) {
        this.context = context;
        this.texts = texts;
        this.descriptions = descriptions;
        this.mode=mode;
        this.text=text;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Replaces each letter a-z with the entry at its alphabet index; other chars are copied as-is
    private String transform(char[] c, String[] s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < c.length; i++) {
            // Example: 'b' is 98, so 98 minus 97 gives index 1 and s[1] is appended, while '1'
            // falls outside 0..25 and is copied. Each table needs 26 entries.
            if((c[i] - 97) >=0 && (c[i] - 97) <=25) sb.append(s[c[i] - 97]);
            else sb.append(c[i]);
        }
        return sb.toString();
    }
    public void updateText(String text, int mode){
        this.text=text;
        this.mode=mode;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return texts.length;
    }

    @Override
    public Object getItem(int position) {
        return texts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        TextHolder holderText=null;
        AsciiHolder holderAscii=null;
        // A new row is inflated on every call; the view passed in is replaced.
        if(mode==1) {
            holderText = new TextHolder();
            view = inflater.inflate(R.layout.text_view_raw, null);
            holderText.textView=(TextView)view.findViewById(R.id.textView) ;
            holderText.cardView=(CardView)view.findViewById(R.id.cardView);
            view.setTag(holderText);
        }
        else   if(mode==2){
            holderText = new TextHolder();
            view = inflater.inflate(R.layout.text_view_raw, null);
            holderText.textView=(TextView)view.findViewById(R.id.textView) ;
            holderText.cardView=(CardView)view.findViewById(R.id.cardView);
            view.setTag(holderText);
        }
        else   if (mode==3) {
            holderAscii = new AsciiHolder();
            view = inflater.inflate(R.layout.text_view_raw_asci, null);
            holderAscii.textView=(TextView)view.findViewById(R.id.textView) ;
            holderAscii.cardView=(CardView)view.findViewById(R.id.cardView);
            view.setTag(holderAscii);
        }


        if(mode==1){
            // Lowercasing first lets capitals map too, so "Ab" becomes s[0] plus s[1].
            char[] letters = text.toLowerCase().toCharArray();
            holderText.textView.setText(transform(letters, AppState.letterStyles[position]));
        }
        else if( mode==2){
            // Every "abc" in the template becomes the text: "*abc*" with the text "Ann" gives
            // "*Ann*".
            holderText.textView.setText(AppState.nameTemplates[position].replace("abc",text));
        }
        else if(mode==3){
            // Only mode 3 reads descriptions; the text sits on the first line and the description
            // on the next.
            holderAscii.textView.setText(text+"\n"+descriptions[position]);
        }
        return view;
    }
    private static class TextHolder {
        private TextView textView;
        private CardView cardView;
    }

    private static class AsciiHolder {
        private TextView textView;
        private CardView cardView;
    }
}
