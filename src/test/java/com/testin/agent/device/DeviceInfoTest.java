/*
 * Builds DeviceInfo's JSON from a last known network location, preset screen sizes and the
 * configured orientation, then checks the package, version, model, orientation, size and location
 * fields.
 */
package com.testin.agent.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	@Test
	public void toJsonDescribesAppAndDevice() throws Exception {
		AppState.reset();
		Application app = RuntimeEnvironment.getApplication();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLongitude(116.4);
		here.setLatitude(39.9);
		ShadowLocationManager location = shadowOf(app.getSystemService(LocationManager.class));
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		// Static sizes set before toJson reads them; they come back as sw and sh.
		DeviceInfo.screenWidth = 1280;
		DeviceInfo.screenHeight = 720;
		// The land qualifier makes ori read landscape.
		RuntimeEnvironment.setQualifiers("land");

		JSONObject json = new JSONObject(DeviceInfo.getInstance(app).toJson());
		assertEquals(app.getPackageName() + " 1.0.0 " + Build.BRAND + "/" + Build.MODEL + " landscape 1280x720",
				json.getString("pgn") + " " + json.getString("av") + " " + json.getString("mt") + " "
						+ json.getString("ori") + " " + json.getString("sw") + "x" + json.getString("sh"));
		// Longitude goes under lot and latitude under lat, both from the network provider's last
		// known location.
		assertEquals("{\"lot\":116.4,\"lat\":39.9}", json.getJSONObject("loc").toString());

		RuntimeEnvironment.setQualifiers("port");
		// After switching to port, a new toJson gives portrait, so orientation is not fixed by the
		// first call.
		assertEquals("portrait", new JSONObject(DeviceInfo.getInstance(app).toJson()).getString("ori"));
	}
}
