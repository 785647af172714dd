/*
 * setRenderer installs an adapter between the platform's renderer callbacks, which run on its GL
 * thread, and the engine's Renderer. The engine renderer is also kept in mEngineRenderer, so the
 * view can call onExit when it leaves the window.
 */
package net.evrabex.artemis;

import android.content.Context;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Platform GL view with the engine's renderer interface: the surface config comes wrapped,
 * each frame's start and end times are reported, and detaching the view ends the renderer.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView
{
	public interface Renderer
	{
		void onSurfaceCreated(GL10 gl, EglConfigInfo config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);

		void logLastSwapDuration(long startTimeNs, long doneTimeNs);

		void onExit();
	}

	public static class EglConfigInfo
	{
		public final EGLConfig mEglConfig;

		public EglConfigInfo(EGLConfig eglConfig)
		{
			mEglConfig = eglConfig;
		}
	}

	private Renderer mEngineRenderer;

	public GLSurfaceView(Context context)
	{
		super(context);
	}

	/**
	 * The platform view throws if a renderer is set twice. This must run before any detach,
	 * because onDetachedFromWindow uses mEngineRenderer without a null check.
	 */
	public void setRenderer(final Renderer renderer)
	{
		mEngineRenderer = renderer;
		super.setRenderer(new android.opengl.GLSurfaceView.Renderer()
		{
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config)
			{
				renderer.onSurfaceCreated(gl, new EglConfigInfo(config));
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height)
			{
				renderer.onSurfaceChanged(gl, width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl)
			{
				// start and end bracket only the engine's onDrawFrame; the platform swaps buffers
				// after this method returns.
				long start = System.nanoTime();
				renderer.onDrawFrame(gl);
				renderer.logLastSwapDuration(start, System.nanoTime());
			}
		});
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Runs on the UI thread before the platform view stops its GL thread.
		mEngineRenderer.onExit();
		super.onDetachedFromWindow();
	}
}
