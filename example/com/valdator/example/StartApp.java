package com.valdator.example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdator.ActivityMain;
import com.valdator.ActivitySplash;
import com.valdator.R;
import com.valdator.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part that Android does on a phone, under Robolectric. Runs the server replacement,
 * points the app at it by the JVM's proxy setting, creates the Application and the launcher activity, lets the app run
 * until the home screen shows, prints its texts and writes a screenshot to the build folder. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {
	static String buildDir = "target";

	public static void main(String[] args) throws Exception {
		if (args.length > 0) buildDir = args[0];
		StubServer server = StubServer.start(Paths.get("stubs/server/data"), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("http.nonProxyHosts", "");
		boolean ok = JUnitCore.runClasses(StartApp.class).wasSuccessful();
		server.stop();
		System.exit(ok ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(ActivitySplash.class).setup();
		Intent[] next = new Intent[1];
		run(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		System.out.println("splash opened " + next[0].getComponent().getShortClassName());
		Activity main = Robolectric.buildActivity(ActivityMain.class, next[0]).setup().get();
		ViewGroup rows = main.findViewById(R.id.linearVideo);
		run(() -> rows.getChildCount() > 0);
		run(() -> false); // let the images and counts arrive
		printTexts(main.getWindow().getDecorView());
		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(buildDir, "home.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot " + png.getAbsolutePath());
	}

	/** Runs the main looper, with the clock, while Volley answers on its own threads, until done or 15 s. */
	static void run(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("text: " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
