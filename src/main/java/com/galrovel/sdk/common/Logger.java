package com.galrovel.sdk.common;

import android.util.Log;

/**
 * All output goes under the single tag "GalrovelLog", so one logcat filter shows all of it.
 */
public class Logger 
{
	private static String LogTitle = "GalrovelLog";
	
	public static void Info(String LogText) 
	{
		Log.i(LogTitle, LogText);
		
		return;
	}
	
	public static void Error(String LogText) 
	{
		Log.e(LogTitle, LogText);
		
		return;
	}
}
