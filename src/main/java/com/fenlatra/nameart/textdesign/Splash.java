/*
 * Splash screen: it initialises AppState, then after 1.5 seconds opens MenuScreen and finishes
 * itself with a fade.
 */
package com.fenlatra.nameart.textdesign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.fenlatra.nameart.textdesign.state.AppState;

public class Splash extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        AppState.init(this);
        // The Handler is bound to the main looper, so the launch runs on the UI thread 1500 ms
        // after creation; nothing removes the callback, so it fires even if the user has already
        // left.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Splash.this.startActivity(new Intent(Splash.this.getApplicationContext(), MenuScreen.class));
                // Finishing keeps the splash out of the back stack, so Back from the menu does not
                // return here.
                Splash.this.finish();
                // Called right after the launch and the finish, so the fade replaces the default
                // transition.
                Splash.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 1500);
    }
}
