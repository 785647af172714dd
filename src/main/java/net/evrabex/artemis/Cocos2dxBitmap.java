package net.evrabex.artemis;

import android.content.Context;

/**
 * Keeps the application context for the engine's bitmap calls.
 */
public class Cocos2dxBitmap
{
	private static Context sContext;

	public static void setContext(Context context)
	{
		sContext = context;
	}
}
