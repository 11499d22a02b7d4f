package com.QuataRo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

/** Starts the game as the launcher does, and reads what reached the stand-in libGame. */
final class Game
{
	static Intent launcherIntent()
	{
		return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.QuataRo");
	}

	static ActivityController<Main> launch()
	{
		return Robolectric.buildActivity(Main.class, launcherIntent()).setup();
	}

	static Main start()
	{
		return launch().get();
	}

	/** Each call libGame was given, with its arguments, in order. */
	static List<String> calls()
	{
		return ShadowLog.getLogsForTag("libGame").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	static void clearCalls()
	{
		ShadowLog.clear();
	}

	/** Clicks a dialog's button and lets the main looper act on it. */
	static void click(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the action and tells whether it called System.exit, which is stopped there. */
	static boolean exits(Runnable action)
	{
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkPermission(Permission permission) {}

			@Override
			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}
		});
		try
		{
			action.run();
			return false;
		}
		catch (RuntimeException e)
		{
			for (Throwable t = e; t != null; t = t.getCause())
				if (t.getMessage() != null && t.getMessage().startsWith("exit "))
					return true;
			throw e;
		}
		finally
		{
			System.setSecurityManager(old);
		}
	}
}
