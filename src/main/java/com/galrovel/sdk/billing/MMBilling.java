/*
 * Builds the MM billing catalogue: the constructor tags the instance with BillingType.MM and
 * appends one PayInfo per in-game item key to the inherited _payList, in the order listed. Every
 * value is a literal, and each row carries a first code, a display name, an empty third argument,
 * an amount and an item key.
 */
package com.galrovel.sdk.billing;

public class MMBilling extends BaseBilling {
	/**
	 * Several rows reuse one first code and amount and differ only in the last argument: the first
	 * two both use 30000889596616 and 600 but carry coins80000 and Diamonds66, so the item key is
	 * the only field that tells such rows apart.
	 */
	public MMBilling() {
		_billingType = BillingType.MM;
		_payList.add(new PayInfo("30000889596616", "6元资源包", "", 600, "coins80000"));
		_payList.add(new PayInfo("30000889596616", "6元资源包", "", 600, "Diamonds66"));
		_payList.add(new PayInfo("30000889596617", "12元资源包", "", 1200, "coins300000"));
		_payList.add(new PayInfo("30000889596617", "12元资源包", "", 1200, "Diamonds144"));
		_payList.add(new PayInfo("30000889596618", "30元资源包", "", 3000, "coins1250000"));
		_payList.add(new PayInfo("30000889596618", "30元资源包", "", 3000, "Diamonds450"));
		_payList.add(new PayInfo("30000889596620", "新手礼包", "", 200, "Starter"));
		_payList.add(new PayInfo("30000889596621", "资源购物礼包", "", 800, "CoinsAndDiamonds"));
		_payList.add(new PayInfo("30000889596622", "超值购物礼包", "", 1800, "BestValue"));
		_payList.add(new PayInfo("30000889596623", "特效道具", "", 100, "RedPill"));
		_payList.add(new PayInfo("30000889596623", "特效道具", "", 100, "BluePill"));
		_payList.add(new PayInfo("30000889596619", "金币双倍符", "", 1500, "CoinDoubler"));
		_payList.add(new PayInfo("30000889596619", "金币双倍符", "", 1500, "RestorableCoinDoubler"));
		_payList.add(new PayInfo("30000889596615", "普通复活", "", 100, "Resurrection1"));
		_payList.add(new PayInfo("30000889596614", "超级复活", "", 200, "Resurrection5"));
		// The code 30000889596623 with amount 100 is shared by five rows, here and above: RedPill,
		// BluePill, doubleZombie, bonus10Sec and carCoin.
		_payList.add(new PayInfo("30000889596623", "特效道具", "", 100, "doubleZombie"));
		_payList.add(new PayInfo("30000889596623", "特效道具", "", 100, "bonus10Sec"));
		_payList.add(new PayInfo("30000889596623", "特效道具", "", 100, "carCoin"));
		_payList.add(new PayInfo("30000889596624", "医生僵尸礼包", "", 3000, "doctorZombiePackage"));
		_payList.add(new PayInfo("30000889596624", "海盗僵尸礼包", "", 3000, "pirateZombiePackage"));
		_payList.add(new PayInfo("30000889596624", "嫦娥僵尸礼包", "", 3000, "fairyZombiePackage"));
		_payList.add(new PayInfo("30000889596625", "舞娘僵尸礼包", "", 1500, "dancerZombiePackage"));
		_payList.add(new PayInfo("30000889596626", "魔法头冠礼包", "", 1500, "seniorHatPackage"));
		_payList.add(new PayInfo("30000889596626", "海盗飞行帽礼包", "", 1500, "hatPackage"));
		_payList.add(new PayInfo("30000889596627", "福利包", "", 10, "Diamonds15number"));
		_payList.add(new PayInfo("30000889596622", "限时礼包", "", 1800, "timeLimitGiftBag1"));
		_payList.add(new PayInfo("30000889596621", "限时礼包", "", 800, "timeLimitGiftBag2"));
		_payList.add(new PayInfo("30000889596621", "限时礼包", "", 800, "timeLimitGiftBag3"));
		_payList.add(new PayInfo("30000889596622", "限时礼包", "", 1800, "timeLimitGiftBag4"));
		// These four rows and the three zombie packages above make seven rows on 30000889596624 at
		// 3000.
		_payList.add(new PayInfo("30000889596624", "超值钻石包", "", 3000, "bestdiamondspack"));
		_payList.add(new PayInfo("30000889596624", "超值金币包", "", 3000, "bestcoinspack"));
		_payList.add(new PayInfo("30000889596624", "全家福", "", 3000, "allzombie"));
		_payList.add(new PayInfo("30000889596624", "超值道具礼包", "", 3000, "bestpropertypack"));
	}
}
