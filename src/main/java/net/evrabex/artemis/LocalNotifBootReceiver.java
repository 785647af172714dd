/*
 * Reschedules every alarm stored in the private "alarms" preferences. It parses each entry's
 * title, message and fire time and hands them to MobiActivity.scheduleLocalNotification.
 */
package net.evrabex.artemis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class LocalNotifBootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		SharedPreferences settings = context.getSharedPreferences("alarms", Context.MODE_PRIVATE);
		Map<String, ?> fields = settings.getAll();
		for (String key : fields.keySet())
		{
			// Each stored value must be a String. Its members are prefixed "title: ", "message: "
			// or "fireDate: ", and any missing member leaves that field empty.
			Set<String> set = MobiActivity.stringToStringSet((String) fields.get(key));
			String title = ""; 
			String message = ""; 
			String date = "";
			for (String str : set)
			{
				if (str.startsWith("title: "))
					title = str.replaceFirst("title: ", "");
				else
					if (str.startsWith("message: "))
						message = str.replaceFirst("message: ", "");
				if (str.startsWith("fireDate: "))
					date = str.replaceFirst("fireDate: ", "");
			}
			// fireDate holds epoch milliseconds, and the delay passed on is in seconds: a time
			// 90,000 ms ahead gives 90.0, and a past time gives a negative value. An empty date
			// makes parseLong throw.
			long dateMillis = Long.parseLong(date);
			dateMillis = dateMillis - System.currentTimeMillis();
			double duration = dateMillis;
			duration = duration / 1000.0;
			// Before each schedule call, MobiActivity is given the receiver class from the
			// overridable GetLocalNotifAlarmReceiverClass.
			MobiActivity.SetLocalNotifAlarmReceiverClass(GetLocalNotifAlarmReceiverClass());
			MobiActivity.scheduleLocalNotification(context, title, message, duration);
		}
	}
	
	protected Class<? extends BroadcastReceiver> GetLocalNotifAlarmReceiverClass()
	{
		return LocalNotifAlarmReceiver.class;
	}
}
