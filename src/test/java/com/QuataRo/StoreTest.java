package com.QuataRo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;

import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/** Purchases, the store page, block apps and the licence refusal. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest
{
	private static final String TSTORE = "com.skt.skaf.A000Z00040";

	private final Main main = Game.start();

	@Test
	public void purchaseReachesTheGame()
	{
		IAPLibSetting setting = ReflectionHelpers.getField(main, "setting");
		assertEquals("YOUR_APP_ID", setting.AppID);
		assertSame(main.mClientListener, setting.ClientListener);
		Game.clearCalls();

		// The billing stand-in answers unpaid.
		main.BuyProduct("0900001234", "TID0001");
		assertEquals(Arrays.asList("nativePurchaseCallbackFailure"), Game.calls());

		// A completed purchase, reported through the listener as the store would.
		Game.clearCalls();
		main.mClientListener.onItemPurchaseComplete();
		assertEquals(Arrays.asList("nativePurchaseCallbackSuccess 0900001234 TID0001  -1 "), Game.calls());
	}

	@Test
	public void purchaseFailuresAndDialogEnds()
	{
		IAPLib.OnClientListener listener = main.mClientListener;
		Game.clearCalls();
		listener.onDlgPurchaseCancel();
		listener.onError(3, 0);
		listener.onDlgError();
		listener.onJoinDialogCancel();
		listener.onDlgAutoPurchaseInfoCancel();
		listener.onPurchaseDismiss();
		main.InitGooglePurchase();
		main.ConfirmPurchase(0, "receipt");

		assertEquals(Arrays.asList(
				"nativePurchaseCallbackFailure", "nativePurchaseCallbackFailure",
				"nativePurchaseCallbackRemoveLoadingImage", "nativePurchaseCallbackRemoveLoadingImage",
				"nativePurchaseCallbackRemoveLoadingImage", "nativePurchaseCallbackRemoveLoadingImage"), Game.calls());
	}

	@Test
	public void marketProductViewOpensTheTStoreApp()
	{
		main.ShowMarketProductView("0000123456");
		assertNull(shadowOf(main).getNextStartedActivity());

		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = TSTORE;
		app.activityInfo.name = TSTORE + ".Main";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(TSTORE), app);

		main.ShowMarketProductView("0000123456");
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals("COLLAB_ACTION", started.getAction());
		assertEquals(new ComponentName(TSTORE, TSTORE + ".A000Z00040"), started.getComponent());
		assertArrayEquals("PRODUCT_VIEW/0000123456/0".getBytes(), started.getByteArrayExtra("com.skt.skaf.COL.URI"));

		assertTrue(Game.exits(() -> main.ShowMarketProductView("0000123456", true)));
	}

	@Test
	public void blockAppsAreNamedAndTagThePurchase()
	{
		ShadowActivityManager activities = shadowOf((ActivityManager) main.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
		main._blockAppList.add("madkite");
		assertNull(main.IsBlockApp());

		ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
		service.service = new ComponentName("cc.cz.madkite.freedom", "cc.cz.madkite.freedom.Service");
		activities.setServices(Arrays.asList(service));
		assertEquals("cc_cz_madkite_freedom", main.IsBlockApp());

		activities.setServices(Collections.emptyList());
		activities.setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("org.madkite.helper", 1, null)));
		assertEquals("org_madkite_helper", main.IsBlockApp());

		Game.clearCalls();
		main.PurchaseSuccessCallback("0900001234", "TID0001", "info", -1, "");
		assertEquals(Arrays.asList("nativePurchaseCallbackSuccess 0900001234 TID0001 info_cc_cz_madkite_freedom -1 "), Game.calls());
	}

	@Test
	public void licenceRefusalShowsTheErrorDialogThatEndsTheGame()
	{
		// The licence service's stand-in answers, and refuses.
		main.new ArmServiceConnection().onServiceConnected(null, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		assertEquals("error", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("(14)"));
		assertTrue(Game.exits(() -> dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))));
		assertTrue(Game.exits(() -> dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH))));
		assertTrue(Game.exits(() -> Game.click(dialog, DialogInterface.BUTTON_NEGATIVE)));
	}
}
