/*
 * Shows one non-cancelable dialog with a login-retry button and an exit button, through a lazily
 * created shared instance. showTips posts showExitTip to the activity's UI thread. showExitTip
 * builds the dialog only while mAlert is null, so overlapping calls produce a single dialog. The
 * style, layout and view ids are resolved by name through Utils.getResByID.
 */
package net.evrabex.zombietsunami.vivo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class TimeOutLoginTips {

    private GameCenterManger.LoginListener listener;

    private Dialog mAlert = null;

    private TextView textView = null;

    private static TimeOutLoginTips instance;

    public static TimeOutLoginTips getInstance() {
        if (TimeOutLoginTips.instance == null) {
            TimeOutLoginTips.instance = new TimeOutLoginTips();
        }
        return TimeOutLoginTips.instance;
    }
    public void showTips(final Activity activity, GameCenterManger.LoginListener listener)
    {
        this.listener = listener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //弹出对话框
                showExitTip(activity);
            }
        });
    }
    private void showExitTip(final Activity context) {
        // mAlert doubles as the marker that a dialog is already up.
        if(mAlert!=null) return;

        mAlert = new Dialog(context, Utils.getResByID(context, "Theme_Dialog_verstyles", "style"));


        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(Utils.getResByID(context, "exit_login_alert", "layout"), null);

        Button user_login = (Button)dialogView.findViewById(Utils.getResByID(context, "user_alert_login", "id") );
        user_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When offline, a toast appears and the dialog stays open, because the return
                // skips the dismiss.
                if(!GameCenterManger.getInstance().isNetConnected(context))
                {
                    Toast.makeText(context, "请检查网络设置!", Toast.LENGTH_LONG).show();
                    return;
                }

                GameCenterManger.getInstance().HttpCheck();
                mAlert.dismiss();
                // Clearing mAlert lets a later showTips build a fresh dialog.
                mAlert = null;
            }
        });


        Button user_exit = (Button)dialogView.findViewById(Utils.getResByID(context,"user_alert_exit","id"));
        user_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameCenterManger.getInstance().exitGameDirect();
                // On this path mAlert keeps its value after dismiss, so later showTips calls
                // return early in showExitTip and show nothing.
                mAlert.dismiss();

            }
        });

        mAlert.setContentView(dialogView);
        // Neither outside touches nor the back key close the dialog, so one of its two buttons has
        // to be used.
        mAlert.setCanceledOnTouchOutside(false);
        mAlert.setCancelable(false);
        mAlert.show();


    }

}
