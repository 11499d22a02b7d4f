// Stand-in for RTSUtility of the maker's engine library (com.jce.library), not in the repo.
// nativeInit is served by libGame.
package com.jce.library;

import android.app.Activity;

public class RTSUtility
{
	public Activity _superActivity;
	public Activity _currentActivity;

	public native void nativeInit();
}
