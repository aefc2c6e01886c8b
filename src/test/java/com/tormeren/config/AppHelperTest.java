/*
 * Checks AppHelper's formatting helpers and the boolean flags it keeps in the "APP_MANAGE_SHARE"
 * preferences file, all through the Robolectric application context. The default checks rely on
 * each test starting with empty preferences.
 */
package com.tormeren.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppHelper's public helpers, as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void formatsVersionsSizesAndDriverNames() {
		// Each hex digit of the 16-bit code is one part of the version.
		assertEquals("V1.2.3.4", AppHelper.formatVersionCode(0x1234));
		// The hex digits a, 0, f and 1 come out as lowercase letters, not as decimal 10 and 15.
		assertEquals("Va.0.f.1", AppHelper.formatVersionCode(0xa0f1));
		// The largest unit the size reaches, two decimals; below 1K it stays in K.
		assertEquals("0.50K", AppHelper.formatFileSize(512));
		// 3L << 19 is 1572864 bytes, which is 1.5 × 1048576, so the result is 1.50M.
		assertEquals("1.50M", AppHelper.formatFileSize(3L << 19));
		// 2L << 30 is exactly 2 × 1024³ bytes, so it prints in G rather than as 2048.00M.
		assertEquals("2.00G", AppHelper.formatFileSize(2L << 30));
		// 1L << 40 is the first size that reaches the T unit.
		assertEquals("1.00T", AppHelper.formatFileSize(1L << 40));
		assertEquals("原厂模式", AppHelper.getDriveName(context, 0));
		assertEquals("按键映射模式", AppHelper.getDriveName(context, 1));
		assertEquals("体感模式", AppHelper.getDriveName(context, 2));
		// An unknown mode such as 9 gets the same name as mode 1.
		assertEquals("按键映射模式", AppHelper.getDriveName(context, 9));
	}

	@Test
	public void flagsInAppManageShareKeepTheirDefaultsUntilSet() {
		// Before anything is set, OTG and Nox read false and the other three flags read true.
		assertFalse(AppHelper.isOtgEnabled(context));
		assertFalse(AppHelper.isNoxEnabled(context));
		assertTrue(AppHelper.isXiaomiSyEnabled(context));
		assertTrue(AppHelper.isDriverFirstCheck(context));
		assertTrue(AppHelper.isFloatingFirstGame(context));

		AppHelper.setOtgEnabled(context, true);
		AppHelper.setNoxEnabled(context, true);
		AppHelper.setXiaomiSyEnabled(context, false);
		// clearDriverFirstCheck takes no value and can only turn the flag off.
		AppHelper.clearDriverFirstCheck(context);
		AppHelper.setFloatingFirstGame(context, false);
		AppHelper.setRotaEnabled(context, true);
		assertTrue(AppHelper.isOtgEnabled(context));
		assertTrue(AppHelper.isNoxEnabled(context));
		assertFalse(AppHelper.isXiaomiSyEnabled(context));
		assertFalse(AppHelper.isDriverFirstCheck(context));
		assertFalse(AppHelper.isFloatingFirstGame(context));
		assertTrue(context.getSharedPreferences("APP_MANAGE_SHARE", Context.MODE_PRIVATE).getBoolean("FUNCTION_ROTA", false));
	}

	@Test
	public void flagsAreKeptUnderANewerTarget() {
		// From target 24 on, world-readable or world-writable preferences throw.
		context.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		AppHelper.setOtgEnabled(context, true);
		assertTrue(AppHelper.isOtgEnabled(context));
	}
}
