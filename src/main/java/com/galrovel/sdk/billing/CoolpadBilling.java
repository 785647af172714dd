/*
 * Fills the inherited list with the Coolpad channel's products, keyed by short numeric code
 * strings, and sets BillingType.Coolpad. The codes are plain strings, so comparing "3" against
 * "03" fails.
 */
package com.galrovel.sdk.billing;

public class CoolpadBilling extends BaseBilling
{

	public CoolpadBilling()
	{
		_billingType = BillingType.Coolpad;
		_payList.add(new PayInfo("3", "60钻石", "", 600.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_20));
		_payList.add(new PayInfo("10", "120钻石", "", 900.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_66));
		_payList.add(new PayInfo("11", "300钻石", "", 1900.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_144));
		_payList.add(new PayInfo("2", "新手礼包", "", 200.0f, CoinsPid.MOBISTORE_PID_PACK_STARTER));
		_payList.add(new PayInfo("12", "资源购物礼包", "", 900.0f, CoinsPid.MOBISTORE_PID_PACK_COINS_DIAMONDS));
		_payList.add(new PayInfo("13", "超值购物礼包", "", 1900.0f, CoinsPid.MOBISTORE_PID_PACK_BEST_VALUE));
		_payList.add(new PayInfo("1", "局内获得金币永久翻倍", "", 1500.0f, CoinsPid.MOBISTORE_PID_COIN_DOUBLER));
		// Reuses code "1" from the entry above with only the CoinsPid id changed. A first-match
		// lookup on any key both entries share returns the COIN_DOUBLER entry.
		_payList.add(new PayInfo("1", "局内获得金币永久翻倍", "", 1500.0f, CoinsPid.MOBISTORE_PID_COIN_DOUBLER_RESTORABLE));
		_payList.add(new PayInfo("14", "超值钻石礼包", "", 2900.0f, CoinsPid.MOBISTORE_SUPER_GOLD_PACKAGE));
		_payList.add(new PayInfo("15", "超值金币礼包", "", 2900.0f, CoinsPid.MOBISTORE_SUPER_COIN_PACKAGE));
	}
}
