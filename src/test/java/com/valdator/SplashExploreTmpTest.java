package com.valdator;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashExploreTmpTest {
	@BeforeClass
	public static void up() { System.out.println("BEFORECLASS"); ServerSupport.start(); }
	@AfterClass
	public static void down() { ServerSupport.stop(); }

	@Test
	public void explore() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		System.out.println("TEST START app=" + app);
		ServerSupport.idleUntil(() -> !ServerSupport.server.tokens().isEmpty(), 5000);
		System.out.println("tokens=" + ServerSupport.server.tokens() + " prefs=" + app.getSharedPreferences("fcm", 0).getAll());
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		System.out.println("deviceId=" + tm.getDeviceId() + " androidId=" + Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) + " target=" + app.getApplicationInfo().targetSdkVersion);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) System.out.println("proc " + p.processName + " " + p.importance);
		FCMMessagingService svc = Robolectric.buildService(FCMMessagingService.class).create().get();
		Bundle b = new Bundle();
		b.putString("title", "Hi"); b.putString("type", "1"); b.putString("iid", "v1"); b.putString("gcm.notification.body", "Body");
		svc.onMessageReceived(new RemoteMessage(b));
		ServerSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 2000);
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("dialog=" + d + " showing=" + (d == null ? null : d.isShowing() + " type=" + d.getWindow().getAttributes().type + " sys=" + WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		Robolectric.buildActivity(ActivitySplash.class).setup();
		ServerSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 8000);
		System.out.println("next=" + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() + " playlist=" + AppState.playlistItems);
		for (String r : ServerSupport.server.requests()) System.out.println("REQ " + r);
	}
}
