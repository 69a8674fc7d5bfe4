package jp.garbetia.halnablue.mikurabeviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.a.a.a.a_2;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Helpers of the tests: files to open, and MainActivity run as Android runs it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	final Context context = RuntimeEnvironment.getApplication();

	@After
	public void resetStore() {
		a_2.reset();
	}

	File file(String name, byte[] bytes) throws Exception {
		File file = new File(context.getFilesDir(), name);
		Files.write(file.toPath(), bytes);
		return file;
	}

	File textFile(String name, String word, int lines) throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < lines; i++) {
			text.append(word).append(' ').append(i).append('\n');
		}
		return file(name, text.toString().getBytes("UTF-8"));
	}

	/** Documents that the last session left open, as the preferences keep them. */
	void leaveOpen(File a, File b) {
		context.getSharedPreferences("preference", Context.MODE_PRIVATE).edit()
				.putString("FilepathA", a.getPath()).putString("FilepathB", b.getPath())
				.putString("EncodeA", "UTF-8").putString("EncodeB", "UTF-8").commit();
	}

	ActivityController<MainActivity> start() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.windowFocusChanged(true);
		// The places kept from the last session are restored two seconds after the layout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		run(controller.get(), 400);
		return controller;
	}

	/** Lets the app run: real time passes for its timers, and frames are drawn for its animations. */
	static void run(Activity activity, int millis) throws Exception {
		View root = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// The looper's clock keeps up with the real one, which the timers use.
		long last = System.currentTimeMillis(), end = last + millis;
		while (last < end) {
			Thread.sleep(10);
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			root.draw(canvas);
		}
	}

	/** Answers the activity started for a result with the given result. */
	static void answer(Activity activity, int resultCode, Intent data) {
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(started, resultCode, data);
	}

	static Intent opened(File file, String encoding) {
		return new Intent().putExtra("PATH", file.getPath()).putExtra("ENCODE", encoding);
	}
}
