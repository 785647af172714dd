/*
 * Caches device and app identity in a lazily created singleton and serializes it as a hand-built
 * JSON string. The identity fields are read once, at the first getInstance call. Orientation is
 * re-read on every getInstance call. Screen size lives in static fields that this class only
 * reads.
 */
package com.testin.agent.device;

import android.content.Context;

import com.testin.agent.config.AgentConfig;
import com.testin.agent.utils.DeviceUtils;
import com.testin.agent.utils.LocationInfo;

public class DeviceInfo {

	/**
	 * Static and never assigned here, so both serialize as "0" until other code sets them.
	 */
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * These "NA" defaults are overwritten in the constructor.
	 */
	private String udid = "NA";
	private String appVersion = "NA";
	private String osVersion = "NA";
	private String model = "NA";
	private String packageName = "NA";
	private String orientation = "undefined";
	private Context context = null;

	private static DeviceInfo instance;

	private DeviceInfo(Context context) {
		this.udid = DeviceUtils.getUdid(context);
		this.appVersion = DeviceUtils.getAppVersion(context);
		this.osVersion = android.os.Build.VERSION.RELEASE;
		this.model = android.os.Build.BRAND + "/" + android.os.Build.MODEL;
		this.packageName = context.getPackageName();
		this.context = context;
	}

	/**
	 * Only the first call's context is used for identity and kept in the instance; later calls use
	 * their context just to refresh orientation.
	 */
	public static DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		instance.orientation = DeviceUtils.getOrientation(context);
		return instance;
	}

	public String toJson() {

		StringBuffer json = new StringBuffer();
		String channel = "";
		// channel stays empty when AgentConfig.config is null.
		if (AgentConfig.config != null) {
			channel = AgentConfig.config.getAppChannel();
		}
		json.append("{");
		json.append("\"und\":"); // 设备唯一标识
		json.append("\"");
		json.append(this.udid);
		json.append("\"");
		json.append(",");
		json.append("\"av\":"); // app版本名称
		json.append("\"");
		json.append(this.appVersion);
		json.append("\"");
		json.append(",");
		json.append("\"ov\":"); // os版本名称
		json.append("\"");
		json.append(this.osVersion);
		json.append("\"");
		json.append(",");
		json.append("\"mt\":"); // 型号名称
		json.append("\"");
		json.append(this.model);
		json.append("\"");
		json.append(",");
		json.append("\"chid\":"); // 渠道名称
		json.append("\"");
		json.append(channel);
		json.append("\"");
		json.append(",");
		json.append("\"pgn\":"); // packagename
		json.append("\"");
		json.append(this.packageName);
		json.append("\"");
		json.append(",");
		json.append("\"ori\":");
		json.append("\"");
		json.append(this.orientation); // 方向
		json.append("\"");
		json.append(",");
		// Screen sizes are written as quoted strings even though the fields are ints.
		json.append("\"sh\":");
		json.append("\"");
		json.append(screenHeight);
		json.append("\"");
		json.append(",");
		json.append("\"sw\":");
		json.append("\"");
		json.append(screenWidth);
		json.append("\"");
		json.append(",");
		json.append("\"sv\":");
		// sv and pro are fixed literals, and on is the unquoted number 1.
		json.append("\"2.0.7\"");
		json.append(",");
		json.append("\"on\":");
		json.append(1);
		json.append(",");
		json.append("\"pro\":");
		json.append("\"5.1.1\"");
		// Adds a nested loc object with longitude under lot and latitude under lat, both unquoted.
		if (null != context) {
			json.append(",");
			json.append("\"loc\":");
			json.append("{");
			json.append("\"lot\":");
			json.append(LocationInfo.getInstance(context).getLongitude());
			json.append(",");
			json.append("\"lat\":");
			json.append(LocationInfo.getInstance(context).getLatitude());
			json.append("}");
		}
		json.append("}");
		return json.toString();
	}

	public String getUdid() {
		return this.udid;
	}

	public String getAppVersion() {
		return this.appVersion;
	}

	public String getModel() {
		return this.model;
	}

	public String getPackageName() {
		return this.packageName;
	}

}
