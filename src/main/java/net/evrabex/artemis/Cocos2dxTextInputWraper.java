package net.evrabex.artemis;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Turns edits of the hidden edit box into the engine's insertText/deleteBackward calls.
 */
class Cocos2dxTextInputWraper implements TextWatcher, TextView.OnEditorActionListener
{
	private final GameGLSurfaceView mGameGLSurfaceView;
	private String mText = "";

	public Cocos2dxTextInputWraper(GameGLSurfaceView gameGLSurfaceView)
	{
		mGameGLSurfaceView = gameGLSurfaceView;
	}

	public void setOriginText(String text)
	{
		mText = text;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	/**
	 * Characters after the part both texts share are deleted one by one, then the new tail is
	 * inserted, e.g. "abc" -> "abxy" gives one deleteBackward and insertText("xy").
	 */
	@Override
	public void afterTextChanged(Editable s)
	{
		String newText = s.toString();
		int common = 0;
		while (common < mText.length() && common < newText.length() && mText.charAt(common) == newText.charAt(common))
		{
			common++;
		}
		for (int i = common; i < mText.length(); i++)
		{
			mGameGLSurfaceView.deleteBackward();
		}
		if (common < newText.length())
		{
			mGameGLSurfaceView.insertText(newText.substring(common));
		}
		mText = newText;
	}

	/**
	 * Done, or Enter pressed down, sends a newline and closes the keyboard.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_DONE
			|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))
		{
			mGameGLSurfaceView.insertText("\n");
			GameGLSurfaceView.closeIMEKeyboard();
			return true;
		}
		return false;
	}
}
