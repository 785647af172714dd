/*
 * Drives the game's GL view inside a Robolectric ZombieActivity: renderer callbacks, touch events,
 * the soft keyboard, asset and image loading, and local notifications. Results are read from what
 * reached Engine's calls, touches, text and buffers. Renderer callbacks are called directly on the
 * test thread with a GL10 that does nothing. Keyboard edits travel to the GL thread, so
 * glThreadIdle waits for that queue before engine text is checked. Each test starts from
 * AppState.reset and a new activity.
 */
package net.evrabex.artemis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import net.evrabex.zombietsunami.vivo.ZombieActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import standin.Engine;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	private Activity game;
	private GameGLSurfaceView view;

	@Before
	public void startGame() {
		AppState.reset();
		game = Robolectric.buildActivity(ZombieActivity.class).setup().get();
		// The GL view is the one held in the MobiActivity field after setup.
		view = ((MobiActivity) game).mGLView;
	}

	/** Waits until the GL thread has run every event queued before. */
	private void glThreadIdle() throws InterruptedException {
		// A latch queued behind earlier events opens only after they ran, since the GL thread runs
		// its queue in order; 5 s is the limit.
		CountDownLatch done = new CountDownLatch(1);
		view.queueEvent(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void engineInitsOncePerSurfaceAtViewSizeAndFramesArePaced() throws Exception {
		// The view asks for an OpenGL ES 2 context.
		assertEquals(2, (int) ReflectionHelpers.getField(view, "mEGLContextClientVersion"));
		// The engine's edit text sits in the same parent as the GL view.
		assertSame(view.getParent(), view.getCocos2dxEditText().getParent());
		// the platform renderer setRenderer installed, as the GL thread calls it
		Field installed = android.opengl.GLSurfaceView.class.getDeclaredField("mRenderer");
		installed.setAccessible(true);
		android.opengl.GLSurfaceView.Renderer gl = (android.opengl.GLSurfaceView.Renderer) installed.get(view);
		// Every GL10 method returns null, so the renderer runs without a GL context.
		GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, a) -> null);

		// Size before layout; the first init uses it.
		int width = view.getWidth(), height = view.getHeight();
		gl.onSurfaceCreated(gl10, null);
		gl.onSurfaceChanged(gl10, width, height);
		view.layout(0, 0, 200, 100);
		// After layout to 200x100 a new surface inits again at the new size; onSurfaceChanged
		// added no init, giving two entries in all.
		gl.onSurfaceCreated(gl10, null);
		assertEquals(Arrays.asList("init " + width + "x" + height, "init 200x100"), Engine.calls);

		Engine.calls.clear();
		// Three frames take at least 30 ms together, so frames are held to about 10 ms or more
		// each on average.
		long start = System.nanoTime();
		for (int i = 0; i < 3; i++)
			gl.onDrawFrame(gl10);
		assertTrue(System.nanoTime() - start >= 30_000_000L);
		assertEquals(Arrays.asList("render", "render", "render"), Engine.calls);
	}

	/**
	 * Builds one event with a pointer per x,y pair, ids counting from 0; times, meta and button
	 * state, device, edge flags, source and flags are zero, and both precisions are 1.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] ids = new PointerProperties[n];
		PointerCoords[] at = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new PointerProperties();
			ids[i].id = i;
			at[i] = new PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesReachTheEngineSecondPointersOnlyWithMultitouch() {
		// Pointer index 1 is packed into the action's index bits, marking the second finger going
		// down or up.
		int pointer1Down = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		int pointer1Up = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		game.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
		game.dispatchTouchEvent(touch(pointer1Down, 10, 20, 50, 60));
		game.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 51, 61));
		game.dispatchTouchEvent(touch(pointer1Up, 11, 21, 51, 61));
		game.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 12, 22));
		// Each entry reads pointer id, action (MotionEvent's 0 down, 1 up, 2 move, 3 cancel), x
		// and y; without multitouch only pointer 0 is passed, and the second finger's down, move
		// and up are dropped.
		assertEquals(Arrays.asList("0 0 10 20", "0 2 11 21", "0 1 12 22"), Engine.touches);

		Engine.touches.clear();
		view.SetMultitouchEnabled(true);
		game.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
		game.dispatchTouchEvent(touch(pointer1Down, 10, 20, 50, 60));
		game.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 51, 61));
		game.dispatchTouchEvent(touch(pointer1Up, 11, 21, 51, 61));
		game.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 11, 21));
		// With multitouch the second finger's down and up arrive as actions 0 and 1 for id 1, a
		// move reports every pointer, and cancel reports the one left.
		assertEquals(Arrays.asList("0 0 10 20", "1 0 50 60", "0 2 11 21", "1 2 51 61", "1 1 51 61", "0 3 11 21"),
				Engine.touches);
	}

	@Test
	public void keyboardIsSeededWithEngineTextAndEditsReachTheEngine() throws Exception {
		// Engine text seeds the keyboard box; openIMEKeyboard posts to the main looper, hence the
		// idle.
		Engine.text.append("hi");
		GameGLSurfaceView.openIMEKeyboard();
		shadowOf(Looper.getMainLooper()).idle();
		Cocos2dxEditText box = view.getCocos2dxEditText();
		InputMethodManager ime = (InputMethodManager) game.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertEquals("hi", box.getText().toString());
		assertTrue(box.isFocused() && shadowOf(ime).isSoftInputVisible());

		box.append("yo");
		// "hiyo" loses its fourth character, leaving "hiy"; edits reach the engine on the GL
		// thread.
		box.getText().delete(3, 4);
		glThreadIdle();
		assertEquals("hiy", Engine.text.toString());

		// Done sends a newline to the engine, returns focus to the view and hides the soft input.
		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
		shadowOf(Looper.getMainLooper()).idle();
		glThreadIdle();
		assertEquals("hiy\n", Engine.text.toString());
		assertTrue(view.isFocused() && !shadowOf(ime).isSoftInputVisible());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void assetsAndImagesFillTheEngineBuffers() throws Exception {
		// The whole asset lands in the buffer keyed 1, whose capacity equals the file length.
		GameViewRenderer.getFileDataFromAssets(1, "GalrovelConfig.xml");
		byte[] raw = new byte[Engine.buffers.get(1L).capacity()];
		((ByteBuffer) Engine.buffers.get(1L).rewind()).get(raw);
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/GalrovelConfig.xml")), raw);

		// Width and height come from the decoded asset; its pixels go to buffer 2.
		CImageFileInfo image = GameViewRenderer.GetImageInfoFromAsset(2, "./res/test2x1.png");
		assertEquals(2, image.m_Width);
		assertEquals(1, image.m_Height);
		// the asset's pixels are red, blue; compared in the bitmap's own byte order
		ByteBuffer expected = ByteBuffer.allocate(8);
		Bitmap.createBitmap(new int[] {0xFFFF0000, 0xFF0000FF}, 2, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(expected);
		assertEquals(expected.rewind(), Engine.buffers.get(2L).rewind());
		// A missing asset gives null.
		assertNull(GameViewRenderer.GetImageInfoFromAsset(3, "./res/missing.png"));

		Bitmap picture = Bitmap.createBitmap(256, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF00FF00);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		// With true, a 256x200 image comes back as 256x128 and 4 bytes per pixel, 131072 bytes,
		// are written; with false the size stays 256x200.
		image = GameViewRenderer.GetImageInfoFromBuffer(4, png.toByteArray(), true);
		assertEquals("256x128", image.m_Width + "x" + image.m_Height);
		assertEquals(4 * 256 * 128, Engine.buffers.get(4L).position());
		image = GameViewRenderer.GetImageInfoFromBuffer(5, png.toByteArray(), false);
		assertEquals("256x200", image.m_Width + "x" + image.m_Height);

		// MemTest gives a 2048-wide image with a buffer of 4 bytes per pixel.
		image = GameViewRenderer.MemTest(6, "");
		assertEquals(4 * image.m_Width * image.m_Height, Engine.buffers.get(6L).capacity());
		assertEquals(2048, image.m_Width);
	}

	@Test
	public void notificationIsSavedSetPostedAndSetAgainAfterReboot() throws Exception {
		// Scheduling 60 s ahead saves title, message and fireDate under the alarms preferences and
		// sets an alarm at that instant; the test expects fireDate to be the clock read here plus
		// 60000 ms.
		MobiActivity.scheduleLocalNotification(game, "Zombies", "Come back", 60);
		Map<String, ?> saved = game.getSharedPreferences("alarms", Context.MODE_PRIVATE).getAll();
		long fireDate = ShadowSystem.currentTimeMillis() + 60_000;
		assertEquals(new HashSet<>(Arrays.asList("title: Zombies", "message: Come back", "fireDate: " + fireDate)),
				MobiActivity.stringToStringSet((String) saved.values().iterator().next()));
		AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(fireDate, alarm.getTriggerAtMs());
		assertEquals(ZombieActivity.AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// Firing the alarm reaches AlarmReceiver, which posts a notification opening
		// ZombieActivity.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Zombies", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", posted.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(ZombieActivity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

		// With the alarm gone, a boot broadcast sets it again from the saved entry, with the same
		// time and message.
		alarms.cancel(alarm.operation);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		game.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(fireDate, alarm.getTriggerAtMs());
		assertEquals("Come back", shadowOf(alarm.operation).getSavedIntent().getStringExtra("message"));
	}
}
