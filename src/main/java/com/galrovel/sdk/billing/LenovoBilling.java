/*
 * Fills the inherited list with the Lenovo channel's six-digit numeric product codes and sets
 * BillingType.Lenovo. Its entries match the Coolpad and Baidu lists product for product, in name
 * and price, and only the codes differ.
 */
package com.galrovel.sdk.billing;

public class LenovoBilling extends BaseBilling
{
	public LenovoBilling()
	{
		_billingType = BillingType.Lenovo;
		_payList.add(new PayInfo("188100", "60钻石", "", 600.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_20));
		_payList.add(new PayInfo("198798", "120钻石", "", 900.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_66));
		_payList.add(new PayInfo("198799", "300钻石", "", 1900.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_144));

		_payList.add(new PayInfo("188099", "新手礼包", "", 200.0f, CoinsPid.MOBISTORE_PID_PACK_STARTER));

		_payList.add(new PayInfo("198800", "资源购物礼包", "", 900.0f, CoinsPid.MOBISTORE_PID_PACK_COINS_DIAMONDS));
		_payList.add(new PayInfo("198801", "超值购物礼包", "", 1900.0f, CoinsPid.MOBISTORE_PID_PACK_BEST_VALUE));

		_payList.add(new PayInfo("188098", "局内获得金币永久翻倍", "", 1500.0f, CoinsPid.MOBISTORE_PID_COIN_DOUBLER));

		// Repeats code 188098, the name and the price from the entry above with the restorable
		// CoinsPid id. With a first-match lookup, any key both entries share finds the earlier
		// entry.
		_payList.add(new PayInfo("188098", "局内获得金币永久翻倍", "", 1500.0f, CoinsPid.MOBISTORE_PID_COIN_DOUBLER_RESTORABLE));

		_payList.add(new PayInfo("198802", "超值钻石礼包", "", 2900.0f, CoinsPid.MOBISTORE_SUPER_GOLD_PACKAGE));
		_payList.add(new PayInfo("198803", "超值金币礼包", "", 2900.0f, CoinsPid.MOBISTORE_SUPER_COIN_PACKAGE));

	}

}
