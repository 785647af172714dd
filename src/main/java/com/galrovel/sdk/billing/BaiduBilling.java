/*
 * Fills the inherited list with the Baidu channel's products under five-digit numeric code strings
 * and sets BillingType.Baidu. Unlike the Andgame list, it has no entry for
 * MOBISTORE_PID_DIAMONDS_15.
 */
package com.galrovel.sdk.billing;

public class BaiduBilling extends BaseBilling
{

	public BaiduBilling()
	{
		_billingType = BillingType.Baidu;
		_payList.add(new PayInfo("42686", "60钻石", "", 600.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_20));
		_payList.add(new PayInfo("45817", "120钻石", "", 900.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_66));
		_payList.add(new PayInfo("45818", "300钻石", "", 1900.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_144));
		_payList.add(new PayInfo("42685", "新手礼包", "", 200.0f, CoinsPid.MOBISTORE_PID_PACK_STARTER));
		_payList.add(new PayInfo("45820", "资源购物礼包", "", 900.0f, CoinsPid.MOBISTORE_PID_PACK_COINS_DIAMONDS));
		_payList.add(new PayInfo("45821", "超值购物礼包", "", 1900.0f, CoinsPid.MOBISTORE_PID_PACK_BEST_VALUE));
		_payList.add(new PayInfo("45819", "局内获得金币永久翻倍", "", 1500.0f, CoinsPid.MOBISTORE_PID_COIN_DOUBLER));
		// Shares code 45819 with the entry above. Lookup stops at the first match, so any key both
		// entries share returns the COIN_DOUBLER entry.
		_payList.add(new PayInfo("45819", "局内获得金币永久翻倍", "", 1500.0f, CoinsPid.MOBISTORE_PID_COIN_DOUBLER_RESTORABLE));
		_payList.add(new PayInfo("45822", "超值钻石礼包", "", 2900.0f, CoinsPid.MOBISTORE_SUPER_GOLD_PACKAGE));
		_payList.add(new PayInfo("45823", "超值金币礼包", "", 2900.0f, CoinsPid.MOBISTORE_SUPER_COIN_PACKAGE));
	}
}
