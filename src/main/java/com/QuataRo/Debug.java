package com.QuataRo;

import android.util.Log;

/** The game's log: every message goes to the Android log under the tag "QuataRo". */
public class Debug
{
	public static void Log(String message)
	{
		Log.d("QuataRo", message);
	}
}
