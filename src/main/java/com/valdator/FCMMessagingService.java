package com.valdator;

import android.os.Handler;
import android.support.v4.util.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FCMMessagingService extends FirebaseMessagingService {	
	@Override
	public final void onMessageReceived(RemoteMessage message){
		try{
			// Build the data map once, keeping only the app's own string keys
			if(message.c_3 == null){
				message.c_3 = new ArrayMap<>();
				for(String key : message.b.keySet()){
					Object value = message.b.get(key);
					if(value instanceof String){
						String text = (String)value;
						if(!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
								&& !key.equals("message_type") && !key.equals("collapse_key"))
							message.c_3.put(key, text);
					}
				}
			}
			Map<String, String> data = message.c_3;
			String title = data.get(AppState.stringTable[11]);
			String type = data.get(AppState.stringTable[57]);
			String id = data.get("iid");
			if(message.d == null && com.google.firebase.messaging.a_2.a(message.b))
				message.d = new RemoteMessage.a_2(message.b, (byte)0);
			RemoteMessage.a_2 body = message.d;
			// A message with only a data payload has no notification part, and so no body text.
			new Handler(getMainLooper()).post(new NotificationRunnable(this, this, title, body != null ? body.a : null, type, id));
		}
		catch (Exception e){
		}
	}
}
