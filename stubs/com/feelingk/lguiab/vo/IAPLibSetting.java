// Stand-in for the LG U+ IAP SDK's settings, not in the repo.
package com.feelingk.lguiab.vo;

import android.content.Context;

import com.feelingk.lguiab.LguIAPLib;

public class IAPLibSetting
{
	public final LguIAPLib.OnClientListener listener;

	public IAPLibSetting(Context context, String appID, String bpIP, String bpPort,
			boolean isServiceServer, LguIAPLib.OnClientListener listener)
	{
		this.listener = listener;
	}
}
