/*
 * Fills the inherited list with the Andgame channel's products and sets BillingType.Andgame. Each
 * PayInfo takes a code string, a display name, an empty string, a price and a CoinsPid id.
 */
package com.galrovel.sdk.billing;

public class AndgameBilling extends BaseBilling {
	public AndgameBilling(){
		_billingType = BillingType.Andgame;
		_payList.add(new PayInfo("024", "新手礼包", "", 200.0f, CoinsPid.MOBISTORE_PID_PACK_STARTER));
		_payList.add(new PayInfo("060", "60钻石", "", 600.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_20));
		_payList.add(new PayInfo("064", "限时礼包", "", 10.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_15));
		_payList.add(new PayInfo("065", "120钻石", "", 900.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_66));
		_payList.add(new PayInfo("066", "局内获得金币永久翻倍", "", 1500.0f, CoinsPid.MOBISTORE_PID_COIN_DOUBLER));
		// Same code, name and price as the entry above, with only the CoinsPid id changed.
		// GetPayInfo stops at the first match, so any key both entries share finds the earlier
		// one.
		_payList.add(new PayInfo("066", "局内获得金币永久翻倍", "", 1500.0f, CoinsPid.MOBISTORE_PID_COIN_DOUBLER_RESTORABLE));
		_payList.add(new PayInfo("067", "超值钻石礼包", "", 2900.0f, CoinsPid.MOBISTORE_SUPER_GOLD_PACKAGE));
		_payList.add(new PayInfo("068", "超值金币礼包", "", 2900.0f, CoinsPid.MOBISTORE_SUPER_COIN_PACKAGE));
		_payList.add(new PayInfo("069", "资源购物礼包", "", 900.0f, CoinsPid.MOBISTORE_PID_PACK_COINS_DIAMONDS));
		_payList.add(new PayInfo("070", "超值购物礼包", "", 1900.0f, CoinsPid.MOBISTORE_PID_PACK_BEST_VALUE));
		_payList.add(new PayInfo("071", "300钻石", "", 1900.0f, CoinsPid.MOBISTORE_PID_DIAMONDS_144));
	}
}
