// Stand-in for the maker's Nest SDK, not in the repo: it only logs what it is asked.
package com.jceworld.nest;

import android.content.Context;
import android.util.Log;

public class NestManager
{
	private static final NestManager instance = new NestManager();

	public static NestManager SharedInstance()
	{
		return instance;
	}

	public void Initialize(Context context)
	{
		Log.i("Nest", "Initialize");
	}

	public void CheckLocationAgreement()
	{
		Log.i("Nest", "CheckLocationAgreement");
	}
}
