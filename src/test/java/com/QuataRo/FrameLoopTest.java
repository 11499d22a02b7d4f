package com.QuataRo;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** The frame loop, driven by hand as the GL thread would. */
@RunWith(RobolectricTestRunner.class)
public class FrameLoopTest
{
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> null);
	private GameRenderer renderer;

	@Before
	public void start()
	{
		// The renderer's flags are static and outlive other tests in the shared sandbox.
		GameRenderer._reload = GameRenderer._reloadStart = GameRenderer._isOnSurefaceCreated = false;
		renderer = Game.start()._glView._renderer;
	}

	/** A new surface of the given size, then the given number of frames. */
	private List<String> surface(int width, int height, int frames)
	{
		Game.clearCalls();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, width, height);
		for (int i = 0; i < frames; i++)
			renderer.onDrawFrame(gl);
		return Game.calls();
	}

	private static List<String> times(int n, String call)
	{
		return Collections.nCopies(n, call);
	}

	@Test
	public void newPortraitSurfaceReloadsThenSteps()
	{
		assertEquals(Arrays.asList(
				"nativeDefaultResize 480 800",
				"nativeDefaultUnloadTexture",
				"nativeDefaultReloadTexture",
				"nativeDefaultResume",
				"nativeDefaultStep",
				"nativeDefaultStep"), surface(480, 800, 7));
	}

	@Test
	public void frameLoopRules()
	{
		// A landscape size never starts a reload: each frame steps the game.
		assertEquals(times(3, "nativeDefaultStep"), surface(800, 480, 3));

		// A re-created surface (not the first) also sends nativeDefaultStartReload.
		surface(480, 800, 6);
		List<String> expected = new ArrayList<>(Arrays.asList("nativeDefaultResize 480 800", "nativeDefaultUnloadTexture"));
		expected.addAll(times(5, "nativeDefaultStartReload"));
		expected.addAll(Arrays.asList("nativeDefaultReloadTexture", "nativeDefaultResume", "nativeDefaultStep"));
		assertEquals(expected, surface(480, 800, 6));
	}
}
