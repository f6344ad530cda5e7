package com.talsafen.sfly.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.manager.AppSettings;

import java.util.List;

/**
 * 推送通知: the one-off notifications a push message or a network change asks for. A tap goes to
 * PermanentNotificationReceiver ("com.talsafen.sfly.job.notification"), which opens the screen of
 * the type: "iswifi" the Wi-Fi screen, "ishavevideo" ad blocking, "ishaveoverseasapp" the overseas
 * apps. Each shown type is kept in the received-notification list.
 */
public class NotificationHelper {

	/** Push message of the server (JiguangReceiver). */
	public void showNotifyByJpush(String type, String title, String text) {
		show(100, type, title, text);
	}

	/** Wi-Fi without a Wi-Fi key app. */
	public void showNotifyByJpush1(String type, String title, String text) {
		show(101, type, title, text);
	}

	/** A Wi-Fi network seen for the first time. */
	public void showNotifyByJpush2(String type, String title, String text) {
		show(102, type, title, text);
	}

	private void show(int id, String type, String title, String text) {
		Context context = SFlyApplication.getInstance().getAppContext();
		Intent intent = new Intent("com.talsafen.sfly.job.notification");
		intent.putExtra("NOTIFICATION_TYPE", openType(type));
		// Each shown notification (its tag and id) has its own request code, so its tap keeps its type.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (type + id).hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.default_icon1)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(type, id, notification);

		List<String> received = AppSettings.getInstance().getReceiveList();
		received.add(type);
		AppSettings.getInstance().setReceiveOpenList(received);
	}

	private static String openType(String type) {
		if ("ishavevideo".equals(type))
			return "OPENAD";
		if ("ishaveoverseasapp".equals(type))
			return "OPENLINE";
		return "OPENWIFI";
	}
}
