// Stand-in for the Testin agent's LocationInfo (an outside SDK not available here).
package com.testin.agent.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationInfo {

	private static LocationInfo instance;

	private Context context;

	private LocationInfo(Context context) {
		this.context = context;
	}

	public static LocationInfo getInstance(Context context) {
		if (instance == null) {
			instance = new LocationInfo(context.getApplicationContext());
		}
		return instance;
	}

	public double getLongitude() {
		Location location = getLastLocation();
		return location == null ? 0 : location.getLongitude();
	}

	public double getLatitude() {
		Location location = getLastLocation();
		return location == null ? 0 : location.getLatitude();
	}

	// the last known location of the first enabled provider that has one; null when none or no permission
	private Location getLastLocation() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return null;
		}
		try {
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			}
		} catch (SecurityException e) {
			return null;
		}
		return null;
	}

}
