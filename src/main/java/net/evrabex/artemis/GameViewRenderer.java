/*
 * Renders frames through native code and serves native requests for asset and image data. Native
 * initialisation runs on each surface creation: onSurfaceCreated clears the three init flags and
 * calls internalOnSurfaceInit, which passes nativeInit the asset manager and the size last given
 * to SetSurfaceSize. onDrawFrame sleeps to hold the frame rate native code asks for, then calls
 * nativeRender. The static loaders have native code allocate a buffer for nativeRef through
 * nativeAllocateByteBuffer, then fill it with raw file bytes or with 4-byte ARGB_8888 pixels, and
 * report the dimensions in a CImageFileInfo.
 */
package net.evrabex.artemis;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GameViewRenderer implements GLSurfaceView.Renderer
{
	/**
	 * These flags record that creation and a size have been seen; native init waits for both, and
	 * mNativeInitDone stops it from repeating until the next surface creation.
	 */
	boolean mSurfaceCreationOK;
	boolean mSurfaceResizeOK;
	boolean mNativeInitDone;
	int 	mSurfaceWidth = 10;
	int 	mSurfaceHeight = 10;
	static 	String mRendererString;
	
	public static String getRendererString()
	{
	  return mRendererString;
	}
	
	public void internalOnSurfaceInit(boolean creation, boolean resize)
	{
		Log.i("mobi-info", "internalOnSurfaceInit " + creation + "," + resize);
		// Once native init has run, later calls change nothing until onSurfaceCreated clears the
		// flags.
		if (mNativeInitDone) return;
		if (creation) mSurfaceCreationOK = true;
		if (resize) mSurfaceResizeOK = true;
		
		if (mSurfaceCreationOK && mSurfaceResizeOK)
		{
			// Uses mSurfaceWidth and mSurfaceHeight as they stand, which is 10x10 if
			// SetSurfaceSize has not been called yet.
			nativeInit(MobiActivity.sAssetManager, mSurfaceWidth, mSurfaceHeight);
			mNativeInitDone = true;
		}
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, GLSurfaceView.EglConfigInfo config)
	{
      // Only this overload records the string that getRendererString returns; the EGLConfig
      // overload leaves it unchanged.
      mRendererString = gl.glGetString(GL10.GL_RENDERER);
	  mSurfaceCreationOK = false;
	  mSurfaceResizeOK = false;
	  mNativeInitDone = false;
	  // Both flags are passed at once, so native init runs immediately on every surface creation.
	  internalOnSurfaceInit(true, true);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
      mSurfaceCreationOK = false;
      mSurfaceResizeOK = false;
      mNativeInitDone = false;
	  internalOnSurfaceInit(true, true);
    }
	
	public void SetSurfaceSize(int width, int height)
	{
		mSurfaceWidth = width;
		mSurfaceHeight = height;
	}
	
	@Override
	public void onDrawFrame(GL10 gl)
	{
		float desiredFps 	= nativeGetDesiredFps();
		// At 30 fps this gives 33,333,333 ns per frame. If 10 ms have passed since the last stamp,
		// the sleep is (33,333,333 - 10,000,000) / 1,000,000 = 23 ms, since the division
		// truncates.
		long nanosPerFrame 	= (long) (1000000000.0f / desiredFps);
	
		// sleep for whatever is left of the frame time before rendering
		if (desiredFps == 60)
		{
			long frameTime = System.nanoTime() - m_StartDrawTime;
			if (frameTime < nanosPerFrame)
			{
				try
				{
					Thread.sleep((nanosPerFrame - frameTime) / 1000000L);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			// The stamp is taken after sleeping and before nativeRender, so render time counts
			// against the next frame's budget.
			m_StartDrawTime = System.nanoTime();
		}
		else
		{
			long frameTime = System.nanoTime() - m_StartDrawTime;
			if (frameTime < nanosPerFrame)
			{
				try {
					Thread.sleep((nanosPerFrame - frameTime) / 1000000L);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			m_StartDrawTime = System.nanoTime();
		}
		
		nativeRender();
	}

	private long m_StartDrawTime = 0;
	@Override
	public void logLastSwapDuration(long startTimeNs, long doneTimeNs) {
	}

	/**
	 * Size changes reach the renderer through SetSurfaceSize instead, which the view's
	 * onSizeChanged calls.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
	}

	public static byte[] readBytes(InputStream inputStream) throws IOException
	{
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];
		
		// Reads in 1024-byte chunks while available() reports bytes and stops at end of stream; a
		// stream that reports 0 at once yields an empty array.
		while ( inputStream.available() > 0 )
		{
			int len = inputStream.read(buffer);
			if ( len == -1 )
			{
				break;
			}
			byteBuffer.write(buffer, 0, len);
		}
		
		byteBuffer.flush();
		return byteBuffer.toByteArray();
	}
    
	public static CImageFileInfo MemTest(long nativeRef, String psf)
	{
		CImageFileInfo fileInfo = new CImageFileInfo();
		fileInfo.m_Bpp = 4;
		fileInfo.m_Width = 2048;
		fileInfo.m_Height = 2048;
		// Allocates 4 * 2048 * 2048 = 16,777,216 bytes without filling them and returns the
		// matching dimensions.
		nativeAllocateByteBuffer(nativeRef, fileInfo.m_Bpp*fileInfo.m_Width*fileInfo.m_Height);
		return fileInfo;
	}
    
	public static void getFileDataFromAssets(long nativeRef, String psf)
	{
		try
		{
			// Every "./res/" becomes "res/", so "./res/ui/a.png" opens the asset "res/ui/a.png".
			String newFilename = psf.replace( "./res/", "res/" );
			InputStream imgInput = MobiActivity.sAssetManager.open(newFilename);
			byte [] buffer = readBytes(imgInput);
			if (buffer == null) return;
			imgInput.close();
			// The native buffer is sized to the exact byte count read and filled from its start.
			// Any IOException or Error, such as running out of memory, ends the call silently.
			ByteBuffer buf = (ByteBuffer)nativeAllocateByteBuffer(nativeRef, buffer.length);
			buf.put(buffer);
		}
		catch (IOException e)
		{

		} 
		catch ( Error e)
		{

		}
	}
    
    public static CImageFileInfo GetImageInfoFromAsset(long nativeRef, String psf)
    {
		try
		{
			String newFilename = psf.replace( "./res/", "res/" );
			InputStream imgInput = MobiActivity.sAssetManager.open(newFilename);
			BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();
			sBitmapOptions.inDither = false; // Disable Dithering mode
			sBitmapOptions.inPurgeable = true;
			sBitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// ARGB_8888 fixes 4 bytes per pixel, hence m_Bpp of 4 and a buffer of 4 * width *
			// height; for example, 100x50 needs 20,000 bytes.
			Bitmap img = BitmapFactory.decodeStream(imgInput, null, sBitmapOptions);
			imgInput.close();
			if ( img == null ) return null;
			CImageFileInfo fileInfo = new CImageFileInfo();
			fileInfo.m_Bpp = 4;
			fileInfo.m_Width = img.getWidth();
			fileInfo.m_Height = img.getHeight();
			ByteBuffer buffer = (ByteBuffer) nativeAllocateByteBuffer(nativeRef, fileInfo.m_Bpp*fileInfo.m_Width*fileInfo.m_Height);
			img.copyPixelsToBuffer(buffer);
			// The bitmap is recycled once its pixels are copied. Null is returned when decoding
			// fails or on any IOException or Error.
			img.recycle();
			return fileInfo;
		}
		catch (IOException e)
		{
			return null;
		} 
		catch ( Error e)
		{
			return null;
		}
    }
    
    public static CImageFileInfo GetImageInfoFromBuffer(long nativeRef, byte[] buffer, boolean powerOfTwo)
    {
		try
		{
			BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();
			sBitmapOptions.inDither = false; // Disable Dithering mode
			sBitmapOptions.inPurgeable = true;
			sBitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888; 
			Bitmap img = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, sBitmapOptions);
			if (img == null)
				return null;
				
			if (powerOfTwo)
			{
			  // scale down to the next lower power of two when a side is not a power of two
			  if ((img.getWidth() & (img.getWidth()-1)) != 0 || (img.getHeight() & (img.getHeight()-1)) != 0)
			  {
				// Each side becomes the largest power of two not above it, e.g. 300x200 becomes
				// 256x128 and 256x200 becomes 256x128.
				int newWidth=1;
				while (newWidth <= img.getWidth())
					newWidth <<= 1;
				newWidth >>= 1;
				
				int newHeight=1;
				while (newHeight <= img.getHeight())
					newHeight <<= 1;
				newHeight >>= 1;
				
				if (newWidth < img.getWidth() || newHeight < img.getHeight())
				{
				  img = Bitmap.createScaledBitmap(img, newWidth, newHeight, true);
				}
			  }
			}
			
			CImageFileInfo fileInfo = new CImageFileInfo();
			fileInfo.m_Bpp = 4;
			fileInfo.m_Width = img.getWidth();
			fileInfo.m_Height = img.getHeight();
			ByteBuffer dbuffer = (ByteBuffer) nativeAllocateByteBuffer(nativeRef, fileInfo.m_Bpp*fileInfo.m_Width*fileInfo.m_Height);
			img.copyPixelsToBuffer(dbuffer);
			img.recycle();
			return fileInfo;
		}
		catch ( Error e)
		{
			return null;
		}
    }

    static private native Object nativeAllocateByteBuffer(long nativeRef, int size);

	static private native float nativeGetDesiredFps();
	
	static private native void nativeInit(AssetManager assetManager, int width, int height);
	
	static private native void nativeResize(int width, int height);
	
	static private native void nativeRender();
	
	static private native void nativeDone();
	
	@Override
	public void onExit()
	{
	  Log.i("mobi-info", "GameViewRenderer onExit");
	}
}
