package com.game.motionelf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Plays the host's part in tests: starts activities as Android would and follows the intents they send. */
public final class AppRunner {

	private AppRunner() {
	}

	/** The launcher intent that the manifest declares. */
	public static Intent launcherIntent() {
		Application app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/** Starts the activity the intent names and runs its lifecycle to resumed. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the main looper and the background threads run for the given time. */
	public static void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Starts the next activity that was asked for, or returns null when none was. */
	public static Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : start(intent);
	}

	/** Starts the intent, then keeps starting what each screen opens, for at most the given time; returns the last screen. */
	public static Activity follow(Intent intent, long millis) {
		Activity current = start(intent);
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			run(100);
			Activity opened = next();
			if (opened != null) {
				current = opened;
			}
		}
		return current;
	}

	/** The texts of the visible text views under the activity's window. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The first text view under the view whose text is TEXT, or null. */
	public static View byText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = byText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Draws the view into target/screens/NAME.png. */
	public static File screenshot(View view, String name) throws Exception {
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
