/*
 * Lets the user type text, see it drawn in a list of text styles, and copy or share any styled
 * row. Typing, clearing and the three tabs all write the shared fields currentText and tabIndex
 * and pass both to the adapter's updateText, so the list is re-rendered from them. Tapping a row
 * reads the rendered string back from that row's view and opens a share dialog. Copying or sharing
 * from that dialog then calls showRateDialog, which appears only while the saved preferences have
 * no entry for key "0". onCreate sets up the views, prefs and ads before the adapter and the
 * listeners that use them.
 */
package com.fenlatra.nameart.textdesign;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fenlatra.nameart.textdesign.View.MyTextView_Bold;
import com.fenlatra.nameart.textdesign.adapter.TextStyleAdapter;
import com.fenlatra.nameart.textdesign.state.AppState;
import com.fenlatra.nameart.textdesign.state.MenuPrefs;

public class TextArt extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "TextArt";
    EditText inputText;
    ListView artList;
    TextStyleAdapter adapter;
    MyTextView_Bold preview;
    LinearLayout tabOne;
    LinearLayout tabTwo;
    LinearLayout tabThree;
    View lineFirst;
    View lineSecond;
    View lineThird;
    ImageView clearButton;
    ImageView backButton;
    /**
     * Placeholder drawn in the styles until the user types. The clear button puts it back, but
     * deleting text by hand leaves an empty string here instead.
     */
    String currentText = "font style";
    /**
     * Selected tab, 1 to 3, set by onClick together with the underline and sent with the text on
     * every updateText call. It starts at the first tab.
     */
    int tabIndex = 1;
    /**
     * Created in onCreate and created again on every showRateDialog call, so each check reads a
     * new instance.
     */
    private MenuPrefs prefs;
    InterstitialAd interstitialAd;

    // Shown until the user has chosen to rate the app.
    private void showRateDialog() {
        this.prefs = new MenuPrefs(getApplicationContext());
        // The dialog is built only when the saved values have no entry for key "0". Otherwise the
        // call returns without doing anything.
        if (this.prefs.getSavedValues().get("0") == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Inflated with a null parent because the dialog supplies its own container once
            // setView attaches the view.
            View dialogView = getLayoutInflater().inflate(R.layout.alertdialog, null);
            builder.setView(dialogView);
            ImageView shareIcon = (ImageView) dialogView.findViewById(R.id.iv_share);
            ImageView rateIcon = (ImageView) dialogView.findViewById(R.id.iv_rate);
            ImageView moreIcon = (ImageView) dialogView.findViewById(R.id.iv_more);
            Button button = (Button) dialogView.findViewById(R.id.btn_later);
            // Created before the listeners so that each click handler can capture and dismiss this
            // same dialog instance.
            AlertDialog dialog = builder.create();
            shareIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            rateIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String packageName = TextArt.this.getPackageName();
                    // The choice is saved before leaving for the store, so it is stored even
                    // though this activity then goes to the background.
                    TextArt.this.prefs.save(Integer.toString(1), "MenuScreen");
                    try {
                        // The market: scheme opens the store app. If no installed activity handles
                        // it, ActivityNotFoundException switches to the web page for the same
                        // package id.
                        TextArt.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        TextArt.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    dialog.dismiss();
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void loadAds() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adContainer);
        AdView adView = new AdView(this);
        // SMART_BANNER sizes the banner to the screen width. The view is added to adContainer
        // before loading, so it already has its slot when content arrives.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_id));
        linearLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.inter_id));
        // The first interstitial load reuses the banner's request. Later loads build a fresh one
        // inside onAdClosed().
        this.interstitialAd.loadAd(adRequest);
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                TextArt.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            public void onAdLoaded() {
            }
        });
    }

    /**
     * The order matters. Views and prefs are looked up first, loadAds needs adContainer from the
     * inflated layout, and the adapter is built before the listeners that call updateText on it.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.preview = (MyTextView_Bold) findViewById(R.id.preview);
        this.preview.setVisibility(View.GONE);
        this.tabOne = (LinearLayout) findViewById(R.id.ll_tab_one);
        this.tabTwo = (LinearLayout) findViewById(R.id.ll_tab_two);
        this.tabThree = (LinearLayout) findViewById(R.id.ll_tab_three);
        this.lineFirst = findViewById(R.id.view_line_first);
        this.lineSecond = findViewById(R.id.view_line_second);
        this.lineThird = findViewById(R.id.view_line_third);
        this.inputText = (EditText) findViewById(R.id.textView);
        this.clearButton = (ImageView) findViewById(R.id.clear);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.artList = (ListView) findViewById(R.id.listView);
        this.prefs = new MenuPrefs(getApplicationContext());
        loadAds();
        // Seeded with the placeholder text and tab 1, so the list shows the styles before anything
        // is typed.
        this.adapter = new TextStyleAdapter(getApplicationContext(), AppState.fontStyles, AppState.fontStyleExtras, this.currentText, this.tabIndex);
        this.artList.setAdapter(this.adapter);
        this.artList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The text comes from the tapped row's rendered TextView, so what is copied or
                // shared is the styled string as displayed, not the raw input.
                final String text = ((TextView) view.findViewById(R.id.textView)).getText().toString();
                // An empty row shows a toast and opens no dialog.
                if (text == null || "".equals(text)) {
                    Toast.makeText(TextArt.this, "Please select text...", Toast.LENGTH_SHORT).show();
                    return;
                }
                final Dialog dialog = new Dialog(TextArt.this);
                // Android requires the no-title feature to be requested before setContentView,
                // otherwise it throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.share_dialog);
                // A transparent window background lets the layout's own background show. The lines
                // below size the window to its content and center it.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                dialog.setCancelable(true);
                ImageView copyButton = (ImageView) dialog.findViewById(R.id.btn_copy_dialog);
                ((TextView) dialog.findViewById(R.id.txt_msg)).setText(text);
                final ImageView closeButton = (ImageView) dialog.findViewById(R.id.iv_close);
                ImageView whatsappButton = (ImageView) dialog.findViewById(R.id.btn_whatsapp);
                ImageView shareButton = (ImageView) dialog.findViewById(R.id.btn_share_dialog);
                copyButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Copy dismisses the dialog before offering the rate dialog. Share, below,
                        // leaves this dialog open behind the share sheet.
                        AppState.copyToClipboard(TextArt.this, text);
                        Toast.makeText(TextArt.this, "Coppied to clipboard", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        TextArt.this.showRateDialog();
                    }
                });
                shareButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        AppState.shareText(TextArt.this, text);
                        TextArt.this.showRateDialog();
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        this.inputText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit overwrites currentText, with "" when the field is emptied, and
                // re-renders the list with the current tab.
                TextArt.this.currentText = s.toString();
                TextArt.this.adapter.updateText(TextArt.this.currentText, TextArt.this.tabIndex);
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Emptying the field sends "" through the text watcher, so the placeholder is set
                // after it.
                TextArt.this.inputText.setText(null);
                TextArt.this.currentText = "font style";
                TextArt.this.adapter.updateText(TextArt.this.currentText, TextArt.this.tabIndex);
                // notifyDataSetChanged makes the ListView redraw its rows after the reset.
                TextArt.this.adapter.notifyDataSetChanged();
            }
        });
        this.tabOne.setOnClickListener(this);
        this.tabTwo.setOnClickListener(this);
        this.tabThree.setOnClickListener(this);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TextArt.this.finish();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home arrow closes the screen. The call still falls through to super, so
        // the returned value is the framework's default.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Handles the three tab containers. Each tab shows its own underline, hides the other two and
     * sets tabIndex to 1, 2 or 3. For example, tapping tab three makes lineThird visible and
     * re-renders the list with index 3.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_tab_one) {
            this.lineFirst.setVisibility(View.VISIBLE);
            this.lineSecond.setVisibility(View.GONE);
            this.lineThird.setVisibility(View.GONE);
            this.tabIndex = 1;
        } else if (id == R.id.ll_tab_three) {
            this.lineFirst.setVisibility(View.GONE);
            this.lineSecond.setVisibility(View.GONE);
            this.lineThird.setVisibility(View.VISIBLE);
            this.tabIndex = 3;
        } else if (id == R.id.ll_tab_two) {
            this.lineFirst.setVisibility(View.GONE);
            this.lineSecond.setVisibility(View.VISIBLE);
            this.lineThird.setVisibility(View.GONE);
            this.tabIndex = 2;
        } else {
            // Any other view id returns early, so the adapter is not re-rendered for clicks that
            // this method does not handle.
            return;
        }
        this.adapter.updateText(this.currentText, this.tabIndex);
    }
}
