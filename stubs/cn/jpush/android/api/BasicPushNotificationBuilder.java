// Stand-in for the JPush SDK's BasicPushNotificationBuilder: the sound/vibrate/light defaults of push notifications.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
