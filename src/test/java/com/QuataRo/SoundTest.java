package com.QuataRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** The game's sound, through the Sound that Main made. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest
{
	private static final String PATH = "/sdcard/QuataRo/title.ogg";

	private final Main main = Game.start();
	private final Sound sound = ReflectionHelpers.getField(main, "_sound");

	private MediaPlayer music()
	{
		return ReflectionHelpers.getField(sound, "music");
	}

	@Test
	public void musicPlaysAndItsEndReachesTheGame()
	{
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(1000, 0));
		Game.clearCalls();

		sound.LoadMusic(PATH);
		sound.PlayMusic(0);
		assertTrue(music().isPlaying());
		assertFalse(music().isLooping());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
		assertEquals(Arrays.asList("nativeSoundMusicEndCallBack"), Game.calls());

		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		sound.LoadMusic("assets/bgm.ogg");
		// The player keeps to a real one's states: a stopped player must be prepared again.
		shadowOf(music()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		sound.PlayMusic(1);
		assertTrue(music().isPlaying());
		assertTrue(music().isLooping());
		sound.StopMusic();
		assertFalse(music().isPlaying());
		sound.PlayMusic(1);
		assertTrue(music().isPlaying());
	}

	@Test
	public void effectsVolumesPauseResumeAndVibration()
	{
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(1000, 0));
		assertEquals(0, sound.LoadEffect("/sdcard/QuataRo/hit.ogg"));
		assertEquals(1, sound.LoadEffect("assets/bgm.ogg"));
		sound.PlayEffect(0, 0);
		assertTrue(shadowOf(ReflectionHelpers.<android.media.SoundPool>getField(sound, "sounds")).wasPathPlayed("/sdcard/QuataRo/hit.ogg"));

		sound.LoadMusic(PATH);
		sound.PlayMusic(1);
		sound.SetMusicVolume(0.5f);
		assertEquals(0.5f, shadowOf(music()).getLeftVolume(), 0);
		sound.SetMasterVolume(0.5f);
		assertEquals(0.25f, shadowOf(music()).getLeftVolume(), 0);

		sound.Pause();
		assertFalse(music().isPlaying());
		main.RenderResume();
		assertTrue(music().isPlaying());

		sound.Vibration();
		assertEquals(200, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}
}
