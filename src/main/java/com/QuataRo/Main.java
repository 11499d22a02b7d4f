/*
 * Hosts a native game. onCreate loads the "Game" library, maps the device country to a language
 * code, sets up the helper objects and a GL surface view as content, takes a dim wake lock and
 * starts purchase setup. The lifecycle callbacks pass pause, stop, restart and resume to native
 * code and release or retake the wake lock; when the keyguard is up, the GL view's resume waits
 * until the user unlocks. The exit prompt and goAlert pause native code while shown. Purchase
 * callbacks go to native methods, and block-list helpers scan running services and processes by
 * package-name substring.
 */
package com.QuataRo;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.jce.library.RTSUtility;
import com.jce.library.TextToImage;
import com.jceworld.nest.NestManager;
import com.skt.arm.aidl.IArmService;

import java.util.List;
import java.util.Vector;

public class Main extends TSActivity
{	
	private static final String GAMECODE = "3";
	
	/**
	 * Integer codes handed to nativeSetLanguageCode; onCreate only ever sends ENG, KOR, JPN, CHN,
	 * TW, FR, GE or ES, never NULL or OTHER.
	 */
	public static final int LanguageCodeNULL = 0;
	public static final int LanguageCodeENG = 1;
	public static final int LanguageCodeKOR = 2;            
	public static final int LanguageCodeJPN = 3;
	public static final int LanguageCodeCHN = 4;            
	public static final int LanguageCodeTW = 5;               
	public static final int LanguageCodeFR = 6;
	public static final int LanguageCodeGE = 7;
	public static final int LanguageCodeES = 8;
	public static final int LanguageCodeOTHER = 9;
    
	public String _countryCode;
    /**
     * Set in onCreate to the external storage root plus "/QuataRo/", so it always ends in a slash
     * and file names can be appended directly.
     */
    public String _sdcardPath;    
    public static String _telInfo;
    
    private final String TAG = "Main : ";	
	/**
	 * Taken in onCreate and onResume, released in onPause and by the dialog exit paths before
	 * System.exit, so the screen is not kept awake after those exits.
	 */
	private PowerManager.WakeLock mWakeLock;
	/**
	 * Set only when the license check returns something other than 1; it lets the MENU key in the
	 * error dialog exit the process.
	 */
	private boolean _systemexit;
	/**
	 * When true by the time onCreate reaches the check, the license service is bound.
	 */
	private boolean _gold;
    /**
     * Remote interface taken from the binder in onServiceConnected and cleared in
     * onServiceDisconnected.
     */
    private IArmService service;    
    /**
     * Message for dialog id 0; it must be set before showDialog(0) because onCreateDialog reads it
     * when building the dialog.
     */
    private String resMsg;
    // T store 상품번호
    private String AID = "OA00000000";  
    private Sound _sound;
    public GameGLSurfaceView _glView;
    /**
     * Substring patterns matched against running service package names and process names by
     * IsBlockApp and CheckService/CheckProcess.
     */
    public Vector<String> _blockAppList = new Vector<String>();
    /**
     * Non-null only while a bind is in progress or held; releaseService unbinds and clears it so
     * runArmService can bind again later.
     */
    private ArmServiceConnection armCon;
    private DefaultManager _default;
    private RTSUtility _utility;
    private TextToImage _textToImage;
    private ADManager _adManager;
    GoogleAnalyticsTracker tracker;
    /**
     * Non-null only while registered; every path that unregisters it also nulls it, so it is never
     * unregistered twice.
     */
    UnlockReceiver unlockReceiver;
    
    // ------------------------------------------------
    // STORE 종류 정의 값
    // ------------------------------------------------
    public static final int STORE_AMAZON	= 0;
    public static final int STORE_ANDROID	= 1;
    public static final int STORE_TSTORE	= 2;
    
    protected void onCreate(Bundle savedInstanceState)
    {    	
        super.onCreate(savedInstanceState);
        
        Debug.Log("Main Init start");
        
        
		// requestWindowFeature has to come before setContentView, or Android throws; the
		// fullscreen flag likewise takes effect before the GL view is attached.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // The analytics session opened here is closed in onDestroy; dispatch sends the queued
        // event, custom variable and page view right away instead of waiting.
        tracker = GoogleAnalyticsTracker.getInstance();
        tracker.setDebug(true);
        tracker.startNewSession("UA-00000000-0", this);
        tracker.setSampleRate(100); //Enables tracking of 100% of AppMeasurement events.
        
        tracker.trackEvent("trackEvent-Activity", "trackEvent-Started", "trackEvent-onCreate", 77);
        tracker.setCustomVar(1, "setCustomVar-Activity", "setCustomVar-Started", 2);
        tracker.trackPageView("trackPageView-ActivityStarted");
        tracker.dispatch();        
        
		NestManager.SharedInstance().Initialize(this);
		
		// Has to run before any native method; nativeSetLanguageCode just below would otherwise
		// fail with UnsatisfiedLinkError.
		System.loadLibrary("Game");
		
		_sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QuataRo/";		
		// Example: a locale country of "DE" selects LanguageCodeGE (7); any unlisted country, such
		// as "US" or an empty string, falls through to LanguageCodeENG (1).
		_countryCode = getResources().getConfiguration().locale.getCountry(); 
		
		if(_countryCode.equals("KR") == true)
        {
            nativeSetLanguageCode(LanguageCodeKOR);
        }
        else if(_countryCode.equals("JP") == true)
        {
            nativeSetLanguageCode(LanguageCodeJPN);
        }
        else if(_countryCode.equals("CN") == true)
        {
            nativeSetLanguageCode(LanguageCodeCHN);
        }
        else if(_countryCode.equals("TW") == true)
        {
            nativeSetLanguageCode(LanguageCodeTW);
        }
        else if(_countryCode.equals("FR") == true)
        {
            nativeSetLanguageCode(LanguageCodeFR);
        }
        else if(_countryCode.equals("DE") == true)
        {
            nativeSetLanguageCode(LanguageCodeGE);
        }
        else if(_countryCode.equals("ES") == true)
        {
            nativeSetLanguageCode(LanguageCodeES);
        }
        else
        {
        	nativeSetLanguageCode(LanguageCodeENG);
        }
		
		_utility = new RTSUtility();
		_utility.nativeInit();
		// Both activity references point at this Main, so the utility talks to the same activity
		// that owns it.
		_utility._superActivity = this;
		_utility._currentActivity = this;


		// Init Default Class
		_default = new DefaultManager();
		_default.Init(this, this);	

		_sound = new Sound();
		_sound.Init(this);
		_sound.SetMasterVolume(1.0f);

		_textToImage = new TextToImage();
				
		// Create an OpenGL view. 
		_glView = new GameGLSurfaceView(this);
    	setContentView(_glView);
    	
    	_adManager = new ADManager(this);
    	
    	if(_gold == true)
        	runArmService();
        
		
        Debug.Log("Main Init finish");

        TelephonyManager tm =(TelephonyManager)getSystemService(TELEPHONY_SERVICE); 
        _telInfo = tm.getNetworkOperatorName();  
        
        PowerManager powerMgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
    	// A dim screen lock keeps the display on at low brightness while the game runs; the class
    	// name serves as the lock tag.
    	mWakeLock = powerMgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass().getName());
    	
    	if (mWakeLock != null){
            mWakeLock.acquire();         
        }
		// Runs last, after the library is loaded, because InitService ends by calling
		// nativePurchaseInit.
		InitService();
		
    }
    
    /**
     * Binds only when no connection exists, and returns true in that case as well; if binding
     * throws, it clears any partial connection and returns false.
     */
    private boolean runArmService() {
        boolean isOK = true;
        
        try {
            if(armCon == null) {
                armCon = new ArmServiceConnection();
                // The intent has no component; its action is the interface's class name, which
                // selects the service to bind.
                bindService(
                        new Intent(IArmService.class.getName()),
                        armCon,Context.BIND_AUTO_CREATE);
                
            } 
        } catch(Exception e) {
            releaseService();
            isOK = false;
        }
        return isOK;
    }
    /**
     * Runs the license check once per bind: it calls executeArm with AID, shows the error dialog
     * for any result other than 1, and unbinds afterward in every case.
     */
    class ArmServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName name,
                IBinder boundService) {
            // Reuses an interface left from an earlier bind; onServiceDisconnected clears it so a
            // later bind takes the new binder.
            if(service == null)
                service = IArmService.Stub.asInterface(
                        (IBinder)boundService);
            
            try {
                int res = service.executeArm(AID);
                
                if(res == 1) {
                    // 라이센스 검증성공이면 정상 처리 
                } else {
                    // 라이센스 검증실패시 오류 메시지 표시 후 종료 대기
                    _systemexit = true;
                    
                    // Each listed result code picks its own fixed message, and any code not listed
                    // gets the default one; the message is stored in resMsg for the dialog.
                    switch(res){
                    case -268435452:
                    	resMsg = " 일시적인 장애로 라이선스 발급에 실패하였습니다.잠시후에 다시 시도해 주십시요.(04)";
                    	break;
                    case -268435448:
                    	resMsg = "일시적인 장애로 라이선스 발급에 실패하였습니다.잠시후에 다시 시도해 주십시요.(08)";
                    	break;
                    case -268435447:
                    	resMsg = "상품 구매내역 확인에 실패하였습니다.자세한 사항은 고객센터로 문의 바랍니다.(09)";
                    	break;
                    case -268435446:
                    	resMsg = " Tstore 미가입된 단말입니다(0A)";
                    	break;
                    case -268435444:
                    	resMsg = "일시적인 장애로 라이선스 발급에 실패하였습니다.잠시후에 다시 시도해 주십시요.(0C)";
                    	break;
                    case -268435443:
                    	resMsg = "어플리케이션의 라이선스 정보 확인이 불가능합니다.자세한 사항은 고객센터로 문의 바랍니다.(0D)";
                    	break;
                    case -268435442:
                    	resMsg = "일시적인 장애로 라이선스 발급에 실패하였습니다.잠시후에 다시 시도해 주십시요.(0E)";
                    	break;
                    case -268435439:
                    	resMsg = "핸드폰 번호를 확인할 수 없습니다.USIM 장착여부 확인 및 USIM 잠금이 된 경우 해제를 해주시기 바랍니다. (11)";
                    	break;
                    case -268435438:
                    	resMsg = "어플리케이션의 정보 확인이 불가능합니다.    자세한 사항은 고객센터로 문의 바랍니다.(12)";
                    	break;
                    case -268435437:
                    	resMsg = "핸드폰에서 데이타통신(3G, WIFI)이 되고 있지 않습니다.핸드폰의 데이터 통신 설정부분을 확인 후 재 실행을 해 주십시요. (13)";
                    	break;
                    case -268435436:
                    	resMsg = "Tstore 전용프로그램이 설치 되어 있지 않습니다.Tstore 전용프로그램을 설치하신 후 재 실행을 해 주십시요. (14)";
                    	break;
                    case 1:
                    	resMsg = "라이센스 발급이 성공하였습니다(1)";
                    	break;
                    default:
                    	resMsg = "예상치 못한 오류입니다. 다시 시도해 주세요.";
                    }
                    
                    // Dialog id 0 is built by onCreateDialog below; it cannot be cancelled, so it
                    // leaves only through the exit button or the MENU/SEARCH keys in onKey.
                    showDialog(0);
                }
            } catch(Exception e) {
                // If the remote call throws, the service is unbound and no dialog is shown, so the
                // game goes on.
                releaseService();
                return;
            }
            releaseService();
        }
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };
    /**
     * Does nothing when nothing is bound, so calling it again is harmless.
     */
    private void releaseService() {
        if(armCon != null) {
            unbindService(armCon);
            armCon = null;
        }
    }
    /**
     * Only id 0 produces a dialog and any other id returns null; Android caches the dialog per id,
     * so resMsg is read when id 0 is first created.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        
        switch (id) {
        case 0:
        	
            dialog = new AlertDialog.Builder(this)
            .setTitle("error")
            .setMessage(resMsg)
            .setCancelable(false)
            .setOnKeyListener(onKey)
            .setNegativeButton("exit",
                    new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	// Releases the lock before System.exit, since the process ends without
                    	// going through onPause.
                    	if (mWakeLock != null && mWakeLock.isHeld()) 
                            mWakeLock.release();
                        System.exit(0);
                    }
                }
            ).create();
        }
        return dialog;
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        // The GL view, sound and native game are paused together; onResume resumes only the GL
        // view, and the rest resumes through RenderResume.
        _glView.onPause();
        _sound.Pause();
        nativeDefaultPause();
        
        if (mWakeLock != null && mWakeLock.isHeld()) 
            mWakeLock.release();
        // A receiver still waiting for unlock is removed so it does not outlive the paused
        // activity; onResume registers a new one if the device is still locked.
        if(unlockReceiver != null)
        {
        	unregisterReceiver(unlockReceiver);
        	unlockReceiver = null;
        }
    }
    
    @Override
    protected void onStop()
    {
    	super.onStop();
    	
    	nativeDefaultStop();
    }
    
    /**
     * Waits for ACTION_USER_PRESENT, resumes the GL view once, then unregisters itself, so later
     * unlocks do nothing until onResume registers it again.
     */
    private class UnlockReceiver extends BroadcastReceiver
    {
    	public void onReceive(Context context, Intent intent)
    	{
    		if(intent.getAction().equals(Intent.ACTION_USER_PRESENT) == true)
    		{
    			_glView.onResume();
    			
    			if(unlockReceiver != null)
    			{
    				unregisterReceiver(unlockReceiver);
    				unlockReceiver = null;
    			}
    		}
    	}
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        if (mWakeLock != null && !mWakeLock.isHeld()) 
            mWakeLock.acquire();
        
        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		// While the keyguard is up, the GL view is not resumed; that happens only when the user
		// unlocks the device.
		if(keyguardManager.inKeyguardRestrictedInputMode() == true)
		{
			IntentFilter unlockReceiverfilter = new IntentFilter();
			unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
			unlockReceiver = new UnlockReceiver();
			registerReceiver(unlockReceiver, unlockReceiverfilter);
		}
		else
		{
			_glView.onResume();
		}
    }
    
    @Override
    protected void onStart()
    {
    	super.onStart();
    }
    
    @Override
    protected void onRestart()
    {
    	super.onRestart();
    	
    	nativeDefaultRestart();
    }
    
    /**
     * Resumes sound and the native game, which onResume does not do itself.
     */
    public void RenderResume()
    {
    	_sound.Resume();
    	nativeDefaultResume();
    }
    
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Back is consumed so the activity does not finish; the exit prompt is shown instead.
    	if (keyCode == KeyEvent.KEYCODE_BACK) 
    	{
    		isDestroy();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);		
    }

    /**
     * Builds a non-cancellable exit prompt, in Korean when the locale country is "KR" and in
     * English otherwise. The positive button carries the "No" label and resumes native code; the
     * negative button carries "Yes", releases the wake lock and exits.
     */
    public void isDestroy()
    {    
		    String title;		    
		    String message;		    
		    String button1;
		    String button2;
		    
		    if(getResources().getConfiguration().locale.getCountry().equals("KR") == true)	{
		         title = "QuataRo";             
		         message = "정말로 종료하시겠습니까?"; 
		         button1 = "아니오";            
		         button2 = "예";
		    }	
		    else{
		         title = "QuataRo";
		         message = "Do you want to exit?";
		         button1 = "No";
		         button2 = "Yes";
		    }
		    
		    final AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(title);    						   
			alert.setMessage(message);					  
			alert.setIcon(R.drawable.icon);					  
			alert.setCancelable(false);					  		
			
		    alert.setPositiveButton(button1, new DialogInterface.OnClickListener() {
		    	@Override
		        public void onClick(DialogInterface dialog, int which) {
		    		dialog.dismiss();
		    		nativeDefaultResume();		    		 
		        }
		    });			
			
			alert.setNegativeButton(button2, new DialogInterface.OnClickListener() {
			    	@Override
			        public void onClick(DialogInterface dialog, int which) {
			    		if (mWakeLock != null && mWakeLock.isHeld()) 
			                mWakeLock.release();
			    		System.exit(0);
			        }
			    });
	    alert.show();
	    
	    // show returns at once, so the native game is paused here while the prompt is up; the "No"
	    // handler resumes it.
	    nativeDefaultPause();		    
    }
        
    @Override
    protected void onDestroy()
    {
    	// Releases sound and the GL view, closes the analytics session, then ends the whole
    	// process, so no activity instance or native state survives.
    	super.onDestroy();	 
    	
	    if(_sound != null)	    	
	    	{
	    		_sound.release();
	    		_sound = null;
	    		
	    	}
	    
	    if(_glView != null) 
    	{
    		_glView.onDestroy();
    		_glView = null;
    	}
	 
	    tracker.stopSession();
	    
	    Debug.Log("DESTROY");
	    
	    System.exit(0);
    }

    
    public byte[] returnSDCardPath()
    {
    	// Encoded with the platform default charset; the trailing slash set in onCreate is
    	// included.
    	return _sdcardPath.getBytes();
    }
    
    public void MemoryCheck()
    {
    	//Runtime정보를 이용한 방법
		long freeMem = Runtime.getRuntime().freeMemory();
		long maxMem = Runtime.getRuntime().maxMemory();
		long totalMem = Runtime.getRuntime().totalMemory();
        
		//nativeheap 정보를 이용한 방법
        long nativeHeapFreeSize = android.os.Debug.getNativeHeapFreeSize();
        long nativeHeapAllocatedSize = android.os.Debug.getNativeHeapAllocatedSize();
        long nativeHeapSize = android.os.Debug.getNativeHeapSize();
        
        Debug.Log("ALPO - --------------------------------------------------");
        Debug.Log("ALPO - freeMem : " + freeMem);
        Debug.Log("ALPO - maxMem : " + maxMem);
        Debug.Log("ALPO - totalMem : " + totalMem);
        Debug.Log("ALPO - nativeHeapFreeSize : " + nativeHeapFreeSize);
        Debug.Log("ALPO - nativeHeapAllocatedSize : " + nativeHeapAllocatedSize);
        Debug.Log("ALPO - nativeHeapSize : " + nativeHeapSize);
        Debug.Log("ALPO - --------------------------------------------------");
        
    }
    
    /**
     * The long heap size is cast to int, so values above Integer.MAX_VALUE bytes wrap around.
     */
    public int GetNativeHeapAllocatedSize()
    {
    	return (int)android.os.Debug.getNativeHeapAllocatedSize();	
    }
    
    //parameter(AlertTitle,AlertMessage)로 메시지 박스 표시
  	public void goAlert(String AlertTitle, String AlertMessage)
  	{
  		
  		// Shows a single-button "Close" dialog that cannot be cancelled; native code is paused
  		// right after show and resumed when Close is pressed.
  		final AlertDialog.Builder alert = new AlertDialog.Builder(this);

  		alert.setTitle(AlertTitle);
  		alert.setMessage(AlertMessage);
  		alert.setCancelable(false);
  		
  		//버튼 명을 Close로 표시
  		String buttonName = "Close"; 

  		alert.setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
  			public void onClick(DialogInterface dialog, int whichButton) {
  				dialog.dismiss();
  				nativeDefaultResume(); 
  			}
  		});
  		alert.show();		
  		nativeDefaultPause();
  		
  	}
  	/**
  	 * Opens the product page through the base-class overload, then ends the process if exit is
  	 * true, without releasing the wake lock.
  	 */
  	protected void ShowMarketProductView(String addressReference, boolean exit)
    {
    	ShowMarketProductView(addressReference);
     
        Debug.Log("Main : ShowMarketProductView address : " + addressReference);
     
        if( exit)
        {
        	Debug.Log("Main : ShowMarketProductView : exit");
         
        	System.exit(0);
        }
     }
    
 /**
  * When the block list has at least one entry, the purchase information gets a suffix of "_" plus
  * a fixed package name with dots changed to underscores, e.g. "x" becomes
  * "x_cc_cz_madkite_freedom", before it goes to native code.
  */
 protected void PurchaseSuccessCallback(String poructID,String orderID,String purchaseInformation, int startID, String notificationID)
 {
    	String str = new String();
    	
    	int i = 0;
    	if(i < _blockAppList.size())
    	{
    		CheckService(_blockAppList.elementAt(i));
    		str = "cc.cz.madkite.freedom".replace(".", "_");
    		purchaseInformation = purchaseInformation + "_" + str;
    	}
    	
    	nativePurchaseCallbackSuccess(poructID, orderID, purchaseInformation, startID, notificationID);
 }
    
 /**
  * Checks each block-list entry against running services first and then processes, and returns the
  * first match with dots changed to underscores, e.g. "a.b.c" becomes "a_b_c". It returns null
  * when the list is null or when nothing matches.
  */
 public String IsBlockApp()
 {
    	String blockAppName = new String();
    	blockAppName = null;
    	
    	if(_blockAppList == null)
    	{
    		
    		return blockAppName;
    	}
    	
     	for(int i=0; i<_blockAppList.size(); i++)
    	{
    		Debug.Log("Block App List : " + _blockAppList.elementAt(i));
    	    
    		blockAppName = null;
    		
    		blockAppName = CheckService(_blockAppList.elementAt(i));
    		
    		if( blockAppName != null)
    		{
    			blockAppName = blockAppName.replace(".", "_");
    			
    			return blockAppName;
    		}
    		
    		blockAppName = CheckProcess(_blockAppList.elementAt(i));
    		
    		if(  blockAppName != null)
    		{
    			blockAppName = blockAppName.replace(".", "_");
    			
    			return blockAppName;
    		}
    	}
     	
    	return null;
    }
 
 /**
  * Looks at up to 100 running services and returns the first package name containing str as a
  * substring, or null; an empty str matches the first service listed.
  */
 protected String CheckService(String str)
 {
	 String packageName = null;
     
	 ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE);
     
	 List<ActivityManager.RunningServiceInfo> rs = am.getRunningServices(100);
     
	 Debug.Log("package size : "+rs.size());
      for (int i = 0; i < rs.size(); i++)
      {
              ActivityManager.RunningServiceInfo rsi = rs.get(i);
              Debug.Log("PackageName : "+rsi.service.getPackageName());
              if(rsi.service.getPackageName().contains(str))
              {
            	  packageName = rsi.service.getPackageName();
            	  return packageName;
              }
      }
      
      return packageName;
 }
 
 /**
  * Same substring match as CheckService, but on running process names; a process name such as
  * "pkg:remote" also matches a pattern "pkg".
  */
 protected String CheckProcess(String str)
 {
	 String packageName = null;
     
	 ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE);
     List<ActivityManager.RunningAppProcessInfo> applist = am.getRunningAppProcesses();

     Debug.Log("applist size : "+applist.size());
     for(int i = 0; i < applist.size(); i++)
     {
    	 ActivityManager.RunningAppProcessInfo rapi = applist.get(i);
    	 
    	 Debug.Log("ProcessName : "+ rapi.processName);
    	 
    	 if(rapi.processName.contains(str))
    	 {
    		 packageName = rapi.processName;
    		 
    		 return packageName;
    	 }
     }
     
     return packageName; 
 }
 
 protected void PurchaseFailCallback()
 {
	 nativePurchaseCallbackFailure();
 }
 
 protected void RemoveLoadingImage()
 {
	 nativePurchaseCallbackRemoveLoadingImage();
 }
 
 public void InitGooglePurchase()
 {
	 InitPurchase();
	 Debug.Log("Main : InitGooglePurchase");
 }
 
 
 //설치된 패키지의 버전명 가져오기
 public byte[] getVersionName()
	{
		// Returns the app's own version name as default-charset bytes, or null if the package
		// lookup throws NameNotFoundException.
		PackageInfo pi = null;
		byte[] version = null;
		  
		try 
		{
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
     
			version = pi.versionName.getBytes();
			
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			
		}
		
		return version;
	}
 
 @Override
 public void InitService() 
 {
     // Base-class setup runs before nativePurchaseInit, so native purchase state starts only after
     // the Java side is ready.
     super.InitService();
     Debug.Log(TAG + "InitService");
     nativePurchaseInit();
 }
 @Override
 public void ConfirmPurchase(int startID, String receiptID)
 {
  super.ConfirmPurchase(startID, receiptID);
  Debug.Log("Main : ConfirmPurchase");
 }    
    

    
	/**
	 * Key handler for the license error dialog: MENU exits only after a failed check, SEARCH
	 * always exits, and returning false leaves other keys to the default handling, which cannot
	 * cancel this dialog.
	 */
	private DialogInterface.OnKeyListener onKey = new DialogInterface.OnKeyListener()
    {
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_MENU:
					if(_systemexit == true)
					{
						if (mWakeLock != null && mWakeLock.isHeld()) 
							mWakeLock.release();
						System.exit(0);
					}
					break;
					
				case KeyEvent.KEYCODE_SEARCH:
					Debug.Log("Serch!!!!");
					if (mWakeLock != null && mWakeLock.isHeld()) 
						mWakeLock.release();
					System.exit(0);
					break;
			}

			return false;
        }
    };
    
    /* 초기화 */	
 	private native void nativeSetLanguageCode(int languageCode);
    
    /**
     * These are implemented in the "Game" library loaded in onCreate; calling them before that
     * load throws UnsatisfiedLinkError.
     */
    private native void nativeDefaultPause();
	private native void nativeDefaultRestart();
    private native void nativeDefaultResume();
    private native void nativeDefaultStop();
    
    //블록앱 처리
    private native void nativeDefaultBlockApp(String blockAppName);
    
    private native void nativePurchaseInit();
    /**
     * PurchaseSuccessCallback passes its startID argument in the positiveResult slot and
     * notificationID in stringResult.
     */
    private native void nativePurchaseCallbackSuccess(String poructID,String orderID,String purchaseInformation, int positiveResult, String stringResult);
    private native void nativePurchaseCallbackFailure();
    private native void nativePurchaseCallbackRemoveLoadingImage();

}
