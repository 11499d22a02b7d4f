package com.QuataRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Arrays;

/** The activity's lifecycle reaches the game. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest
{
	@Test
	public void lifecycleReachesTheGame()
	{
		ActivityController<Main> game = Game.launch();
		Game.clearCalls();

		game.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		game.stop().restart().start().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(Arrays.asList("nativeDefaultPause", "nativeDefaultStop", "nativeDefaultRestart"), Game.calls());

		assertTrue(Game.exits(() -> game.pause().stop().destroy()));
		assertEquals("nativeDefaultDone", Game.calls().get(Game.calls().size() - 1));
	}

	@Test
	public void resumeWaitsForTheUnlockWhileTheKeyguardIsUp()
	{
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		Main main = Game.start();
		assertNotNull(main.unlockReceiver);

		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(main.unlockReceiver);
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_USER_PRESENT)).isEmpty());
	}
}
