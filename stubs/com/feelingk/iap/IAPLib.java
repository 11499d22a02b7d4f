// Stand-in for the T store IAP SDK's listener type, not in the repo.
package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class IAPLib
{
	public interface OnClientListener
	{
		Boolean onItemQueryComplete();
		void onItemPurchaseComplete();
		void onWholeQuery(ItemAuth[] itemAuth);
		void onItemUseQuery(ItemUse itemUse);
		void onItemAuthInfo(ItemAuthInfo itemAuthInfo);
		void onError(int errCode, int errExCode);
		void onDlgError();
		void onDlgPurchaseCancel();
		void onJoinDialogCancel();
		void onDlgAutoPurchaseInfoCancel();
		void onPurchaseDismiss();
	}
}
