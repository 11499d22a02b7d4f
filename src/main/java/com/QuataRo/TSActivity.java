/*
 * Wraps a second in-app purchase library for a game activity. InitService registers
 * mClientListener with the library, and BuyProduct stores the product IDs and opens the purchase
 * dialog on the UI thread. The purchase-complete callback reports success at once with the stored
 * IDs. Errors and purchase cancels report failure, and the other dialog outcomes only ask the
 * subclass to remove its loading image. ShowMarketProductView opens a product page in the store
 * app when that app is installed.
 */
package com.QuataRo;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public abstract class TSActivity extends IAPActivity {
	private static final String	TAG = "TSActivity : ";
	private String AID  = "YOUR_APP_ID";
	private String _currentBuyProductID;
	private String _currentBuyProductTID;
	public TSActivity ()
	{
		Debug.Log ("TSActivity Init");
	}

	/**
	 * The query callbacks only log; every other callback calls one or more of the three abstract
	 * hooks.
	 */
	IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener()
	{
		@Override
		public Boolean onItemQueryComplete()
		{
			Debug.Log (TAG + "onquerycomplete");
			return true;
		}

		@Override
		public void onItemPurchaseComplete()
		{
			Debug.Log (TAG + "payment complete 1");

			// Success carries the IDs from the latest BuyProduct, an empty receipt and state, and
			// quantity -1.
			PurchaseSuccessCallback(_currentBuyProductID, _currentBuyProductTID,"", -1, "");

			Debug.Log (TAG + "payment complete 2");
		}

		@Override
		public void onWholeQuery(ItemAuth[] itemAuth)
		{
			Debug.Log (TAG + "onwholequery");
		}

		@Override
		public void onItemUseQuery( ItemUse itemUse )
		{
			Debug.Log (TAG + "onusequery");
		}

		@Override
		public void onItemAuthInfo( ItemAuthInfo itemAuthInfo )
		{
			Debug.Log (TAG + "onauthinfo");
		}
		
		@Override
		public void onError (int errCode, int errExCode)
		{
			// With only a default branch, every error code fails the purchase, and errExCode is
			// ignored.
			switch (errCode)
			{
				default :
					PurchaseFailCallback ();
				Debug.Log (TAG + "onerror : " + errCode);
				break;
			}
		}
		
		@Override
		public void onDlgError ()
		{
			// Dialog errors and the join, auto-purchase-info and dismiss cases do not call
			// PurchaseFailCallback; they only clear the loading image.
			RemoveLoadingImage ();
			
			Debug.Log (TAG + "ondlgerror");
		}
		
		@Override
		public void onDlgPurchaseCancel ()
		{
			PurchaseFailCallback ();
			Debug.Log (TAG + "oncancel");
		}
		
		@Override
		public void onJoinDialogCancel ()
		{
			RemoveLoadingImage ();
			
			Debug.Log (TAG + "onJoinDialogCancel");
		}
		
		@Override
		public void onDlgAutoPurchaseInfoCancel ()
		{
			RemoveLoadingImage ();
			
			Debug.Log (TAG + "onDlgAutoPurchaseInfoCancel");
		}
		
		@Override
		public void onPurchaseDismiss ()
		{
			RemoveLoadingImage ();
			
			Debug.Log (TAG + "onPurchaseDismiss");
		}
	};

	protected void InitService ()
	{
		Debug.Log ("TSActivity : InitService");
		IAPLibSetting iapLibSetting = new IAPLibSetting ();
		iapLibSetting.AppID = AID;
		iapLibSetting.BP_IP = null;
		// No server address is given and the port is 0, so only the app ID and the listener carry
		// values.
		iapLibSetting.BP_Port = 0;
		iapLibSetting.ClientListener = mClientListener;
		
		try
		{
			IAPLibInit (iapLibSetting);
		}
		catch
		(Exception e)
		{
			// An init failure is only printed, and no hook is called.
			e.printStackTrace ();
		}
	}
	
	protected void InitPurchase ()
	{
		Debug.Log ("TSActivity : InitPurchase");
	}
	
	protected void BuyProduct (final String productID, final String productTID)
	{
		_currentBuyProductID = productID;
		_currentBuyProductTID = productTID;

		Debug.Log (TAG + "productID : " + _currentBuyProductID);
		Debug.Log (TAG + "productTID : " + _currentBuyProductTID);

		runOnUiThread(new Runnable(){
			public void run(){
				// Passes productID and productTID to the dialog, with the other two arguments
				// null.
				TSActivity.this.popPurchaseDlg(productID, null, productTID, null);
			}
		});
	}

	protected void ConfirmPurchase (int startID, String receiptID)
	{
		Debug.Log (TAG + "ConfirmPurchase");
	}
	
	protected abstract void PurchaseSuccessCallback (String productID, String productTID,
													 String receiptData, int quantity, String state);
	protected abstract void PurchaseFailCallback ();
	
	protected void ShowMarketProductView (String addressReference)
	{
		PackageManager pm = getPackageManager ( );

		if ( pm != null )
		{
			// This is null when the store app is not installed, and then nothing is launched.
			Intent it = pm.getLaunchIntentForPackage("com.skt.skaf.A000Z00040");

			if ( it != null )
			{
				it.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );

				//콜라보레이션 서비스 액티비티 지정
				it.setClassName("com.skt.skaf.A000Z00040","com.skt.skaf.A000Z00040.A000Z00040");

				// 인텐트 액션
				it.setAction("COLLAB_ACTION");

				// For addressReference "0000123" the URI is "PRODUCT_VIEW/0000123/0", sent as
				// bytes in the platform default charset.
				String uri = "PRODUCT_VIEW/"+addressReference+"/0";
				// 인텐트 파라미터
				it.putExtra("com.skt.skaf.COL.URI", uri.getBytes());

				it.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");

				//콜라보레이션 서비스 액티비티 실행
				startActivity( it );
			}
		}
	}
	
	protected abstract void RemoveLoadingImage ();
}
