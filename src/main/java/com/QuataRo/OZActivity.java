/*
 * Wraps an in-app purchase library for a game activity. InitService builds the library setting
 * around mClientListener, and BuyProduct stores the product IDs and opens the purchase dialog on
 * the UI thread. Errors and dialog cancels go to PurchaseFailCallback. Success takes two steps:
 * the purchase-complete callback raises _purchaseCompleted, and a later dialog click fires
 * PurchaseSuccessCallback with the stored IDs and then clears the flag. ShowMarketProductView
 * opens the store app on a product page.
 */
package com.QuataRo;

import android.content.Intent;

import com.feelingk.lguiab.LguIAPLib;
import com.feelingk.lguiab.vo.IAPLibSetting;
import com.feelingk.lguiab.vo.ProductItemInfo;
import com.feelingk.lguiab.vo.UseItemInfo;

import java.util.List;

public abstract class OZActivity extends LguIAPLib {

	public OZActivity () {
		_appID  = "YOUR_APP_ID";
		Debug.Log (TAG + "Init");
	}

	protected LguIAPLib.OnClientListener mClientListener = new OnClientListener() {

		@Override
		public boolean lguIABonItemQueryComplete() {
			Debug.Log(TAG + "onItemQueryComplete!!");
			return true;
		}

		// 결제 완료시에 대한 Callback
		@Override
		public void lguIABonItemPurchaseComplete() {
			Debug.Log(TAG + "onItemPurchaseComplete!!");
			
			if (!_purchaseCompleted){
				_purchaseCompleted = true;
			}
		}

		@Override
		public void lguIABonError(int resultcode, int status) {
			Debug.Log(TAG + "lguIABonError resultcode : " + resultcode + ", status : " + status);
			PurchaseFailCallback();
		}

		@Override
		public void lguIABonWholeQuery(List<ProductItemInfo> productlist) {
			Debug.Log(TAG + "lguIABonWholeQuery!!");
		}

		@Override
		public void lguIABonItemUseQuery(UseItemInfo useItem) {
			Debug.Log(TAG + "lguIABonItemUseQuery!!");
		}

		@Override
		public void lguIABonItemAuthInfo(ProductItemInfo productitem) {
			Debug.Log(TAG + "lguIABonItemAuthInfo!!");
		}

		// 결제 팝업창에서 결제 취소를 하는 경우 사용 되는 Callback
		@Override
		public void lguIABonDlgPurchaseCancel() {  
			Debug.Log(TAG + "lguIABonDlgPurchaseCancel!!");
			PurchaseFailCallback();

		}

		@Override
		public void lguIABonDlgClick() {
			Debug.Log(TAG + "lguIABonDlgClick!!");

			// _purchaseCompleted 변수는 PurchaseSuccessCallback 작동을 한번만 하기위해 설정된 값
			if ( _purchaseCompleted == true){
				// The success hook gets the IDs stored by the latest BuyProduct, an empty receipt
				// and state, and quantity -1. A click while the flag is down, such as one after a
				// cancel, fires nothing.
				PurchaseSuccessCallback(_currentBuyProductID, _currentBuyProductTID, "", -1, "");
				_purchaseCompleted = false;
			}
		}

	};


	protected void InitService ()
	{
		Debug.Log (TAG + "InitService");
		// BuyProduct reuses this setting, and _libSetting stays null until this method runs, so
		// InitService has to come before any purchase.
		_libSetting = new IAPLibSetting(this, _appID, _bpIP, _bpPort, _isServiceServer, mClientListener);
		LguIAPLibInit(_libSetting);
	}
	protected void InitPurchase ()
	{
		Debug.Log (TAG + "InitPurchase");

	}
	protected void BuyProduct (String productID
			,String productTID)
	{
		_currentBuyProductID = productID;
		_currentBuyProductTID = productTID;


		Debug.Log (TAG + "productID : " + _currentBuyProductID);
		Debug.Log (TAG + "productTID : " + _currentBuyProductTID);
		
		final IAPLibSetting libSetting = _libSetting;
		// The IDs are stored before the dialog is posted so the callbacks can read them.
		// runOnUiThread lets BuyProduct be called from a non-UI thread.
		runOnUiThread(new Runnable(){
			public void run(){
				Debug.Log (TAG + "BuyProduct : lguIABpopPurchaseDlg");
				lguIABpopPurchaseDlg (OZActivity.this, _appID, productID, _bpUri, null, libSetting);
			}
		});


		
	}
	
	protected void ConfirmPurchase (int startID, String receiptID)
	{
		Debug.Log (TAG + "ConfirmPurchase");
	}

	protected abstract void PurchaseSuccessCallback (String productID, String transactionID,
			String receiptData, int quantity, String state);
	

	protected abstract void PurchaseFailCallback ();
	
	protected void ShowMarketProductView (String addressReference)
	{
		Intent intent = new Intent ();
		// An explicit activity of the store app is targeted, and the payload for addressReference
		// "123" becomes "PID=123".
		intent.setClassName ("android.lgt.appstore", "android.lgt.appstore.Store");
		intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra ("payload", "PID=" + addressReference);
		startActivity (intent);
	}
	
	protected abstract void RemoveLoadingImage ();
	
	private IAPLibSetting _libSetting = null;
	private static final String	TAG = "OZActivity : ";
	/**
	 * These hold the last IDs passed to BuyProduct, which the dialog-click callback reads back
	 * when it reports success.
	 */
	public String _currentBuyProductID = "Test";
	public String _currentBuyProductTID = "Test";	
	private final String _appID;
	private String _bpIP = null;
	private final String _bpUri = null;
	private String _bpPort = "0";
	private boolean _isServiceServer = true;
	private boolean _purchaseCompleted = false;
	

}
