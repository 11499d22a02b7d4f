package com.QuataRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Arrays;

/** The exit question on the back key, and goAlert from the game. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest
{
	private static AlertDialog backKey(Main main)
	{
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The question stands; the back key itself does not finish the game.
		assertFalse(main.isFinishing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backKeyAsksToExitAndYesExits()
	{
		Main main = Game.start();
		Game.clearCalls();
		AlertDialog dialog = backKey(main);

		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals(Arrays.asList("nativeDefaultPause"), Game.calls());
		assertTrue(Game.exits(() -> Game.click(dialog, DialogInterface.BUTTON_NEGATIVE)));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void koreanExitQuestionAndNoResumes()
	{
		Main main = Game.start();
		assertEquals("nativeSetLanguageCode 2", Game.calls().get(0));
		Game.clearCalls();
		AlertDialog dialog = backKey(main);

		assertEquals("정말로 종료하시겠습니까?", shadowOf(dialog).getMessage().toString());
		Game.click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("nativeDefaultPause", "nativeDefaultResume"), Game.calls());
	}

	@Test
	public void goAlertPausesAndCloseResumes()
	{
		Main main = Game.start();
		Game.clearCalls();
		main.goAlert("Notice", "Saved");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		assertEquals("Notice", shadowOf(dialog).getTitle().toString());
		assertEquals("Saved", shadowOf(dialog).getMessage().toString());
		Game.click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("nativeDefaultPause", "nativeDefaultResume"), Game.calls());
	}
}
