/*
 * Launches the app the way the system would and reports where it lands. It builds the launcher
 * activity named in the manifest's launch intent, then polls the main looper until the splash
 * starts another screen. It builds that screen, lets it settle, and renders its decor view to a
 * PNG file. The stub server is started once, when the class loads.
 */
package com.app.niudaojia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start command (see README): runs the app as Android would, MyApplication and then the manifest's
 * launcher activity, against the stub server on this machine; lets the splash run, writes a screenshot of
 * the screen it lands on to target/ and prints that screen's name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	static {
		// Started in a static initializer so the server is already listening before the test
		// builds any activity.
		StubServer.start();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher class is read from the manifest's launch intent rather than hard-coded, so
		// a change of launcher activity is still followed.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

		Intent next = null;
		long end = System.currentTimeMillis() + 30000;
		// Polls for up to 30 seconds. Each round advances the looper clock by 100 ms and sleeps 20
		// ms of real time so that network threads can finish, then checks whether the splash has
		// started another screen.
		while (next == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			next = shadowOf(splash).getNextStartedActivity();
		}
		if (next == null) {
			throw new AssertionError("the splash opened no screen");
		}
		Class<? extends Activity> landedClass = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity landed = Robolectric.buildActivity(landedClass, next).setup().get();
		// Runs 50 rounds, about 5 seconds of looper time and 1 second of real sleep, so the landed
		// screen can load its data before the screenshot.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}

		View decor = landed.getWindow().getDecorView();
		// The qualifiers fix the screen at 360 x 640 dp at xhdpi (a factor of 2, so about 720 x
		// 1280 px), which gives the bitmap a nonzero size.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// directory does not exist.
		File shot = new File("target/screenshot-" + landedClass.getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Landed on " + landedClass.getSimpleName() + "; screenshot: " + shot.getPath());
	}
}
