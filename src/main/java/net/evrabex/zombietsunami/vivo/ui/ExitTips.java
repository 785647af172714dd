/*
 * Shows a single exit dialog that cannot be dismissed, with one of three fixed play-restriction
 * messages. A caller passes an activity and a tip index to showTips, which moves to the UI thread
 * before building the dialog. The dialog's only button ends the game through
 * GameCenterManger.exitGameDirect. Once a dialog exists, later requests return without showing
 * anything new.
 */
package net.evrabex.zombietsunami.vivo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class ExitTips {

	/**
	 * Indexes into tips, so a type passed to showTips must be 0, 1 or 2 or the array lookup in
	 * showExitTip throws.
	 */
	public static final int Tip_timeOut = 0;
	public static final int Tip_verifiedfail = 1;
	public static final int Tip_limited = 2;

	private static ExitTips instance;

	/**
	 * Ordered to match the Tip_ constants: time used up, verification failed, outside allowed
	 * hours.
	 */
	private String[] tips = new String[] {
			"根据广电总局《关于防止未成年人沉迷网络游戏的通知》，您已经超出游戏时间!uu",
			"认证失败，游戏将关闭!uu",
			"根据广电总局《关于防止未成年人沉迷网络游戏的通知》，非游戏时间段!uu" };

	private int typeTip = 0;

	private TextView textView = null;
	private Activity context = null;
	private Dialog mAlert = null;

	public static ExitTips getInstance() {
		if (instance == null)
			instance = new ExitTips();
		return instance;
	}

	public void showTips(Activity content, int typeoftip) {
		// Stored before posting because the Runnable reads typeTip and context later, on the UI
		// thread.
		this.typeTip = typeoftip;
		this.context = content;
		content.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showExitTip();

			}
		});
	}

	private void showExitTip() {
		// mAlert is never reset, so only the first request reaches the screen, even if a later one
		// asks for another tip type.
		if (mAlert != null) {
			return;
		}
		// The style, layout and view ids are looked up by name and type through Utils.getResByID,
		// so resources with these names must exist.
		mAlert = new Dialog(context, Utils.getResByID(context,
				"Theme_Dialog_Custom", "style"));
		LayoutInflater inflater = context.getLayoutInflater();
		View view = inflater.inflate(
				Utils.getResByID(context, "exit_notime_alert", "layout"), null);
		Button btn = (Button) view.findViewById(Utils.getResByID(context,
				"user_alert_yes", "id"));
		textView = (TextView) view.findViewById(Utils.getResByID(context,
				"user_alert_text", "id"));
		textView.setText(tips[typeTip]);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameCenterManger.getInstance().exitGameDirect();
			}
		});

		mAlert.setContentView(view);
		mAlert.setCanceledOnTouchOutside(false);
		// With outside taps and back both disabled, the button is the only way to leave the
		// dialog.
		mAlert.setCancelable(false);
		mAlert.show();
	}

}
