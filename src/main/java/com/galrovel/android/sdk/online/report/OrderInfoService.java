/*
 * Android service that, on every start command, uploads stored order records when the network is
 * available. It pulls and deletes all rows from OrderInfoDBHelper, wraps them as one JSON array
 * and posts it through TaskHandler to the report endpoint. The callback puts the whole batch back
 * into the database when the reply is null or its errno is not "0", so failed uploads stay stored
 * for a later start.
 */
package com.galrovel.android.sdk.online.report;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galrovel.android.sdk.online.constants.APIList;
import com.galrovel.android.sdk.online.utils.JSONBuilder;
import com.galrovel.android.sdk.online.utils.JsonResolveUtils;
import com.galrovel.android.sdk.online.utils.LogUtils;
import com.galrovel.android.sdk.online.utils.NetworkStatusHandler;
import com.galrovel.android.sdk.online.utils.ParamsMapBuilder;
import com.galrovel.android.sdk.online.utils.Task;
import com.galrovel.android.sdk.online.utils.TaskHandler;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderInfoService extends Service {
	
	private final String TAG="OrderInfoService";

	@Override
	public void onCreate() {

		super.onCreate();

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		reportOrderInfo();
		// The system will not restart the service on its own after killing it.
		return START_NOT_STICKY;
	}
	
	private void reportOrderInfo() {
		if(!NetworkStatusHandler.isNetWorkAvaliable(getApplicationContext()))
			return;
		
		try {
			// Rows leave the table here, before upload, so until the callback runs the batch
			// exists only in reportData.
			final List<Map<String, String>> reportData=OrderInfoDBHelper.queryAndClearTable(getApplicationContext());
			
			//没有需要上报的数据
			if(reportData.size()==0){
				LogUtils.v(TAG,"没有  需要上报的订单");
				return;
				
			}
			
			LogUtils.v(TAG,"有  需要上报的订单 ");
			//有需要上报的数据
			JSONArray jr=new JSONArray();
			for(Map<String, String>map:reportData){
				jr.put(JSONBuilder.buildJSONString(map));
			}
			final TaskHandler handler=new TaskHandler(getApplicationContext(), new Task() {
				
				@Override
				public void doTask(String data, String message) {
					
					LogUtils.i(TAG,"data:"+data);
					//上报服务器请求失败
					if(data==null){
						LogUtils.v(TAG,"订单信息上报失败,data=null");
						OrderInfoDBHelper.inisertListItemIntoTable(getApplicationContext(), reportData);
						return;
					}
					
					JSONObject json=JsonResolveUtils.buildJSON(data);
					String errno=JsonResolveUtils.getStringFromJson(json, "errno", "");
					//上报成功
					if("0".equals(errno)){
						LogUtils.v(TAG,"订单信息上报成功");
					}else{
						//上报失败
						LogUtils.v(TAG,"订单信息上报失败 "+message);
						OrderInfoDBHelper.inisertListItemIntoTable(getApplicationContext(), reportData);
					}
				}
			});
			// The whole batch is sent as one parameter named data holding the JSON array text.
			handler.execute(ParamsMapBuilder.buildParams(APIList.REPORT_ORDERID, new String[]{"data"}, new String[]{jr.toString()}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
