/*
 * Checks how DeviceMNOFactory names the mobile operator from TelephonyManager, building a fresh
 * factory after each change of the shadowed phone state.
 */
package com.galrovel.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceMNOFactoryTest {

	@Test
	public void operatorFromSubscriberIdElseSimOperator() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
		assertEquals("No Card", new DeviceMNOFactory(app).getDeviceMNO());
		// With only a SIM operator set, that value decides.
		phone.setSimOperator("46003");
		assertEquals("ChinaTelecom", new DeviceMNOFactory(app).getDeviceMNO());
		// Once a subscriber id is set, it wins over the SIM operator.
		phone.setSubscriberId("460061234567890");
		assertEquals("ChinaUnicom", new DeviceMNOFactory(app).getDeviceMNO());
		phone.setSubscriberId("460001234567890");
		assertEquals("ChinaMobile", new DeviceMNOFactory(app).getDeviceMNO());
		// Without phone-state permission the subscriber id no longer counts and the SIM operator
		// decides again.
		phone.setReadPhoneStatePermission(false);
		assertEquals("ChinaTelecom", new DeviceMNOFactory(app).getDeviceMNO());
	}
}
