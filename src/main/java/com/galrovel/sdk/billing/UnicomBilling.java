/*
 * Builds the Unicom catalogue: the constructor sets BillingType.Unicom and appends twelve PayInfo
 * rows to the inherited _payList. The first eleven use three-digit codes for the same item keys
 * and amounts as the Telecom list.
 */
package com.galrovel.sdk.billing;

public class UnicomBilling extends BaseBilling {
	public UnicomBilling() {
		_billingType = BillingType.Unicom;
		_payList.add(new PayInfo("023", "新手礼包", "", 200, "Starter"));
		_payList.add(new PayInfo("036", "60钻石", "", 600, "Diamonds20"));
		_payList.add(new PayInfo("040", "限时礼包", "", 10, "Diamonds15number"));
		_payList.add(new PayInfo("041", "120钻石", "", 900, "Diamonds66"));
		_payList.add(new PayInfo("043", "局内获得金币永久翻倍", "", 1500, "CoinDoubler"));
		_payList.add(new PayInfo("043", "局内获得金币永久翻倍", "", 1500, "RestorableCoinDoubler"));
		_payList.add(new PayInfo("046", "超值钻石礼包", "", 2900, "supergoldpackage"));
		_payList.add(new PayInfo("047", "超值金币礼包", "", 2900, "supercoinpackage"));
		_payList.add(new PayInfo("044", "资源购物礼包", "", 900, "CoinsAndDiamonds"));
		_payList.add(new PayInfo("045", "超值购物礼包", "", 1900, "BestValue"));
		_payList.add(new PayInfo("042", "300钻石", "", 1900, "Diamonds144"));
		
		// The twelfth row, vipunicom under month_order_10 at 1000, has no counterpart in the other
		// catalogues here.
		_payList.add(new PayInfo("month_order_10", "联通包月礼包", "", 1000, "vipunicom"));
	}
}
