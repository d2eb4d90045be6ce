/*
 * Wraps android.util.Log so that each level logs only while mDebugable is true, and mirrors each
 * message as a "[tag]msg" line into an EditText once one is registered. setOutputUI stores the
 * view and a Handler; showToUI posts each append through that Handler, so the text changes on the
 * thread that registered the view rather than on the logging thread.
 */
package com.telrirex.arch.util;

import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import java.io.File;

public class LogUtils
{
	public static boolean mDebugable = false;
	private static EditText mEditText = null;
	private static Handler mHandler = null;
	
	public static void d(String tag, String msg)
	{
        if (!mDebugable) {
            return;
        }
        
		Log.d(tag, msg);
		showToUI(tag, msg);
	}
	
    public static void e(String tag, String msg)
    {
        if (!mDebugable) {
            return;
        }
        
        Log.e(tag, msg);
        showToUI(tag, msg);
    }
    
    public static void e(String tag, String msg, Throwable tr)
    {
        if (!mDebugable) {
            return;
        }
        
        Log.e(tag, msg, tr);
        showToUI(tag, msg);
    }
    
    public static void i(String tag, String msg)
    {
        if (!mDebugable) {
            return;
        }
        
        Log.i(tag, msg);
        showToUI(tag, msg);
    }
    
    public static void init()
    {
    	File file = new File(Environment.getExternalStorageDirectory() + "/debugco");
    	if (file.exists())
    		mDebugable = true;
    	else
    		mDebugable = true;
    }

	public static void setOutputUI(EditText edit)
	{
		mEditText = edit;
		// new Handler() binds to the current thread's Looper, so this must be called from a thread
		// that has one, normally the main thread that owns the EditText.
		mHandler = new Handler();
	}
    
	private static void showToUI(String tag, String msg)
	{
		if (mEditText == null)
			return;
		
		final String line = String.format("[%s]%s\n", tag, msg);
		mHandler.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				mEditText.append(line);
				// Moves the cursor to the end so the newest line stays in view.
				mEditText.setSelection(mEditText.getText().length(), mEditText.getText().length());
			}
		});
	}
	
	public static void v(String tag, String msg)
    {
        if (!mDebugable) {
            return;
        }
        
        Log.v(tag, msg);
        showToUI(tag, msg);
    }
    
    public static void w(String tag, String msg)
    {
        if (!mDebugable) {
            return;
        }
        
        Log.w(tag, msg);
        showToUI(tag, msg);
    }
}
