/*
 * Decides whether to open Main or close, using a marker file in the app's data directory. In
 * onCreate the marker is written just before Main is started, and on a re-creation that finds both
 * saved state and the marker, the marker is deleted and the activity finishes.
 */
package com.QuataRo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UriActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// A fresh start always opens Main; the flag only counts when this activity is re-created
		// (it then has saved state) after Main has ended the process.
		if (savedInstanceState == null || !isStartedFile())
		{
			// The marker is written before Main starts. If the write fails, only a log entry
			// results, so the next re-creation finds no marker and opens Main again.
			isStartedFileCreate();

			Intent intent = new Intent(this,Main.class);
			startActivityForResult( intent, 0 );
		}
		else
		{
			deleteIsStartedFile();

			finish();
		}
		
		Debug.Log("Init finish");
	}
	
	public boolean isStartedFile()
	{
		File f = new File ("/data/data/com.QuataRo/uricheck.dat");
		return f.exists ();
	}
	private static void isStartedFileCreate()
	{
		try
		{
			File outfile = new File("/data/data/com.QuataRo/uricheck.dat");
			// The contents do not matter; only whether the file exists is checked.
			String flagContent = " ";
			FileOutputStream fos = new FileOutputStream(outfile);
			fos.write(flagContent.getBytes());
			fos.close();

			Debug.Log("newStartFlagFileIsExist => created");
		}
		catch (IOException e)
		{
			Debug.Log("newStartFlagFileIsExist => fail created");
		}
	}
	private static void deleteIsStartedFile()
	{
		File f = new File ("/data/data/com.QuataRo/uricheck.dat");
		
		if (f.exists())
		{
			// A directory at that path is left in place and only logged.
			if (f.isFile())
				f.delete();
			else
				Debug.Log ("Not File : /data/data/com.QuataRo/uricheck.dat");
		}
		else
			Debug.Log ("Not Exist File : /data/data/com.QuataRo/uricheck.dat");
	}
}
