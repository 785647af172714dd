package net.evrabex.artemis;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashSet;
import java.util.Set;

/**
 * Base activity of the game: loads the engine, shows the GL view with its hidden edit box, and
 * schedules local notifications.
 */
public class MobiActivity extends Activity
{
	static
	{
		try
		{
			System.loadLibrary("game");
		}
		catch (UnsatisfiedLinkError e)
		{
			Log.e("mobi-info", "loadLibrary game failed: " + e.getMessage());
		}
	}

	public static AssetManager sAssetManager;
	private static Class<? extends BroadcastReceiver> sLocalNotifAlarmReceiverClass = LocalNotifAlarmReceiver.class;

	GameGLSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sAssetManager = getAssets();

		FrameLayout frame = new FrameLayout(this);
		// The edit box sits under the GL view; it only takes the soft keyboard's text.
		Cocos2dxEditText editText = new Cocos2dxEditText(this);
		editText.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		frame.addView(editText);

		mGLView = new GameGLSurfaceView(this);
		frame.addView(mGLView);
		mGLView.setCocos2dxEditText(editText);

		setContentView(frame);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mGLView.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mGLView.onResume();
	}

	public static void SetLocalNotifAlarmReceiverClass(Class<? extends BroadcastReceiver> receiverClass)
	{
		sLocalNotifAlarmReceiverClass = receiverClass;
	}

	/**
	 * Saves the alarm in the "alarms" preferences, keyed by title and message (a rescheduled alarm
	 * replaces its old entry), and sets a broadcast to the receiver class at now + seconds.
	 */
	public static void scheduleLocalNotification(Context context, String title, String message, double seconds)
	{
		long fireDate = System.currentTimeMillis() + Math.round(seconds * 1000.0);
		String key = title + "\n" + message;

		Set<String> set = new HashSet<String>();
		set.add("title: " + title);
		set.add("message: " + message);
		set.add("fireDate: " + fireDate);
		SharedPreferences settings = context.getSharedPreferences("alarms", Context.MODE_PRIVATE);
		settings.edit().putString(key, new JSONArray(set).toString()).commit();

		Intent intent = new Intent(context, sLocalNotifAlarmReceiverClass);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		// One request code per key, so alarms with other texts are not replaced.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, key.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, fireDate, pendingIntent);
	}

	/**
	 * Reads back a string saved by scheduleLocalNotification (JSON array text). Text that is not
	 * such an array gives an empty set.
	 */
	public static Set<String> stringToStringSet(String str)
	{
		Set<String> set = new HashSet<String>();
		try
		{
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++)
			{
				set.add(array.getString(i));
			}
		}
		catch (JSONException e)
		{
			Log.e("mobi-info", "stringToStringSet: " + e.getMessage());
		}
		return set;
	}
}
