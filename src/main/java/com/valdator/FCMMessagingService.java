package com.valdator;

import android.os.Handler;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FCMMessagingService extends FirebaseMessagingService {	
	@Override
	public final void onMessageReceived(RemoteMessage message){
		try{
			Map<String, String> data = message.getData();
			String title = data.get(AppState.stringTable[11]);
			String type = data.get(AppState.stringTable[57]);
			String id = data.get("iid");
			RemoteMessage.Notification body = message.getNotification();
			// A message with only a data payload has no notification part, and so no body text.
			new Handler(getMainLooper()).post(new NotificationRunnable(this, this, title, body != null ? body.getBody() : null, type, id));
		}
		catch (Exception e){
		}
	}
}
