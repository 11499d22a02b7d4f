/*
 * Plays game audio. A SoundPool holds short effects in numbered slots, and one MediaPlayer plays
 * background music; both are scaled by a shared master volume. Init must run first, because it
 * stores the Context used for assets and creates both players. Paths starting with "assets" are
 * opened from the app's assets after their first seven characters are dropped, and other paths go
 * to the players unchanged. Native code is called during Init and each time the music finishes.
 */
package com.QuataRo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

public class Sound
{
	/** Maximum number of simultaneous streams for the sound pool. */
	public static final int soundPoolCount = 6;
	/** Maximum number of sound effects. */
	public static final int _effectCount = 100;

	private int[] _effectID = new int[_effectCount];
	/**
	 * Holds the stream ID of the latest play of each effect slot. 0 means the slot was never
	 * played, and only positive IDs are paused, resumed, stopped or re-volumed.
	 */
	private int[] _effectStreamID = new int[_effectCount];

	private SoundPool sounds;
	private MediaPlayer music;

	// volume
	public float _masterVolume = 1.0f;
	public float _musicVolume = 1.0f;
	public float _effectVolume = 1.0f;

	/**
	 * Only PauseMusic sets this flag, so ResumeMusic restarts music that was paused but not music
	 * stopped with StopMusic.
	 */
	public boolean _pauseMusic = false;
	public int _currentEffectIndex = 0;
	public Context _context;

////////////////////////////////////////////////////////////////////////////////

	public void Init (Context context)
	{
		_context = context;
	
		nativeSoundCallBack();
		
		for(int i = 0 ; i < _effectCount ; i++)
			_effectID[i] = -1;
		for(int i = 0 ; i < _effectCount ; i++)
			_effectStreamID[i] = 0;
			
		sounds = new SoundPool(soundPoolCount, AudioManager.STREAM_MUSIC, 0);
		music = new MediaPlayer();
	}
	
	public void LoadMusic(String path)
	{
		if (music != null)
		{
			music.release();
			music = null;
		}
		
		try
		{
			music = new MediaPlayer();
			
			if(path.startsWith("assets"))
			{
				// Drops the prefix and its separator, so "assets/bgm.ogg" becomes "bgm.ogg".
				path = path.substring(7, path.length());
				AssetFileDescriptor afd = _context.getAssets().openFd(path);
				music.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
			}
			else
				music.setDataSource(path);
			music.prepare();
		}
		catch (Exception e)
		{
			Debug.Log(e.getMessage());
		}
	}

	public void PlayMusic(int loop)
	{
		if (music != null && !music.isPlaying())
		{
			music.seekTo(0);
			// The effective level is the product of both volumes; for example, 0.5 music at 0.8
			// master plays at 0.4.
			music.setVolume(_musicVolume * _masterVolume, _musicVolume * _masterVolume);
			music.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					MusicPlayEndCallback();
				}
			});
			
			// A value of 0 plays once, and any other value loops.
			if(loop == 0)
				music.setLooping(false);
			else
				music.setLooping(true);
			
			music.start();
		}
	}

	public void StopMusic()
	{
		if (music != null && music.isPlaying())
		{
			music.stop();
			// A stopped player must be prepared again before PlayMusic can seek and start it.
			try
			{
				music.prepare();
			}
			catch (Exception e)
			{
				Debug.Log(e.getMessage());
			}
		}
	}

	public void PauseMusic()
	{
		if (music != null && music.isPlaying() && !_pauseMusic)
		{
			_pauseMusic = true;
			music.pause();
		}
	}

	public void ResumeMusic()
	{
		if (music != null && !music.isPlaying() && _pauseMusic)
		{
			music.start();
			_pauseMusic = false;
		}
	}

	public void MusicPlayEndCallback()
	{
		nativeSoundMusicEndCallBack();
	}

////////////////////////////////////////////////////////////////////////////////

	public void SetMasterVolume(float volume)
	{
		// Setting both channel levels again pushes the new master volume into sound that is
		// already playing.
		_masterVolume = volume;
		this.SetMusicVolume(_musicVolume);
		this.SetEffectVolume(_effectVolume);
	}

////////////////////////////////////////////////////////////////////////////////

	public void SetMusicVolume(float volume)
	{
		_musicVolume = volume;

		// When nothing is playing, the level is only stored, and the next PlayMusic applies it.
		if (music != null && music.isPlaying())
		{
			music.setVolume(_musicVolume * _masterVolume, _musicVolume * _masterVolume);
		}
	}

	public void SetEffectVolume(float volume)
	{
		_effectVolume = volume;

		for(int i = 0; i < _effectCount ; i++)
		{
			// Only streams that have been played get the new level; later plays read the fields
			// directly.
			if(_effectStreamID[i] > 0)
				sounds.setVolume(_effectStreamID[i], _effectVolume * _masterVolume, _effectVolume * _masterVolume);
		}
	}

////////////////////////////////////////////////////////////////////////////////

	public int LoadEffect(String filename)
	{
		// Slots fill in load order, and the returned index is what PlayEffect and StopEffect take.
		// No more than _effectCount effects fit the fixed arrays.
		if(filename.startsWith("assets"))
		{
			try
			{
				filename = filename.substring(7, filename.length());
				AssetFileDescriptor afd = _context.getAssets().openFd(filename);
				_effectID[_currentEffectIndex] = sounds.load(afd, 1);
				afd.close();
				_currentEffectIndex++;
			}
			catch (Exception e)
			{
				Debug.Log(e.getMessage());
			}
		}
		else
		{
			_effectID[_currentEffectIndex] = sounds.load(filename, 1);
			_currentEffectIndex++;
		}
		return _currentEffectIndex-1;
	}

	public void PlayEffect(int index, int loop)
	{
		// The new stream ID replaces the slot's previous one, so StopEffect reaches only the
		// latest play of that effect.
		_effectStreamID[index] = sounds.play(_effectID[index], _effectVolume * _masterVolume, _effectVolume * _masterVolume, 1, loop, 1.0f);
	}

	public void StopEffect(int index)
	{
		if(_effectStreamID[index] > 0)
			sounds.stop(_effectStreamID[index]);
	}

	public void StopAllEffect()
	{
		for(int i = 0; i < _effectCount; i++)
			StopEffect(i);
	}

	public void release()
	{
		if (sounds != null)
		{
			// Effects and music are stopped before their players are released. Setting sounds to
			// null makes Pause and Resume skip the pool afterwards.
			this.StopAllEffect();
			sounds.release();
			sounds = null;
		}
		if (music != null)
		{
			this.StopMusic();
			music.release();
			music = null;
		}
	}

	public void Pause()
	{
		if(sounds != null)
		{
			for(int i = 0; i < _effectCount ; i++)
			{
				if(_effectStreamID[i] > 0)
					sounds.pause(_effectStreamID[i]);
			}
		}
		PauseMusic();
	}

	public void Resume()
	{
		if(sounds != null)
		{
			for(int i = 0 ; i < _effectCount ; i++)
			{
				if(_effectStreamID[i] > 0)
					sounds.resume(_effectStreamID[i]);
			}
		}
		ResumeMusic();
	}

	public void Vibration()
	{
		Vibrator  vib = (Vibrator)_context.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 200 milliseconds.
		vib.vibrate(200);
	}

	private native void nativeSoundCallBack();
	private native void nativeSoundMusicEndCallBack();
}
