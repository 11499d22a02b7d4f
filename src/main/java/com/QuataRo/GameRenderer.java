/*
 * Drives the per-frame native game loop and a multi-frame texture reload that runs after the GL
 * surface is created or resized. onSurfaceCreated resets the flags, onSurfaceChanged records a
 * portrait size and sets _init, and onDrawFrame then resizes, unloads and restarts native
 * resources over several frames. It finishes by reloading textures and asking the Main activity,
 * on the UI thread, to RenderResume. Outside a reload every frame calls nativeDefaultStep. The
 * reload flags are static, so they are shared by every renderer instance and are read by
 * GameGLSurfaceView.
 */
package com.QuataRo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.jceworld.nest.NestManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer
{
	/**
	 * _reload marks a pending or running reload; _reloadStart is set once the update phase has run
	 * enough frames and triggers the final texture reload.
	 */
	public static boolean _reload = false;
	public static boolean _reloadStart = false;
	/**
	 * Set only when a surface is created after the first start and cleared once textures are
	 * reloaded; above Honeycomb it gates each reload step.
	 */
	public static boolean _isOnSurefaceCreated = false;
	public static boolean _go = false;
	
	boolean _change = false;
	int _count = 0;
	
	//上下文
    public Context _context;
    
    //构造函数
    public GameRenderer(Context context)
    {
    	_context = context;
    }

	public boolean _init = false;
	public boolean _initPurchase = false;
	public boolean _firstStart = true;
	public int _width = 0;
	public int _height = 0;
	
	//渲染
	@Override
	public void onDrawFrame(GL10 gl) 
	{
		// A portrait onSurfaceChanged without a new surface leaves _reload false, so a reload is
		// started here as well.
		if(_init && !_reload && !_reloadStart)
		{
			_reload = true;
			_reloadStart = false;
		}
		
		// Final step, run on the frame after _reloadStart is set; clearing _init returns drawing
		// to nativeDefaultStep until the next onSurfaceChanged.
		if(_init && _reload && _reloadStart)//刷新开始
		{
			NestManager.SharedInstance().CheckLocationAgreement();

			Debug.Log("reload start");
			
			System.currentTimeMillis();
			
			//加载资源
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && !_firstStart)
	        {
	        	if(_isOnSurefaceCreated)
	        	{
	                nativeDefaultReloadTexture();
	                
	                _isOnSurefaceCreated = false;
	        	}
	        }
			else
			{
	            nativeDefaultReloadTexture();
	            
	            _isOnSurefaceCreated = false;
			}
			
			_init = false;
			_firstStart = false;
			
			_reload = false;
			_reloadStart = false;
			_reloadFrameCount = 0;
			
			Debug.Log("reload end");
			
			((Main)_context).runOnUiThread(new Runnable() 
			{
				
				@Override
				public void run() 
				{
					((Main)_context).RenderResume();
				}
			});
		}

		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);	
		
		if(_init && _reload && !_reloadStart)//进入更新纹理
		{				
			// Resize and unload run only on the phase's first frame, while _reloadFrameCount is 0.
			if(_reloadFrameCount <= 0)
			{
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && !_firstStart)
		        {
		        	if(_isOnSurefaceCreated)
		        	{
		        		Debug.Log("reload new start0");
		        		nativeDefaultResize(_width, _height);
		        		 
			            Debug.Log("reload new start00");
	
			            nativeDefaultUnloadTexture();
			            
			            Debug.Log("reload new start");
		        	}
		        }
				else
				{
	        		Debug.Log("reload new start0");
	        		nativeDefaultResize(_width, _height);
	        		 
		            Debug.Log("reload new start00");

		            nativeDefaultUnloadTexture();
		            
		            Debug.Log("reload new start");
				}
			}
			
			Debug.Log("reload new start2");

			// On the very first start no shared-data reload is started.
			if(!_firstStart)
			{
				//加载 共享 数据
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && !_firstStart)
		        {
		        	if(_isOnSurefaceCreated)
		        	{
		        		nativeDefaultStartReload();
		        	}
		        }
				else
				{
					nativeDefaultStartReload();
				}
			}
			
			// Post-increment example: counts 0 to 3 fail, the fifth frame sees 4 > 3 and sets
			// _reloadStart, and the next frame runs the final step.
			if(_reloadFrameCount++ > 3)
			{
				_reloadStart = true;
			}
		}
		else
		{
			// Also runs before _init is set, that is, between surface creation and the first
			// portrait size.
			nativeDefaultStep();
		}
	}

	private int _reloadFrameCount = 0;
	
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) 
	{
		Debug.Log("change : " + w + " " + h);
		
		// Only portrait sizes (width below height) are kept; a landscape size leaves _init
		// unchanged, so no reload begins.
		if(w < h)
		{
			_width = w;
			_height = h;
			_init = true;
		}
		if(_count <= 0)
		{
			_count++;
		}
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
	/*
	 * Some one-time OpenGL initialization can be made here probably based on
	 * features of this particular context
	 */
		 gl.glDisable(GL10.GL_DITHER);

		 gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
	 
		 gl.glShadeModel(GL10.GL_SMOOTH);

		 Debug.Log("create");
	     // Clearing _init holds the reload until onSurfaceChanged reports a portrait size.
	     _count = 0;
	     _reload = true;
	     _init = false;
	     _reloadStart = false;
	     if(!_firstStart)
	     {
	    	 _isOnSurefaceCreated = true;
	     }
	}
	
	//是否是第一次创建
	public boolean GetIsonSurfaceCreated()
	{
		return _isOnSurefaceCreated;
	}
	    
	/**
	 * Empty hooks, called from GameGLSurfaceView's onResume and onPause.
	 */
	public void onResume()
	{
		
	}
	
	public void onPause()
	{
		
	}
	
	//=========================================================
	// NATIVE METHODS
	//=========================================================
	private native void nativeDefaultStep();
	private native void nativeDefaultResize(int pSurfaceWidth, int pSurfaceHeight);
	private native void nativeDefaultReloadTexture();
	private native void nativeDefaultUnloadTexture();
	private native void nativeDefaultStartReload();
}
