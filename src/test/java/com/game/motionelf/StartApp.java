/*
 * Boots the app under Robolectric in a landscape 640x360 dp configuration and checks where it ends
 * up. AppRunner follows the launcher intent through the screens it opens, given 3000. The test
 * prints the screen's texts and a screenshot path, then asserts that the hub activity is the
 * result.
 */
package com.game.motionelf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.game.motionelf.activity.ActivityMotionelf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.StubServer;

/** Starts the app as its host would: the launcher intent from the manifest, then each screen it opens. */
@RunWith(RobolectricTestRunner.class)

@Config(qualifiers = "w640dp-h360dp-land")
public class StartApp {

	@Before
	public void startServer() {
		// Runs before every test, so the requests made during launch have StubServer to answer
		// them.
		StubServer.start();
	}

	@Test
	public void launcherLandsOnTheHub() throws Exception {
		Activity screen = AppRunner.follow(AppRunner.launcherIntent(), 3000);
		System.out.println("Screen: " + screen.getClass().getName());
		for (String text : AppRunner.texts(screen)) {
			System.out.println("  " + text);
		}
		System.out.println("Screenshot: " + AppRunner.screenshot(screen.getWindow().getDecorView(), "start"));
		assertEquals(ActivityMotionelf.class, screen.getClass());
	}
}
