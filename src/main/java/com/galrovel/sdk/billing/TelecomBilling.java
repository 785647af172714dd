/*
 * Builds the Telecom catalogue: the constructor sets BillingType.Telecom and appends eleven
 * PayInfo rows to the inherited _payList, each pairing a TOOL code with a name, an amount and an
 * item key.
 */
package com.galrovel.sdk.billing;

public class TelecomBilling extends BaseBilling {
	public TelecomBilling() {
		_billingType = BillingType.Telecom;
		_payList.add(new PayInfo("TOOL41", "新手礼包", "", 200, "Starter"));
		_payList.add(new PayInfo("TOOL36", "60钻石", "", 600, "Diamonds20"));
		_payList.add(new PayInfo("TOOL40", "限时礼包", "", 10, "Diamonds15number"));
		_payList.add(new PayInfo("TOOL42", "120钻石", "", 900, "Diamonds66"));
		// CoinDoubler and RestorableCoinDoubler share TOOL44 and 1500, so only the item key
		// separates them.
		_payList.add(new PayInfo("TOOL44", "局内获得金币永久翻倍", "", 1500, "CoinDoubler"));
		_payList.add(new PayInfo("TOOL44", "局内获得金币永久翻倍", "", 1500, "RestorableCoinDoubler"));
		_payList.add(new PayInfo("TOOL47", "超值钻石礼包", "", 2900, "supergoldpackage"));
		_payList.add(new PayInfo("TOOL48", "超值金币礼包", "", 2900, "supercoinpackage"));
		_payList.add(new PayInfo("TOOL45", "资源购物礼包", "", 900, "CoinsAndDiamonds"));
		_payList.add(new PayInfo("TOOL46", "超值购物礼包", "", 1900, "BestValue"));
		_payList.add(new PayInfo("TOOL43", "300钻石", "", 1900, "Diamonds144"));		
	}
}
