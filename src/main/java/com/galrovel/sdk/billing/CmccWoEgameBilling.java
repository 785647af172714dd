/*
 * Fills the inherited list with the CmccWoEgame channel's products under long prefixed codes and
 * sets BillingType.CmccWoEgame. Besides the diamond and shop packs, it lists
 * MOBISTORE_VIP_UNICOM_PACKAGE, MOBISTORE_PID_DIAMONDS_15 and both luxury packs.
 */
package com.galrovel.sdk.billing;

public class CmccWoEgameBilling extends BaseBilling {
	public CmccWoEgameBilling(){
		_billingType = BillingType.CmccWoEgame;
		_payList.add(new PayInfo("galrovel03300100203", "60钻石", "", 600.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_20));
		_payList.add(new PayInfo("galrovel03300100403", "120钻石", "", 900.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_66));
		_payList.add(new PayInfo("galrovel03300101003", "300钻石", "", 1900.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_144));
		_payList.add(new PayInfo("galrovel03300100102", "新手礼包", "", 200.0f, CoinsPid.MOBISTORE_PID_PACK_STARTER));

		_payList.add(new PayInfo("galrovel03300100802", "资源购物礼包", "", 900.0f, CoinsPid.MOBISTORE_PID_PACK_COINS_DIAMONDS));
		_payList.add(new PayInfo("galrovel03300100902", "超值购物礼包", "", 1900.0f, CoinsPid.MOBISTORE_PID_PACK_BEST_VALUE));
		_payList.add(new PayInfo("galrovel03300100502", "局内获得金币永久翻倍", "", 1500.0f, CoinsPid.MOBISTORE_PID_COIN_DOUBLER));
		// Same code as the entry above, differing only in the CoinsPid id. Lookup returns the
		// first match, so any key both entries share finds the COIN_DOUBLER entry.
		_payList.add(new PayInfo("galrovel03300100502", "局内获得金币永久翻倍", "", 1500.0f, CoinsPid.MOBISTORE_PID_COIN_DOUBLER_RESTORABLE));
		_payList.add(new PayInfo("galrovel03300101102", "联通包月礼包", "", 1000.0f, CoinsPid.MOBISTORE_VIP_UNICOM_PACKAGE));
		_payList.add(new PayInfo("galrovel03300100302", "限时礼包", "", 10.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_15));
		
		_payList.add(new PayInfo("galrovel03300100602", "超值钻石礼包", "", 2900.0f, CoinsPid.MOBISTORE_SUPER_GOLD_PACKAGE));
		_payList.add(new PayInfo("galrovel03300100702", "超值金币礼包", "", 2900.0f, CoinsPid.MOBISTORE_SUPER_COIN_PACKAGE));
		_payList.add(new PayInfo("galrovel03300100703", "豪华购物礼包", "", 6800.0f, CoinsPid.MOBISTORE_HAOHUA_PACKAGE));
		// Same display name as the entry above, but with its own code, a lower price (5500 against
		// 6800) and the discount CoinsPid id, so the name alone cannot tell the two apart.
		_payList.add(new PayInfo("galrovel03300100704", "豪华购物礼包", "", 5500.0f, CoinsPid.MOBISTORE_HAOHUA_DISCOUNT_PACKAGE));
	}
}
