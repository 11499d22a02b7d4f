// Billing stand-in for the LG U+ IAP SDK, not in the repo. It answers unpaid: its purchase
// dialog tells the listener that nothing was paid and never reports a purchase.
package com.feelingk.lguiab;

import android.app.Activity;

import com.feelingk.lguiab.vo.IAPLibSetting;
import com.feelingk.lguiab.vo.ProductItemInfo;
import com.feelingk.lguiab.vo.UseItemInfo;

import java.util.List;

public class LguIAPLib extends Activity
{
	public interface OnClientListener
	{
		boolean lguIABonItemQueryComplete();
		void lguIABonItemPurchaseComplete();
		void lguIABonError(int resultcode, int status);
		void lguIABonWholeQuery(List<ProductItemInfo> productlist);
		void lguIABonItemUseQuery(UseItemInfo useItem);
		void lguIABonItemAuthInfo(ProductItemInfo productitem);
		void lguIABonDlgPurchaseCancel();
		void lguIABonDlgClick();
	}

	protected void LguIAPLibInit(IAPLibSetting setting)
	{
	}

	protected void lguIABpopPurchaseDlg(Activity activity, String appID, String productID,
			String bpUri, String option, IAPLibSetting setting)
	{
		setting.listener.lguIABonError(-1, 0);
	}
}
