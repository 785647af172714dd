/*
 * Builds the XiaoMi catalogue: the constructor sets BillingType.XiaoMi and appends twelve PayInfo
 * rows to the inherited _payList, using named codes such as zombiediamond_60 where the other
 * catalogues use numeric or TOOL codes.
 */
package com.galrovel.sdk.billing;

public class XiaoMiBilling extends BaseBilling 
{
	public XiaoMiBilling() 
	{
		_billingType = BillingType.XiaoMi;
		_payList.add(new PayInfo("zombiediamond_60", "60钻石", "", 600, "Diamonds20"));
		_payList.add(new PayInfo("zombiediamond_120", "120钻石", "", 900, "Diamonds66"));
		_payList.add(new PayInfo("zombiediamond_300_301", "300钻石", "", 1900, "Diamonds144"));
		_payList.add(new PayInfo("zombienewgifts_2", "新手礼包", "", 200, "Starter"));
		_payList.add(new PayInfo("zombiegifts_9", "资源购物礼包", "", 900, "CoinsAndDiamonds"));
		_payList.add(new PayInfo("zombiegifts_19", "超值购物礼包", "", 1900, "BestValue"));
		_payList.add(new PayInfo("zombievip_15", "局内获得金币永久翻倍", "", 1500, "CoinDoubler"));
		_payList.add(new PayInfo("zombievip_15", "局内获得金币永久翻倍", "", 1500, "RestorableCoinDoubler"));
		_payList.add(new PayInfo("zombiediamondgifts_29", "超值钻石礼包", "", 2900, "supergoldpackage"));
		_payList.add(new PayInfo("zombiecoingifts_29", "超值金币礼包", "", 2900, "supercoinpackage"));
		// These two rows share a display name but not a code or an amount: haohuapackage is at
		// 6800 and haohuadiscountpackage at 5500, so the item key is what distinguishes them.
		_payList.add(new PayInfo("zombiegifts_68", "豪华购物礼包", "", 6800, "haohuapackage"));
		_payList.add(new PayInfo("zombiegiftsdiscount_68", "豪华购物礼包", "", 5500, "haohuadiscountpackage"));
	}

}
