/*
 * Posts a notification when an alarm broadcast arrives, using the incoming intent's title and
 * message extras; tapping it opens the activity from getActivityClass, which a subclass can
 * override.
 */
package net.evrabex.artemis;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.galrovel.sdk.R;

public class LocalNotifAlarmReceiver extends BroadcastReceiver
{    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        NotificationManager notificationManager =
            (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent appIntent = new Intent(context, getActivityClass());
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the activity to the front
        // instead of stacking a new one.
        appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(
        	context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The intent must carry extras; without them getExtras returns null and the next line
        // throws.
        Bundle data = intent.getExtras();
        String title = data.getString("title");
        String message = data.getString("message");

        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(context);
        notifBuilder.setSmallIcon(R.drawable.icon)
            .setContentTitle(title)
            .setContentText(message).setWhen(System.currentTimeMillis())
            .setContentIntent(contentIntent)
            .setNumber(2);

        // Because the id is fixed, each new notification replaces the one already shown.
        int notificationId = 1;
        notificationManager.notify(notificationId, notifBuilder.build());
    }
    
    protected int getNotificationIcon()
    {
    	return 0; 
    }
    
    protected Class<? extends Activity> getActivityClass()
    {
    	return MobiActivity.class;
    }
}
