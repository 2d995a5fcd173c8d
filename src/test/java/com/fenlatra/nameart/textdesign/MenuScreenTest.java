/*
 * Drives MenuScreen through Robolectric, building a fresh, fully set-up activity before each test.
 * The tests press the menu's buttons, back key and options menu and read the activities it starts
 * from the shadow's queue. They answer its storage permission request by calling
 * onRequestPermissionsResult directly. They also fire the reminder alarm that setting up the menu
 * schedules, checking the notification AlarmReceiver posts and that a stored rating stops it.
 */
package com.fenlatra.nameart.textdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.fenlatra.nameart.textdesign.receiver.AlarmReceiver;
import com.fenlatra.nameart.textdesign.state.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home menu and the rate reminder it sets.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {
    Application app = RuntimeEnvironment.getApplication();
    MenuScreen menu;

    @Before
    public void open() {
        menu = Robolectric.buildActivity(MenuScreen.class).setup().get();
    }

    /**
     * Pops the next started activity off the shadow's queue, so each call consumes one intent; it
     * throws NullPointerException when nothing was started.
     */
    String nextScreen() {
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void fancyArtOpensTheEditorAtOnce() {
        menu.findViewById(R.id.btn_fancy_art).performClick();
        assertEquals(NameArt.class.getName(), nextScreen());
    }

    @Test
    public void myArtAsksForStorageThenOpensSavedArt() {
        menu.findViewById(R.id.btn_fancy_myart).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        // 123 is the request code the menu uses for the storage permission, and the same code is
        // passed back below.
        assertEquals(123, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Drops anything already queued, so the null check below sees only what the denial starts.
        shadowOf(menu).clearNextStartedActivities();
        menu.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(menu).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // new int[1] holds a single 0, which is PERMISSION_GRANTED, and the permission is also
        // granted in the shadow application.
        menu.onRequestPermissionsResult(123, request.requestedPermissions, new int[1]);
        assertEquals(ViewSavedTextArt.class.getName(), nextScreen());

        // Once the permission is held, the button opens the saved art directly.
        menu.findViewById(R.id.btn_fancy_myart).performClick();
        assertEquals(ViewSavedTextArt.class.getName(), nextScreen());
    }

    @Test
    public void backAsksBeforeGoingHome() {
        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the button click posted, so the dialog is dismissed
        // before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent home = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void privacyItemOpensThePolicyPage() {
        // A PopupMenu supplies a real Menu for onCreateOptionsMenu to inflate into without showing
        // anything on screen.
        android.view.Menu options = new android.widget.PopupMenu(menu, null).getMenu();
        menu.onCreateOptionsMenu(options);
        MenuItem privacy = options.findItem(R.id.privacy);
        assertEquals("Privacy Policy", privacy.getTitle());
        menu.onOptionsItemSelected(privacy);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(PivacyPolicy.class.getName(), next.getComponent().getClassName());

        PivacyPolicy policy = Robolectric.buildActivity(PivacyPolicy.class, next).setup().get();
        assertEquals("Privacy Policy", policy.getSupportActionBar().getTitle());
        assertEquals("https://policy.example/privacy-policy.html", shadowOf((WebView) policy.findViewById(R.id.privacy)).getLastLoadedUrl());
        // A RoboMenuItem with android.R.id.home stands for the action bar's Up button, which
        // should finish the policy screen.
        MenuItem up = new RoboMenuItem(android.R.id.home);
        policy.onOptionsItemSelected(up);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void adBoxFallsBackToBanner() {
        LinearLayout ads = menu.findViewById(R.id.adContainer);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void reminderAlarmPostsRateNotificationInAFreshProcess() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm is the one scheduled while the menu was set up; its PendingIntent's saved
        // intent shows where it is delivered.
        android.app.PendingIntent reminder = shadowOf(alarms).getNextScheduledAlarm().operation;
        Intent fired = shadowOf(reminder).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // getReceiverInfo finding AlarmReceiver means it is declared, so the broadcast can reach
        // it.
        assertNotNull(app.getPackageManager().getReceiverInfo(new ComponentName(app, AlarmReceiver.class), 0));

        // A fresh process has no AppPrefs filled in yet.
        ReflectionHelpers.setStaticField(AppPrefs.class, "prefs", null);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // send() broadcasts the saved intent, and idling the main looper lets the receiver run and
        // post.
        reminder.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Loved the app? Rate Now", posted.extras.getString(Notification.EXTRA_TITLE));

        // Marks the rating as given in the preferences file named after the app; commit writes
        // synchronously, so the receiver sees it on the next firing.
        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().putString("is_rate_given", "Yes").commit();
        reminder.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Expects the notification count to stay at one after the second firing.
        assertEquals(1, shadowOf(notifications).size());
    }
}
