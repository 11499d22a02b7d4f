/*
 * Hosts the game's OpenGL view and forwards its lifecycle, touch and accelerometer input to native
 * code. The constructor installs a GameRenderer and looks up the package's APK and data directory
 * paths. It passes those paths to nativeDefaultInit and then registers an accelerometer listener.
 * onTouchEvent sorts each MotionEvent into a down, move or up coordinate batch of at most five
 * pointers and hands the batch to the matching native handler. onPause unregisters the listener,
 * onResume registers the same listener again, and onDestroy calls nativeDefaultDone.
 */
package com.QuataRo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.MotionEvent;

public class GameGLSurfaceView extends GLSurfaceView
{
    //自定义渲染器
	GameRenderer _renderer;
    
    //上下文
    Context _context;
    
    /**
     * Created once in initAccelerometer and kept, so that onPause can unregister and onResume
     * re-register the very same object.
     */
    SensorEventListener _accelListener;
    
    //构造函数
    public GameGLSurfaceView(Context context)
    {
    	super(context);
    	_context = context;
    	
        _renderer = new GameRenderer(context);
        setRenderer(_renderer);
        
        // Keeping the EGL context across pauses is only requested above API 11 (Honeycomb), and
        // only while the renderer's static surface flag is still false.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
        {
        	if(_renderer.GetIsonSurfaceCreated() == false)//第一次创建
        	{
        		setPreserveEGLContextOnPause(true);
        	}
        }
        
        PackageManager pkgManager = context.getPackageManager();		
		ApplicationInfo applicationInfo;
		try
		{
			// Lookup failure aborts construction with a RuntimeException, because native init
			// cannot run without these paths.
			applicationInfo = pkgManager.getApplicationInfo("com.QuataRo", 0);
		}
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}
		String apkFilePath = applicationInfo.sourceDir;
		String dataDirPath = applicationInfo.dataDir;
		// Native init receives the APK path and the app's data directory before any touch or
		// sensor event is forwarded.
		nativeDefaultInit(apkFilePath, dataDirPath);
		initAccelerometer();
    }
    
  //触摸回调
    boolean singleFingerDown = false;
    /**
     * Start point of the current single-finger press, used by ACTION_MOVE to ignore small jitter.
     */
    float downX = 0,downY = 0;
    public boolean onTouchEvent(MotionEvent pMotionEvent)
    {
    	int pointerCount = pMotionEvent.getPointerCount();
    	// Clamping to five keeps the fixed five-slot arrays below from overflowing; pointers
    	// beyond the fifth are dropped.
    	if(pointerCount > 5)
    	{
    		pointerCount = 5;
    	}
    	
    	float[] x_down = new float[5];  		
    	float[] y_down = new float[5];
    	int n_down = 0;
    	
    	float[] x_move = new float[5];  	
    	float[] y_move = new float[5];
    	int n_move = 0;
    	
    	float[] x_up = new float[5];   		
    	float[] y_up = new float[5];
    	int n_up = 0;
    	
        int action = pMotionEvent.getAction();
        // Masking strips the pointer index bits, so multi-touch down and up actions match their
        // cases.
        switch(action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            	x_down[n_down] = pMotionEvent.getX(0);
            	y_down[n_down] = pMotionEvent.getY(0);
            	singleFingerDown = true;
            	
            	downX = x_down[n_down];
            	downY = y_down[n_down];
            	
            	n_down++;
                break;
            // When another finger lands, every current pointer is reported as down, not only the
            // new one, and the single-finger jitter filter is turned off.
            case MotionEvent.ACTION_POINTER_DOWN:
            	for(int i = 0; i < pointerCount; i++)
            	{
            		x_down[n_down] = pMotionEvent.getX(i);
            		y_down[n_down] = pMotionEvent.getY(i);
            		n_down++;
            	}
            	
            	singleFingerDown = false;
                break;
            // Likewise every current pointer, including the one being lifted, is reported as up.
            case MotionEvent.ACTION_POINTER_UP:
            	for(int i = 0; i < pointerCount; i++)
            	{
            		x_up[n_up] = pMotionEvent.getX(i);
            		y_up[n_up] = pMotionEvent.getY(i);
            		n_up++;
            	}
            	
            	singleFingerDown = false;
        		break;
            case MotionEvent.ACTION_MOVE:
            	if(singleFingerDown)
            	{
            		// Example: a press at (100,100) that moves to (105,104) gives sqrt(25+16),
            		// about 6.4, which is under 8, so no move is sent.
            		double dis = Math.sqrt((pMotionEvent.getX(0) -downX)*(pMotionEvent.getX(0) -downX) 
            				+ (pMotionEvent.getY(0) -downY)*(pMotionEvent.getY(0) -downY));
            		if(dis < 8)
            		{
            			break;
            		}
            	}
            	for(int i = 0; i < pointerCount; i++)
            	{
            		x_move[n_move] = pMotionEvent.getX(i);
            		y_move[n_move] = pMotionEvent.getY(i);
            		n_move++;
            	}
            	
            	break;
            case MotionEvent.ACTION_UP:
            	// n_up is still 0 here, so this reads pointer 0, the last finger to lift.
            	x_up[n_up] = pMotionEvent.getX(n_up);
            	y_up[n_up] = pMotionEvent.getY(n_up);
            	n_up++;
            	
            	singleFingerDown = false;
                break;
            default:
                break;
        }
    	
        // Each switch branch fills only one batch, so at most one native call is made per event;
        // returning true keeps the rest of the gesture coming to this view.
        if(n_down > 0)
        {
        	nativeDefaultTouchDown(x_down,y_down,n_down);
        }
        if(n_up > 0)
        {
        	nativeDefaultTouchUp(x_up,y_up,n_up);
        }
        if(n_move > 0)
        {
        	nativeDefaultTouchMove(x_move,y_move,n_move);
        }
        return true;
    }
    
    protected void initAccelerometer()
	{
		SensorManager sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		_accelListener = new SensorEventListener()
		{
			public void onAccuracyChanged(Sensor sensor, int i){};
			public void onSensorChanged(SensorEvent event)
			{
				float[] values = event.values;
				// Axes x, y and z of each reading go straight to native code.
				nativeDefaultAccelerometer(values[0], values[1], values[2]);
			}
		};
		// SENSOR_DELAY_GAME sets the delivery rate for the readings passed on to native code.
		sensorManager.registerListener(_accelListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
    /**
     * Not a View lifecycle callback, so the owner must call it to release native state.
     */
    public void onDestroy()
    {
    	System.gc();
    	nativeDefaultDone();
    }
    
    @Override
	public void onPause() 
    {
    	// super.onPause pauses the GL thread; the listener is then unregistered so no
    	// accelerometer calls reach native code while paused.
    	System.gc();
		super.onPause();
		_renderer.onPause();
		((SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(_accelListener);
	}
	
    @Override
	public void onResume() 
	{
    	System.gc();
		super.onResume();
		_renderer.onResume();
		SensorManager sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(_accelListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}
	
	//回调函数映射native处理
	private native void nativeDefaultInit(String pApkFilePath, String pDataDirPath);
	private native void nativeDefaultTouchDown(float pX[], float pY[],int count);
	private native void nativeDefaultTouchUp(float pX[], float pY[],int count);
	private native void nativeDefaultTouchMove(float pX[], float pY[],int count);
	private native void nativeDefaultDone();
	private native void nativeDefaultAccelerometer(float pXAxis, float pYAxis, float pZAxis);
}
