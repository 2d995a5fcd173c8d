/*
 * Robolectric tests for the fancy text screen: each row of the list shows the typed text in one
 * style of the selected tab, and tapping a row opens a dialog to close, share or copy it. open()
 * builds the screen before each test and keeps its list. row() reads a row's text straight from
 * the adapter. tapRow() taps row 1 and checks that the dialog shows that row's text. After the
 * first share a rate dialog appears, and once rating is tapped it does not appear again.
 */
package com.fenlatra.nameart.textdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Fancy text.
 */
@RunWith(RobolectricTestRunner.class)
public class TextArtTest {
    TextArt textArt;
    ListView rows;

    @Before
    public void open() {
        textArt = Robolectric.buildActivity(TextArt.class).setup().get();
        rows = textArt.findViewById(R.id.listView);
    }

    String row(int position) {
        // getView with a null convertView inflates a new row, so the text read does not depend on
        // which rows are on screen.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void typedTextShowsInEveryStyleOfTheTab() {
        // With nothing typed, the rows show the placeholder "font style".
        assertEquals("ⓕⓞⓝⓣ ⓢⓣⓨⓛⓔ", row(0));
        ((EditText) textArt.findViewById(R.id.textView)).setText("Ann 1");
        // Row 0 lowercases the letters and circles them, leaving the digit and space as typed.
        assertEquals("ⓐⓝⓝ 1", row(0));
        assertEquals("ａｎｎ 1", row(1));

        // Tab two wraps the text as typed, without restyling it.
        textArt.findViewById(R.id.ll_tab_two).performClick();
        assertEquals("★ Ann 1 ★", row(0));
        textArt.findViewById(R.id.ll_tab_three).performClick();
        assertEquals("Ann 1\n(ﾉ◕ヮ◕)ﾉ*:･ﾟ✧", row(0));
        // Only the selected tab's underline is visible.
        assertEquals(android.view.View.VISIBLE, textArt.findViewById(R.id.view_line_third).getVisibility());
        assertEquals(android.view.View.GONE, textArt.findViewById(R.id.view_line_first).getVisibility());

        // Clearing brings back the placeholder while tab three stays selected.
        textArt.findViewById(R.id.clear).performClick();
        assertEquals("font style\n(ﾉ◕ヮ◕)ﾉ*:･ﾟ✧", row(0));
    }

    Dialog tapRow() {
        // Lets the list lay out its children, which getChildAt(1) needs.
        shadowOf(Looper.getMainLooper()).idle();
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals(row(1), ((TextView) share.findViewById(R.id.txt_msg)).getText().toString());
        return share;
    }

    @Test
    public void rowSharesCopiesAndAsksToRateUntilRated() {
        Dialog share = tapRow();
        share.findViewById(R.id.iv_close).performClick();
        assertFalse(share.isShowing());

        share = tapRow();
        share.findViewById(R.id.btn_share_dialog).performClick();
        Intent chooser = shadowOf(textArt).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(row(1), send.getStringExtra(Intent.EXTRA_TEXT));
        // The first share is followed by a separate rate dialog.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing() && rate != share);
        rate.findViewById(R.id.iv_rate).performClick();
        // Tapping rate opens a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(textArt).getNextStartedActivity().getAction());

        share = tapRow();
        share.findViewById(R.id.btn_copy_dialog).performClick();
        ClipboardManager clipboard = (ClipboardManager) textArt.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(row(1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Coppied to clipboard", ShadowToast.getTextOfLatestToast());
        // Rated once: no more rate dialog.
        assertSame(share, ShadowDialog.getLatestDialog());
    }
}
