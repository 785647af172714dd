/*
 * Demo screen that drives ConvertSDK with two buttons: one initializes the SDK and logs the init
 * result, the other sends the typed text as a code to redeem and toasts the returned code. Init
 * must be pressed first and must finish reading the config, or redemption reports "0".
 */
package com.galrovel.convertsdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Map;

public class MainActivity extends Activity {

	public Button chushihua;
	public Button duihuan;
	public EditText duihuanma;

	public static Activity activity;
	public static String ANNOUNCEMENT_ADDR = "http://cdkey.example/activity/index.html";
	private static final String CHARSET = "utf-8";
	public static Map<String, String> params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Stored statically so the anonymous listeners and the SDK calls can reach the activity.
		activity = this;

		chushihua = (Button) findViewById(R.id.chushihua);
		duihuan = (Button) findViewById(R.id.duihuan);
		duihuanma = (EditText) findViewById(R.id.edittext);

		chushihua.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("11111111111111111111111", "111111111111111111111");

				// initSDK performs its HTTP request synchronously, so it runs on a new thread, and
				// the init callback therefore fires on that background thread rather than the UI
				// thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						ConvertSDK.initSDK(activity,new ConvertSDK.ConvertCallBack() {
									@Override
									public void onComplete(String index) {
									}

									@Override
									public void onCompleteInit(String index) {
										Log.e("-------------------------isshow","-------------------isshow=" + index);
									}
								});

					}
				}).start();

			}
		});

		duihuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("---------------------duihuanma","---------------------duihuanma=" + duihuanma.getText().toString());
				// Called on the UI thread; the SDK hands the network work to WebTaskHandler, and
				// this callback replaces the one registered during init.
				ConvertSDK.getConvert(activity, duihuanma.getText().toString(),new ConvertSDK.ConvertCallBack() {
							@Override
							public void onComplete(String index) {
								// index can be null when the request returned no result, and
								// string concatenation then shows "null".
								Toast.makeText(activity, "兑换返回码：" + index,Toast.LENGTH_LONG).show();
							}

							@Override
							public void onCompleteInit(String index) {
								Log.e("-------------------------index222","-------------------index222" + index);

							}
						});
			}
		});
	}

}
