/*
 * Labels the SIM's carrier as ChinaUnicom, ChinaTelecom, ChinaMobile or No Card when an instance
 * is constructed, and keeps the label in a static field that getDeviceMNO returns. The subscriber
 * id is tried first, and the SIM operator code is used only when that id is null or empty; both
 * are checked against the same prefixes.
 */
package com.galrovel.sdk.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceMNOFactory {
	protected static String operator;

	public DeviceMNOFactory(Context context) {
		synchronized (DeviceMNOFactory.class) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Reset first, so that a failure after this point, caught below, leaves an empty
				// string rather than a label from an earlier instance.
				operator = "";
				String iNumSIM = null;
				try {
					iNumSIM = telephonyManager.getSubscriberId();
				} catch (SecurityException e) {
					// Without the permission to read it, the SIM operator code below decides.
				}
				String iOperatorCode = telephonyManager.getSimOperator();

				// Any id outside the Unicom and Telecom prefixes becomes ChinaMobile, for example
				// one starting with 46000.
				if (iNumSIM != null && !iNumSIM.equals("")) {
					if (iNumSIM.startsWith("46001")
							|| iNumSIM.startsWith("46006"))
						operator = "ChinaUnicom";
					else if (iNumSIM.startsWith("46003")
							|| iNumSIM.startsWith("46005")
							|| iNumSIM.startsWith("46011"))
						operator = "ChinaTelecom";
					else
						operator = "ChinaMobile";
				} else if (iOperatorCode != null && !iOperatorCode.equals("")) {
					if (iOperatorCode.startsWith("46001")
							|| iOperatorCode.startsWith("46006"))
						operator = "ChinaUnicom";
					else if (iOperatorCode.startsWith("46003")
							|| iOperatorCode.startsWith("46005")
							|| iOperatorCode.startsWith("46011"))
						operator = "ChinaTelecom";
					else
						operator = "ChinaMobile";
				} else
					operator = "No Card";
			} catch (Exception e) {
			}
		}
	}

	public String getDeviceMNO() {
		return operator;
	}
}
