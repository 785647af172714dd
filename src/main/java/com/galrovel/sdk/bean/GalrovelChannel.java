package com.galrovel.sdk.bean;

/**
 * Distribution channel. It holds values (S360, UC, HuaWei, the Experience pair) that BillingType
 * lacks.
 */
public enum GalrovelChannel {
	Official, 		// 官方渠道
	Andgame, 		// andgame渠道 移动Mobistore
	EGame, 			// E Game 电信
	Unipay, 		// Unipay 联通
	MM, 			// Mm 移动MM
	S360,			// 360 360渠道
	UC,				// UC 渠道 
	XiaoMi,			// Mi 小米渠道
	HuaWei,			// HuaWei 华为渠道
	ExperienceGuide,
	ExperienceNotGuide
}
