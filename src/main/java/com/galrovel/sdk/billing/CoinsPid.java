/*
 * Game-side product id strings that each channel's billing class attaches to its PayInfo entries,
 * so one product keeps one id while each channel lists it under its own code. The ids are grouped
 * loosely: diamond and coin amounts, shop packs, time-limited bags and pills, luxury packs, and
 * zombie skins, hats and maps.
 */
package com.galrovel.sdk.billing;

public class CoinsPid
{
	/**
	 * The number in a diamond id need not be the amount shown to the player: the Andgame, Baidu,
	 * CmccWoEgame, Coolpad and Lenovo lists pair Diamonds20 with 60钻石, Diamonds66 with 120钻石 and
	 * Diamonds144 with 300钻石.
	 */
	public static final String MOBISTORE_PID_DIAMONDS_20 = "Diamonds20"; 		// 60钻石
	public static final String MOBISTORE_PID_DIAMONDS_66 = "Diamonds66"; 		// 120钻石
	public static final String MOBISTORE_PID_DIAMONDS_144 = "Diamonds144"; 		// 300钻石
	public static final String MOBISTORE_PID_DIAMONDS_450 = "Diamonds450";
	public static final String MOBISTORE_PID_DIAMONDS_2560 = "Diamonds2560";
	/**
	 * Its string is "Diamonds15number", not "Diamonds15". The Andgame and CmccWoEgame lists sell
	 * it as the time-limited pack at a price of 10.0.
	 */
	public static final String MOBISTORE_PID_DIAMONDS_15 = "Diamonds15number"; 	// 限时礼包
	public static final String MOBISTORE_PID_CAR_COIN = "carCoin";
	
	public static final String MOBISTORE_PID_COINS_35000 = "coins35000";
	public static final String MOBISTORE_PID_COINS_80000 = "coins80000"; 	
	public static final String MOBISTORE_PID_COINS_300000 = "coins300000";
	public static final String MOBISTORE_PID_COINS_1250000 = "coins1250000";

	// 物品购买礼包
	public static final String MOBISTORE_PID_PACK_STARTER = "Starter";	 		// 新手礼包
	public static final String MOBISTORE_PID_PACK_COINS_DIAMONDS = "CoinsAndDiamonds"; // 资源购物礼包
	public static final String MOBISTORE_PID_PACK_BEST_VALUE = "BestValue"; 			// 超值购物礼包
	public static final String MOBISTORE_PID_COIN_DOUBLER = "CoinDoubler"; 				// 局内获得金币永久翻倍
	/**
	 * Each list that uses it gives it the same code, name and price as MOBISTORE_PID_COIN_DOUBLER,
	 * directly after that entry.
	 */
	public static final String MOBISTORE_PID_COIN_DOUBLER_RESTORABLE = "RestorableCoinDoubler"; 

	public static final String MOBISTORE_VIP_UNICOM_PACKAGE = "vipunicom"; 		// 联通包月礼包
	public static final String MOBISTORE_SUPER_GOLD_PACKAGE = "supergoldpackage"; // 超值钻石礼包
	public static final String MOBISTORE_SUPER_COIN_PACKAGE = "supercoinpackage"; // 超值金币礼包

	public static final String MOBISTORE_PID_Time_Limit_GiftBag_1 = "timeLimitGiftBag1";
	public static final String MOBISTORE_PID_Time_Limit_GiftBag_2 = "timeLimitGiftBag2";
	public static final String MOBISTORE_PID_Time_Limit_GiftBag_3 = "timeLimitGiftBag3";
	public static final String MOBISTORE_PID_Time_Limit_GiftBag_4 = "timeLimitGiftBag4";
	public static final String MOBISTORE_PID_RED_PILL = "RedPill"; 						// 红色药丸
	public static final String MOBISTORE_PID_BLUE_PILL = "BluePill"; 					// 蓝色药丸
	
	public static final String MOBISTORE_HAOHUA_PACKAGE = "haohuapackage"; 				// 豪华购物礼包
	/**
	 * Shares the luxury-pack display name with MOBISTORE_HAOHUA_PACKAGE. In the CmccWoEgame list
	 * it costs 5500 against 6800.
	 */
	public static final String MOBISTORE_HAOHUA_DISCOUNT_PACKAGE = "haohuadiscountpackage"; // 豪华购物礼包

	public static final String MOBISTORE_PID_BONUS_10_SEC = "bonus10Sec";
	public static final String MOBISTORE_PID_BEST_COINS_PACK = "bestcoinspack"; 	// 最好的金币礼包
	public static final String MOBISTORE_PID_COIN_RESURRECTION1 = "Resurrection1"; 
	public static final String MOBISTORE_PID_COIN_RESURRECTION5 = "Resurrection5";
	
	public static final String MOBISTORE_PID_BEST_PROPERTY_PACK = "bestpropertypack"; 		// 最好道具礼包
	public static final String MOBISTORE_PID_BEST_DIAMONDS_PACK = "bestdiamondspack"; 		// 最好钻石礼包
	public static final String MOBISTORE_PID_DOUBLE_ZOMBIE = "doubleZombie"; 				// 双倍僵尸皮肤礼包
	public static final String MOBISTORE_PID_ALL_ZOMBIE = "allzombie"; 						// 所有僵尸皮肤礼包
	public static final String MOBISTORE_PID_PIRATE_ZOMBIE_PACKAGE = "pirateZombiePackage"; // 海盗僵尸礼包
	public static final String MOBISTORE_PID_DOCTOR_ZOMBIE_PACKAGE = "doctorZombiePackage"; // doctor僵尸
	public static final String MOBISTORE_PID_HAT_PACKAGE = "hatPackage"; 					// 僵尸帽子
	public static final String MOBISTORE_PID_SENIOR_HAT_PACKAGE = "seniorHatPackage"; 		// 高级僵尸帽
	public static final String MOBISTORE_PID_DANCER_ZOMBIE_PACKAGE = "dancerZombiePackage"; // 舞者僵尸礼包
	public static final String MOBISTORE_PID_FAIRY_ZOMBIE_PACKAGE = "fairyZombiePackage"; 	// 小仙僵尸皮肤礼包

	public static final String MOBISTORE_PID_PACK_MEXICO = "Mexico"; 			// 墨西哥地图
	public static final String MOBISTORE_PID_PACK_HIMALAYA = "Himalaya"; 		// 喜马拉雅地图
	/**
	 * A different string from MOBISTORE_PID_PACK_HIMALAYA under the same description, and the two
	 * do not match even ignoring case.
	 */
	public static final String ZPLAYTORE_PID_MAP_HIMALAY = "HimalayaMap"; 		// 喜马拉雅地图

}
