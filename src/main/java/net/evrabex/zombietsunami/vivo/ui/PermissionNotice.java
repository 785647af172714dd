/*
 * Builds two non-cancelable full-screen dialogs from a style and layouts looked up through
 * Utils.getResByID. One is a notice with close and allow buttons; the other is a settings notice
 * with close and go-to-settings buttons. Each button first dismisses its own dialog, then calls
 * one method of the shared PermissionNoticeListener. show and showSetting only display the
 * prebuilt dialogs.
 */
package net.evrabex.zombietsunami.vivo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class PermissionNotice {

    private Activity mActivity = null;
    private Dialog mDialog = null;
    private Dialog mSettingDialog = null;

    /**
     * All four buttons must exist in the inflated layouts, since their click listeners are set
     * directly on the looked-up views.
     */
    public PermissionNotice(Activity act, final PermissionNoticeListener listener) {
        mActivity = act;
        mDialog = new Dialog(mActivity, Utils.getResByID(mActivity, "Theme_Dialog_Custom", "style"));
        View view = mActivity.getLayoutInflater().inflate(Utils.getResByID(mActivity, "dialog_permission_notice", "layout"), null);
        mDialog.setContentView(view);
        // With cancelling disabled the back key cannot close the dialog, so the user can leave it
        // only through a button and its listener call.
        mDialog.setCancelable(false);

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both dimensions are stretched to fill the screen, whatever size the layout itself
        // declares.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        Button close = (Button) view.findViewById(Utils.getResByID(mActivity, "galrovel_permission_close", "id"));
        Button allow = (Button) view.findViewById(Utils.getResByID(mActivity, "galrovel_permission_ok", "id"));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so any screen or dialog the listener opens
                // is not covered by this one.
                mDialog.dismiss();
                listener.onRefused();
            }
        });
        allow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                listener.onAllowed();
            }
        });

        mSettingDialog = new Dialog(mActivity, Utils.getResByID(mActivity, "Theme_Dialog_Custom", "style"));
        View viewSetting = mActivity.getLayoutInflater().inflate(Utils.getResByID(mActivity, "dialog_permission_notice_setting", "layout"), null);
        mSettingDialog.setContentView(viewSetting);
        mSettingDialog.setCancelable(false);

        Window dialogSettingWindow = mSettingDialog.getWindow();
        WindowManager.LayoutParams lpSetting = dialogSettingWindow.getAttributes();
        lpSetting.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpSetting.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogSettingWindow.setAttributes(lpSetting);

        //按钮
        Button settingClose = (Button) viewSetting.findViewById(Utils.getResByID(mActivity, "galrovel_permission_setting_close", "id"));
        Button settingGo = (Button) viewSetting.findViewById(Utils.getResByID(mActivity, "galrovel_permission_setting", "id"));
        settingClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingDialog.dismiss();
                // Closing the settings notice counts as the same refusal as closing the plain
                // notice.
                listener.onRefused();
            }
        });
        settingGo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingDialog.dismiss();
                listener.onSetting();
            }
        });
    }

    /**
     * Reuses one Dialog per kind, so repeated calls redisplay the same dialog rather than building
     * new ones.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void showSetting() {
        if (mSettingDialog != null) {
            mSettingDialog.show();
        }
    }
}
