/*
 * Posts a notification asking the user to rate the app, whose tap opens the app's store page. It
 * does this only while the stored rating flag is still "No".
 */
package com.fenlatra.nameart.textdesign.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenlatra.nameart.textdesign.R;
import com.fenlatra.nameart.textdesign.state.AppPrefs;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * Static, so every post gets a new id and earlier prompts are not replaced; it starts again at
	 * 1 when the process is recreated.
	 */
	private static int notificationId = 1;
	/**
	 * Both branches return the same launcher icon, so the SDK level does not change the result.
	 */
	private int getNotificationIcon() {
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.mipmap.ic_launcher
				: R.mipmap.ic_launcher;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Posts the rate prompt only while "is_rate_given" is still "No", which is also the result
		// when the key is missing. The alarm may fire in a fresh process, so AppPrefs is filled here.
		new AppPrefs(context);
		if(AppPrefs.getString(context, "is_rate_given", "No").equals("No"))
		{
			long when = System.currentTimeMillis();

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent;

			try {
				// The market scheme opens the store app directly; resolveActivity returns null
				// when no installed activity handles it.
				notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+context.getPackageName()));
				// With no store app to open it, the store's web page is shown instead.
				if (notificationIntent.resolveActivity(context.getPackageManager()) == null) {
					throw new ActivityNotFoundException();
				}
			} catch (ActivityNotFoundException anfe) {
				notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+context.getPackageName()));
			}

			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every post and
			// refreshes it with this intent.
			PendingIntent intent1 = PendingIntent.getActivity(context, 0, notificationIntent,  PendingIntent.FLAG_UPDATE_CURRENT);
			Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			// setAutoCancel removes the prompt once tapped.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(getNotificationIcon())
					.setContentTitle("Loved the app? Rate Now")
					.setContentText("It seems that you are liking the app. Why not spread the word by rating the app now?")
					.setSound(defaultSoundUri)
					.setAutoCancel(true)
					.setWhen(when)
					.setContentIntent(intent1);
			Notification notification = builder.build();

			notificationManager.notify(notificationId , notification);
			// Incremented only after a successful post, so the id advances once per shown prompt.
			notificationId++;
		}
		
	}

}
