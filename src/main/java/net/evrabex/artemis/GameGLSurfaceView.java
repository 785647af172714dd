/*
 * Hosts the game's GL view and connects it to native code. The constructor builds a
 * GameViewRenderer, configures the GL context and registers this instance with native code.
 * Touches become nativeTouch calls with type codes: 0 for down, 1 for up, 2 for move and 3 for
 * cancel. Keyboard requests arrive through the static openIMEKeyboard and closeIMEKeyboard, which
 * post messages to a Handler that fills the attached Cocos2dxEditText and shows or hides the soft
 * keyboard. Typed text returns through insertText and deleteBackward. The static methods need a
 * view to be constructed first, and the edit text must be attached with setCocos2dxEditText before
 * the keyboard will open.
 */
package net.evrabex.artemis;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

class GameGLSurfaceView extends GLSurfaceView
{
	GameViewRenderer mRenderer;
	/**
	 * When false, extra pointers are ignored: POINTER_DOWN and POINTER_UP are dropped, and MOVE
	 * and CANCEL report only pointer index 0.
	 */
	private boolean m_MultitouchEnabled = false;
	public void SetMultitouchEnabled(boolean multitouchEnabled)
	{
		m_MultitouchEnabled = multitouchEnabled;
	}
	
	/**
	 * The constructor sets this so the static keyboard methods reach the most recently constructed
	 * view; sHandler is replaced by each construction in the same way.
	 */
	private static GameGLSurfaceView mGameGLSurfaceView;
	private static Handler sHandler;
    private static final int HANDLER_OPEN_IME_KEYBOARD 	= 2;
    private static final int HANDLER_CLOSE_IME_KEYBOARD = 3;
    private Cocos2dxEditText mCocos2dxEditText;
    private static Cocos2dxTextInputWraper sCocos2dxTextInputWraper;
    
    /**
     * Defaults to 1, which leaves the EGL client version unset in the constructor; any value above
     * 1 is passed to setEGLContextClientVersion.
     */
    static int openGLVersion=1;
    
    public static void setOpenGLVersion(int version)
    {
      openGLVersion = version;
    }

	public GameGLSurfaceView(Context context) 
	{
		super(context);

		mRenderer = new GameViewRenderer();
		// The native call returns nothing, so the check below reads whatever setOpenGLVersion has
		// stored by the time it returns.
		nativeGetOpenGLVersion();
		if( openGLVersion>1 )
		  setEGLContextClientVersion(openGLVersion);
		setPreserveEGLContextOnPause(true);
		
		setDebugFlags(0);
		setRenderer(mRenderer);
		nativeSetRequestRenderCallback(this);
		
		Cocos2dxBitmap.setContext(context);
		
		// Text input logic
		GameGLSurfaceView.mGameGLSurfaceView = this;
        this.setFocusableInTouchMode(true);

        sCocos2dxTextInputWraper = new Cocos2dxTextInputWraper(this);

        // A Handler built with no arguments binds to the looper of the constructing thread, so the
        // keyboard messages below run there whichever thread posts them.
        sHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case HANDLER_OPEN_IME_KEYBOARD:
                        // The keyboard opens only if an edit text is attached and accepts focus;
                        // otherwise the message is dropped.
                        if (null != GameGLSurfaceView.this.mCocos2dxEditText && GameGLSurfaceView.this.mCocos2dxEditText.requestFocus())
                        {
                            // The listener is detached while the box is cleared and refilled, so
                            // these programmatic edits are not reported as typing. It is
                            // reattached after the wrapper is given the starting text.
                            GameGLSurfaceView.this.mCocos2dxEditText.removeTextChangedListener(sCocos2dxTextInputWraper);
                            GameGLSurfaceView.this.mCocos2dxEditText.setText("");
                            String text = (String) msg.obj;
                            GameGLSurfaceView.this.mCocos2dxEditText.append(text);
                            sCocos2dxTextInputWraper.setOriginText(text);
                            GameGLSurfaceView.this.mCocos2dxEditText.addTextChangedListener(sCocos2dxTextInputWraper);
                            ((InputMethodManager) GameGLSurfaceView.mGameGLSurfaceView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(GameGLSurfaceView.this.mCocos2dxEditText, 0);
                            Log.d("GLSurfaceView", "showSoftInput");
                        }
                        break;

                    case HANDLER_CLOSE_IME_KEYBOARD:
                        if (null != GameGLSurfaceView.this.mCocos2dxEditText)
                        {
                            // The listener is detached before the keyboard is hidden, and focus
                            // then goes back to this view.
                            GameGLSurfaceView.this.mCocos2dxEditText.removeTextChangedListener(sCocos2dxTextInputWraper);
                            ((InputMethodManager) GameGLSurfaceView.mGameGLSurfaceView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(GameGLSurfaceView.this.mCocos2dxEditText.getWindowToken(), 0);
                            GameGLSurfaceView.this.requestFocus();
                            Log.d("GLSurfaceView", "HideSoftInput");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
	}
	
	public void ExternalRequestRender()
	{
	  requestRender();
	}
	
    public static void openIMEKeyboard()
    {
        Message msg = new Message();
        msg.what = HANDLER_OPEN_IME_KEYBOARD;
        // The current text is read from native code on the calling thread and carried in msg.obj,
        // so the handler can preload the edit box with it.
        msg.obj = mGameGLSurfaceView.getContentText();
        sHandler.sendMessage(msg);
    }

    public static void closeIMEKeyboard()
    {
        Message msg = new Message();
        msg.what = HANDLER_CLOSE_IME_KEYBOARD;
        sHandler.sendMessage(msg);
    }

    public void insertText(final String pText)
    {
        // The call is wrapped in a Runnable and handed to queueEvent instead of calling native
        // code on the caller's thread; pText is final so the Runnable can capture it.
        this.queueEvent(new Runnable()
        {
			@Override
			public void run()
            {
                nativeInsertText(pText);
            }
        });
    }

    public void deleteBackward()
    {
        this.queueEvent(new Runnable()
        {
			@Override
			public void run()
            {
                nativeDeleteBackward();
            }
        });
    }

    private String getContentText()
    {
        return nativeGetContentText();
    }

    public Cocos2dxEditText getCocos2dxEditText()
    {
        return this.mCocos2dxEditText;
    }

    public void setCocos2dxEditText(Cocos2dxEditText pCocos2dxEditText)
    {
        this.mCocos2dxEditText = pCocos2dxEditText;
        // A null edit text is accepted and only clears the field. Listeners are wired only when
        // both the edit text and the shared wrapper, created by the constructor, exist.
        if (this.mCocos2dxEditText != null && sCocos2dxTextInputWraper != null)
        {
            this.mCocos2dxEditText.setOnEditorActionListener(sCocos2dxTextInputWraper);
            this.mCocos2dxEditText.setGameGLSurfaceView(this);
            this.requestFocus();
        }
    }
    
    /**
     * Requests a collection, then blocks the calling thread for sleepTime milliseconds; any
     * exception from the sleep, such as interruption or a negative time, is ignored.
     */
    public void GarbageCollector(int sleepTime)
    {
    	System.gc();
    	try 
    	{
			Thread.sleep(sleepTime);
		}
    	catch (Exception e) 
    	{
		
		}
    }

    
    // Drawing
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// This only records the size; nativeInit reads it the next time native initialisation
		// runs, and the renderer's 10x10 default applies until this is called.
		mRenderer.SetSurfaceSize(w, h);
	}
	
	// Input
	@Override public boolean onTouchEvent(MotionEvent event)
    {  
        int pointerNumber 	= event.getPointerCount();  
        // The coordinates of pointer index 0 serve DOWN and UP; the POINTER cases overwrite them
        // with the acting pointer's.
        float x 			= event.getX( 0 );  
        float y 			= event.getY( 0 );  
        int maskedAction 	= event.getAction() & MotionEvent.ACTION_MASK;
 
        switch ( maskedAction )  
        {  
            case MotionEvent.ACTION_DOWN:  
                nativeTouch(event.getPointerId(0), 0, x, y ); 
                break;  
                
            case MotionEvent.ACTION_POINTER_DOWN:
                if (m_MultitouchEnabled)
                {
                    // The acting pointer's index sits above ACTION_POINTER_ID_SHIFT (8) in the
                    // action value. For example, action 0x0105 gives index 1 with masked action 5,
                    // which is POINTER_DOWN.
                    int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    x = event.getX( pointerIndex ); 
                    y = event.getY( pointerIndex );
                	nativeTouch(event.getPointerId(pointerIndex), 0, x, y);
                }
                break;
                
            case MotionEvent.ACTION_MOVE:
            	if (m_MultitouchEnabled == false)
                {
            		pointerNumber = 1;
                }
            	for (int i = 0; i < pointerNumber; i++ )  
                {  
                    int id = event.getPointerId(i);
                    nativeTouch(id, 2, event.getX(i), event.getY(i));
                } 
                break;  
                
            case MotionEvent.ACTION_UP:  
                nativeTouch(event.getPointerId(0), 1, x, y);
                break; 
                
            case MotionEvent.ACTION_POINTER_UP:
                if (m_MultitouchEnabled)
                {
                    int pointerIndexUp = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    x = event.getX( pointerIndexUp ); 
                    y = event.getY( pointerIndexUp );
                	nativeTouch(event.getPointerId(pointerIndexUp), 1, x, y);
                }
                break;
            case MotionEvent.ACTION_CANCEL:  
            	if (m_MultitouchEnabled == false)
                {
            		pointerNumber = 1;
                }
            	for (int i = 0; i < pointerNumber; i++ )  
                {  
                    int id = event.getPointerId(i);
                    nativeTouch(id, 3, event.getX(i), event.getY(i));
                } 
                break;
        }
        
        // Every event is consumed, including action types no case handles.
        return true;
    }

	// Native methods
    private static native void nativePause();
	
	private static native void nativeSetRequestRenderCallback(GameGLSurfaceView obj);

    private static native void nativeTouch(int id, int type, float x, float y);

    private static native void nativeInsertText(String pText);
    
    private static native void nativeGetOpenGLVersion();

    private static native void nativeDeleteBackward();

    private static native String nativeGetContentText();
    
}
