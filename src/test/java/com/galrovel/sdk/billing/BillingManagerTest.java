/*
 * Looks up PayInfo in the BillingManager singleton by billing type and code: a Telecom code yields
 * name, price and coins id, Unicom has its own code, a XiaoMi code matches in any case, and a code
 * of another type or a null type gives null.
 */
package com.galrovel.sdk.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BillingManagerTest {

	@Test
	public void payInfoByTypeAndCode() {
		BillingManager billing = BillingManager.getInstance();
		PayInfo info = billing.GetPayInfo(BillingType.Telecom, "TOOL42");
		assertEquals("120钻石 900.0 Diamonds66", info.get_name() + " " + info.get_price() + " " + info.get_coinsPid());
		assertEquals("Diamonds66", billing.GetPayInfo(BillingType.Unicom, "041").get_coinsPid());
		// any case; the first of two entries sharing a code
		assertEquals("CoinDoubler", billing.GetPayInfo(BillingType.XiaoMi, "ZombieVIP_15").get_coinsPid());
		assertNull(billing.GetPayInfo(BillingType.Telecom, "041"));
		assertNull(billing.GetPayInfo(null, "TOOL42"));
	}
}
