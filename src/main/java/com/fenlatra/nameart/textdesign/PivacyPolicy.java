/*
 * Shows the privacy policy page in a WebView under an action bar titled "Privacy Policy", and
 * closes when the up arrow is pressed.
 */
package com.fenlatra.nameart.textdesign;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class PivacyPolicy extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Privacy Policy");
        setContentView(R.layout.privacy);
        this.webView = findViewById(R.id.privacy);
        // With a WebViewClient set, links open inside this WebView instead of being handed to a
        // browser app.
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.loadUrl("https://policy.example/privacy-policy.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, and it finishes this screen.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
