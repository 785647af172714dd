package net.evrabex.artemis;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Hidden edit box that receives the soft keyboard's text for the GL view.
 */
public class Cocos2dxEditText extends EditText
{
	private GameGLSurfaceView mGameGLSurfaceView;

	public Cocos2dxEditText(Context context)
	{
		super(context);
	}

	public void setGameGLSurfaceView(GameGLSurfaceView gameGLSurfaceView)
	{
		mGameGLSurfaceView = gameGLSurfaceView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the keyboard and gives focus back to the GL view.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			GameGLSurfaceView.closeIMEKeyboard();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
