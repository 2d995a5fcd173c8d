/*
 * Robolectric test that finds the launcher activity declared in the manifest, starts it, and
 * follows the splash screen through to the menu. The main looper's clock is advanced by 1000 ms
 * and then by 500 ms more, so the splash must start MenuScreen after the first step and by the end
 * of the second. The menu is then built from the intent the splash sent, and its two button labels
 * are printed and checked.
 */
package com.fenlatra.nameart.textdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start, and the README's start command: the launcher activity of the manifest starts, and
 * after the splash MenuScreen is in front. Prints that screen and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenMenu() throws Exception {
        // The application object must be the app's own PaintBrushApp class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PaintBrushApp);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Limited to this app's package; the first matching activity is taken.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Loading the class by the name in the manifest means the check below tests the manifest,
        // not the test's own choice.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(Splash.class, launcher);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Nothing has been started after 1000 ms.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuScreen.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the menu.
        assertTrue(splash.isFinishing());

        MenuScreen menu = Robolectric.buildActivity(MenuScreen.class, next).setup().get();
        String fancy = ((Button) menu.findViewById(R.id.btn_fancy_art)).getText().toString();
        String mine = ((Button) menu.findViewById(R.id.btn_fancy_myart)).getText().toString();
        // Prints the screen in front and its button labels.
        System.out.println("Screen in front: " + menu.getClass().getSimpleName() + ", buttons: [" + fancy + "] [" + mine + "]");
        assertEquals("Fancy art", fancy);
        assertEquals("My art", mine);
    }
}
