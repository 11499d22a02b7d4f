package com.QuataRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** UriActivity's flag file, and the device facts the game asks for. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest
{
	@Test
	public void uriActivityStartsMainAndClearsItsFlagWhenRecreated()
	{
		File data = new File("/data/data/com.QuataRo");
		File flag = new File(data, "uricheck.dat");
		boolean made = data.mkdirs();
		try
		{
			UriActivity first = Robolectric.buildActivity(UriActivity.class).setup().get();
			assertTrue(flag.exists());
			Intent started = shadowOf(first).getNextStartedActivity();
			assertEquals(Main.class.getName(), started.getComponent().getClassName());

			// A new start opens Main even when an earlier run left the flag behind.
			UriActivity again = Robolectric.buildActivity(UriActivity.class).setup().get();
			assertFalse(again.isFinishing());
			assertEquals(Main.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

			// Re-created with its saved state after Main has ended, it clears the flag and finishes.
			UriActivity recreated = Robolectric.buildActivity(UriActivity.class).setup(new Bundle()).get();
			assertFalse(flag.exists());
			assertTrue(recreated.isFinishing());
		}
		finally
		{
			flag.delete();
			if (made)
			{
				data.delete();
				data.getParentFile().delete();
			}
		}
	}

	@Test
	public void deviceFacts()
	{
		Main main = Game.start();

		assertTrue(new String(main.returnSDCardPath()).endsWith("/QuataRo/"));
		assertEquals("1.0", new String(main.getVersionName()));
		assertTrue(main.GetNativeHeapAllocatedSize() >= 0);
		assertNotNull(Main._telInfo);
		main.MemoryCheck();
		assertTrue(ShadowLog.getLogsForTag("QuataRo").stream().anyMatch(l -> l.msg.startsWith("ALPO - maxMem : ")));
	}
}
