// Billing stand-in for the T store IAP SDK, not in the repo. It answers unpaid: its purchase
// dialog tells the registered listener that nothing was paid and never reports a purchase.
package com.feelingk.iap;

import android.app.Activity;

public class IAPActivity extends Activity
{
	/** The error code the stand-in's purchase dialog reports: nothing was paid. */
	public static final int UNPAID = -1;

	private IAPLibSetting setting;

	protected void IAPLibInit(IAPLibSetting setting)
	{
		this.setting = setting;
	}

	protected void popPurchaseDlg(String productID, String productName, String productTID, String bpInfo)
	{
		setting.ClientListener.onError(UNPAID, 0);
	}
}
