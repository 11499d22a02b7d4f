// Stand-in for the analytics SDK, which no registry here serves: no network, it logs the
// session's start and stop and keeps nothing else.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker
{
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance()
	{
		return instance;
	}

	public void startNewSession(String accountId, Context context)
	{
		Log.i("Analytics", "startNewSession " + accountId);
	}

	public void stopSession()
	{
		Log.i("Analytics", "stopSession");
	}

	public void setDebug(boolean debug) {}
	public void setSampleRate(int rate) {}
	public void trackEvent(String category, String action, String label, int value) {}
	public void setCustomVar(int index, String name, String value, int scope) {}
	public void trackPageView(String page) {}
	public void dispatch() {}
}
