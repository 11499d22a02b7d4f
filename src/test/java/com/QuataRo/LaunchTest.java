package com.QuataRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Arrays;

/** The launcher starts Main, and what Main hands the game reaches libGame. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	@Test
	public void launcherStartsTheGame()
	{
		assertEquals(Main.class.getName(), Game.launcherIntent().getComponent().getClassName());
		Main main = Game.start();
		ApplicationInfo info = main.getApplicationInfo();

		assertSame(main._glView, ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
		assertNotEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(Arrays.asList(
				"nativeSetLanguageCode 1",
				"RTSUtility.nativeInit",
				"nativeSoundCallBack",
				"nativeDefaultInit " + info.sourceDir + " " + info.dataDir,
				"nativePurchaseInit"), Game.calls());
	}
}
