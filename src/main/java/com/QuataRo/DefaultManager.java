package com.QuataRo;

import android.app.Activity;
import android.content.Context;

/** Holds the activity and context that the game's default services work with. */
public class DefaultManager
{
	private Activity _activity;
	private Context _context;

	public void Init(Activity activity, Context context)
	{
		_activity = activity;
		_context = context;
		Debug.Log("DefaultManager : Init");
	}
}
