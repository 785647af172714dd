package standin;

import android.content.res.AssetManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the game's native engine library, which can't run here: Robolectric shadows of the
 * native methods of GameGLSurfaceView, GameViewRenderer and JniCall. It asks for GL version 2,
 * wants 60 fps, allocates the buffers it is asked for, keeps one text buffer, and records every
 * other call; tests read what it recorded.
 */
public final class Engine {

	/** Calls in order, e.g. "init 800x480", "resize 800x480", "render", "done", "pause". */
	public static final List<String> calls = new ArrayList<>();
	/** Touches as "id type x y", type 0 down, 1 up, 2 move, 3 cancel. */
	public static final List<String> touches = new ArrayList<>();
	/** invokeCommandToC calls as "cmd:prms". */
	public static final List<String> commands = new ArrayList<>();
	public static final Map<Long, ByteBuffer> buffers = new HashMap<>();
	public static final StringBuilder text = new StringBuilder();
	public static Object renderCallback;

	private static synchronized void record(List<String> list, String call) {
		list.add(call);
	}

	public static synchronized int count(String call) {
		int n = 0;
		for (String c : calls)
			if (c.equals(call))
				n++;
		return n;
	}

	static void reset() {
		calls.clear();
		touches.clear();
		commands.clear();
		buffers.clear();
		text.setLength(0);
		renderCallback = null;
	}

	@Implements(className = "net.evrabex.artemis.GameGLSurfaceView", isInAndroidSdk = false)
	public static class ShadowGameGLSurfaceView extends ShadowGLSurfaceView {
		@Implementation
		protected static void nativePause() {
			record(calls, "pause");
		}

		@Implementation
		protected static void nativeSetRequestRenderCallback(@ClassName("net.evrabex.artemis.GameGLSurfaceView") Object view) {
			renderCallback = view;
		}

		@Implementation
		protected static void nativeTouch(int id, int type, float x, float y) {
			record(touches, id + " " + type + " " + (int) x + " " + (int) y);
		}

		@Implementation
		protected static void nativeInsertText(String pText) {
			synchronized (text) {
				text.append(pText);
			}
		}

		@Implementation
		protected static void nativeGetOpenGLVersion() throws ClassNotFoundException {
			ReflectionHelpers.callStaticMethod(Class.forName("net.evrabex.artemis.GameGLSurfaceView"),
					"setOpenGLVersion", ClassParameter.from(int.class, 2));
		}

		@Implementation
		protected static void nativeDeleteBackward() {
			synchronized (text) {
				if (text.length() > 0)
					text.setLength(text.length() - 1);
			}
		}

		@Implementation
		protected static String nativeGetContentText() {
			synchronized (text) {
				return text.toString();
			}
		}

		@Resetter
		public static void resetEngine() {
			reset();
		}
	}

	@Implements(className = "net.evrabex.artemis.GameViewRenderer", isInAndroidSdk = false)
	public static class ShadowGameViewRenderer {
		@Implementation
		protected static Object nativeAllocateByteBuffer(long nativeRef, int size) {
			ByteBuffer buffer = ByteBuffer.allocateDirect(size);
			synchronized (buffers) {
				buffers.put(nativeRef, buffer);
			}
			return buffer;
		}

		@Implementation
		protected static float nativeGetDesiredFps() {
			return 60f;
		}

		@Implementation
		protected static void nativeInit(AssetManager assetManager, int width, int height) {
			record(calls, "init " + width + "x" + height);
		}

		@Implementation
		protected static void nativeResize(int width, int height) {
			record(calls, "resize " + width + "x" + height);
		}

		@Implementation
		protected static void nativeRender() {
			record(calls, "render");
		}

		@Implementation
		protected static void nativeDone() {
			record(calls, "done");
		}
	}

	@Implements(className = "com.galrovel.sdk.common.JniCall", isInAndroidSdk = false)
	public static class ShadowJniCall {
		@Implementation
		protected static void invokeCommandToC(String cmd, String prms) {
			record(commands, cmd + ":" + prms);
		}
	}
}
