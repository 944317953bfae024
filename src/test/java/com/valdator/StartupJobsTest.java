/*
 * Robolectric tests that drive the app's splash screen, main screen and push handling against the
 * in-process server that ServerSupport runs behind the JVM's HTTP proxy. Each test gets a fresh
 * server on the default data set in setUp, and tearDown stops it. Tests that need a different
 * option reply copy the data, rewrite option.json and restart the server on the copy. The helpers
 * poll the main looper through idleUntil for the next started activity or shown alert, so that
 * asynchronous replies land before the asserts run.
 */
package com.valdator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.Collections;

/**
 * Start-up and push messages: the splash's checks and its ways out, push registration and the
 * alerts for push messages, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// start first stops any server still running, so every test begins on the unedited default
		// data set.
		ServerSupport.start();
		// The local broadcasts' singleton outlives a test: drop the receivers of earlier tests' screens.
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		// Setting the static field to null makes the next getInstance build a new manager that has
		// no receivers yet.
		instance.set(null, null);
	}

	@After
	public void tearDown() {
		ServerSupport.stop();
	}

	@Test
	public void launchClearsBadgeAndOpensHomeWithCategories() {
		// Seeds a badge count of 3, so the later check proves that opening the splash resets it to
		// 0.
		AppHelper.saveNotificationId(app, 3);
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		assertNotNull(splash.findViewById(R.id.ivIcon).getAnimation());
		assertEquals(0, AppHelper.getNotificationId(app));

		Intent home = nextStarted();
		assertEquals(ActivityMain.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The server logs each request as a string that begins with its path. This expects the
		// exact option request string.
		assertTrue(ServerSupport.server.requests().contains("assets/json_generator/option.json {}"));
		// Six is the number of categories in the default data set.
		assertEquals(6, AppState.categoryList.length());
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class, home).setup().get();
		// The main screen adds its category views after asynchronous work, so this waits up to 5 s
		// for all six before asserting.
		ServerSupport.idleUntil(() -> main.categoryContainer.getChildCount() == 6, 5000);
		assertEquals(6, main.categoryContainer.getChildCount());
	}

	@Test
	public void maintenanceShowsMessageRetryRestartsCloseFinishes() throws Exception {
		// With maintenance set, the splash shows maintenance_msg as the alert's message instead of
		// moving on.
		serveOption("{\"maintenance\":1,\"maintenance_msg\":\"Back at noon\",\"android\":1}");
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		Dialog dialog = nextDialog();
		assertEquals("Back at noon", text(dialog, android.R.id.message));
		// The negative button closes: the splash finishes.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());

		// A second launch on the same data shows the maintenance alert again, and this time its
		// retry path is checked.
		Robolectric.buildActivity(ActivitySplash.class).setup();
		assertRestartsAtSplash(nextDialog());
	}

	@Test
	public void newerVersionOffersStoreOrClose() throws Exception {
		serveOption("{\"maintenance\":0,\"maintenance_msg\":\"\",\"android\":2}");
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		Dialog dialog = nextDialog();
		assertEquals(app.getString(R.string.new_version), text(dialog, R.id.alertTitle));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// The positive button starts a store intent whose package is R.string.googleplay and whose
		// data is R.string.market followed by the app's package name.
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(app.getString(R.string.googleplay), store.getPackage());
		assertEquals(app.getString(R.string.market) + "com.valdator", store.getDataString());

		splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		click(nextDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void offlineWithCacheWarnsThenGoesOnOrRestarts() throws Exception {
		// The first launch succeeds on a live server. Clearing categoryList and stopping the
		// server then make the next launch rely on what that launch left behind.
		Robolectric.buildActivity(ActivitySplash.class).setup();
		nextStarted();
		AppState.categoryList = null;
		ServerSupport.server.stop();

		Robolectric.buildActivity(ActivitySplash.class).setup();
		Dialog dialog = nextDialog();
		assertEquals(app.getString(R.string.offline_warning), text(dialog, android.R.id.message));
		// The negative button goes on offline: the main screen opens and the six categories come
		// back without the server.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(6, AppState.categoryList.length());

		Robolectric.buildActivity(ActivitySplash.class).setup();
		assertRestartsAtSplash(nextDialog());
	}

	@Test
	public void offlineWithoutCacheOkFinishes() {
		// No launch has run yet in this test, so the splash has nothing to fall back on and shows
		// the no-network alert.
		ServerSupport.server.stop();
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		Dialog dialog = nextDialog();
		assertEquals(app.getString(R.string.no_network), text(dialog, R.id.alertTitle));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void pushRegistrationSendsTokenOnceAndRemembersIt() {
		// The host has no device id until given one, as a phone has; the start's own attempt
		// (under a null id) is let finish first.
		ServerSupport.idleUntil(() -> false, 1000);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The server keys each token by device id, so this value must appear as the only key.
		shadowOf(phone).setDeviceId("356938035643809");
		// Running onCreate again repeats the start-up registration, now with a device id.
		app.onCreate();
		ServerSupport.idleUntil(() -> !ServerSupport.server.tokens().isEmpty(), 5000);
		assertEquals(Collections.singleton("356938035643809"), ServerSupport.server.tokens().keySet());
		// Waits until the "fcm" preferences hold an entry, which is the remembered state the
		// refresh below is expected to honour.
		ServerSupport.idleUntil(() -> !app.getSharedPreferences("fcm", Context.MODE_PRIVATE).getAll().isEmpty(), 2000);

		Robolectric.buildService(FCMInstanceIDService.class).create().get().onTokenRefresh();
		ServerSupport.idleUntil(() -> false, 1000);
		// Exactly one record request across the whole test so far: the refresh sent nothing new.
		assertEquals(1, ServerSupport.server.requests().stream().filter(r -> r.startsWith("notification/notification_record.php")).count());

		// a phone that refuses its device id sends the Android id instead
		shadowOf(phone).setReadPhoneStatePermission(false);
		// With the phone-state permission refused, sendToken keys the token by this ANDROID_ID.
		// That key makes a second entry, so the count reaches 2.
		android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4");
		FcmRegistrar.getInstance().sendToken(app, "token-2");
		ServerSupport.idleUntil(() -> ServerSupport.server.tokens().size() == 2, 5000);
		assertEquals("token-2", ServerSupport.server.tokens().get("a1b2c3d4"));
	}

	@Test
	public void pushWhileRunningViewOpensTheItemFromHome() throws Exception {
		// The main screen reads its categories from AppState, so loading them from the data file
		// lets it start without the splash.
		AppState.categoryList = new JSONArray(Files.readString(ServerSupport.DATA.resolve("category.json")));
		Robolectric.buildActivity(ActivityMain.class).setup();
		ServerSupport.idleUntil(() -> false, 500);
		// Drops the activities started so far, so that nextStarted later returns only the one the
		// alert opens.
		shadowOf(app).clearNextStartedActivities();

		android.app.AlertDialog alert = push("1", "102", "New video", "Part 2 is out");
		// The alert is raised from a service, with no activity, so its window has the system alert
		// type.
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, alert.getWindow().getAttributes().type);
		assertEquals("New video", shadowOf(alert).getTitle().toString());
		assertEquals("Part 2 is out", shadowOf(alert).getMessage().toString());
		assertEquals("View", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent detail = nextStarted();
		assertEquals(ActivityDetailMovie.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries a map extra whose "data" entry is JSON. Its vid is the push's
		// iid, 102.
		assertEquals("102", new JSONObject(AppHelper.getMapExtra(detail).get("data")).getString("vid"));
		// Viewing also reports the retrieval to the server, with vid=102 in the request.
		assertTrue(ServerSupport.server.requests().stream().anyMatch(r -> r.startsWith("notification/notification_retrieve.php") && r.contains("vid=102")));
	}

	@Test
	public void pushOfOtherTypeOffersOnlyOk() {
		// Type "0" names no item to open, so the alert offers only OK and hides the negative
		// button.
		android.app.AlertDialog alert = push("0", null, "Hello", "Just news");
		assertEquals(app.getString(R.string.ok), alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

		// a message with only a data payload still shows its title
		alert.dismiss();
		// A null body means no gcm.notification.body key at all, yet the title still shows.
		assertEquals("Data only", shadowOf(push("0", null, "Data only", null)).getTitle().toString());
	}

	@Test
	public void pushWhileAwayCountsBadgeAndHomeShowsIt() {
		// The app's only process is marked cached, so the receiver treats the app as away and
		// counts the push on the badge.
		background();
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.putExtra("type", "0");
		push.putExtra("title", "Festival");
		push.putExtra("google.message_id", "0:1500");
		push.putExtra("gcm.notification.body", "Tickets on sale");
		new GCMBroadcastReceiver().onReceive(app, push);
		new GCMBroadcastReceiver().onReceive(app, push);
		// The same message delivered twice counts twice, so the count is 2.
		assertEquals(2, AppHelper.getNotificationId(app));

		// The launch carries the push's extras, as a tap on the notification would. The splash
		// clears the badge and hands the extras on to the main screen, which shows the alert.
		Intent launch = new Intent(app, ActivitySplash.class).putExtras(push.getExtras());
		Robolectric.buildActivity(ActivitySplash.class, launch).setup();
		assertEquals(0, AppHelper.getNotificationId(app));
		Robolectric.buildActivity(ActivityMain.class, nextStarted()).setup();
		Dialog dialog = nextDialog();
		assertEquals("Festival", text(dialog, R.id.alertTitle));
		assertEquals("Tickets on sale", text(dialog, android.R.id.message));
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, dialog.getWindow().getAttributes().type);
		assertEquals("", AppHelper.readCache(app, "0:1500"));
	}

	@Test
	public void pushInForegroundLeavesBadgeAlone() {
		// No background() here, so the app counts as in the foreground and the badge stays at 0.
		Intent push = new Intent().putExtra("type", "1").putExtra("iid", "101");
		new GCMBroadcastReceiver().onReceive(app, push);
		assertEquals(0, AppHelper.getNotificationId(app));
	}

	@Test
	public void unreadableOptionStillLoadsCategories() throws Exception {
		// The option reply lacks maintenance_msg and android, yet the splash still opens the main
		// screen and loads the categories.
		serveOption("{\"maintenance\":0}");
		Robolectric.buildActivity(ActivitySplash.class).setup();
		assertEquals(ActivityMain.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(6, AppState.categoryList.length());
	}

	private static void serveOption(String option) throws Exception {
		// A copy is edited, so the default data set stays intact for the other tests. start then
		// stops the current server and serves the copy.
		Path data = ServerSupport.copyData();
		Files.writeString(data.resolve("option.json"), option);
		ServerSupport.start(data);
	}

	private android.app.AlertDialog push(String type, String id, String title, String body) {
		Bundle message = new Bundle();
		message.putString("type", type);
		// iid and body are added only when given, so callers can test messages without them. The
		// message id is always "0:1".
		if (id != null)
			message.putString("iid", id);
		message.putString("title", title);
		if (body != null)
			message.putString("gcm.notification.body", body);
		message.putString("google.message_id", "0:1");
		// onMessageReceived is called directly on a created service, and the resulting alert is
		// awaited.
		Robolectric.buildService(FCMMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
		return (android.app.AlertDialog) nextDialog();
	}

	private void background() {
		// A single process entry for the app's package with pid 1, made cached below.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	/** Retry restarts the app at the splash: a new task, then the process ends. */
	private void assertRestartsAtSplash(Dialog dialog) {
		SecurityManager before = System.getSecurityManager();
		// Every permission check passes, but any System.exit during the click throws
		// SecurityException instead of ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			click(dialog, DialogInterface.BUTTON_POSITIVE);
		} finally {
			// Restores the earlier manager even if the click throws.
			System.setSecurityManager(before);
		}
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivitySplash.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		// Robolectric records killProcess rather than acting on it, so the shadow is asked whether
		// this pid was killed.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	private Intent nextStarted() {
		// A one-element array lets the lambda hand out the intent it found. Polling runs up to 10
		// s because the start can follow a server reply.
		Intent[] next = new Intent[1];
		ServerSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
		assertNotNull("no activity started", next[0]);
		return next[0];
	}

	/** The newest alert showing (the screens' loading indicator is a plain Dialog). */
	private static Dialog nextDialog() {
		Dialog[] dialog = new Dialog[1];
		ServerSupport.idleUntil(() -> {
			// Later entries overwrite earlier ones, so the last alert that is still showing wins.
			// A plain Dialog is skipped.
			for (Dialog shown : ShadowDialog.getShownDialogs())
				if (shown.isShowing() && (shown instanceof android.app.AlertDialog || shown instanceof android.support.v7.app.AlertDialog))
					dialog[0] = shown;
			return dialog[0] != null;
		}, 10000);
		assertNotNull("no dialog shown", dialog[0]);
		return dialog[0];
	}

	private static String text(Dialog dialog, int id) {
		// Throws NullPointerException if the dialog has no view with this id.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void click(Dialog dialog, int which) {
		((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
		// Runs the work that the button posted, such as finishing or starting activities, before
		// the caller checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
