package com.galrovel.sdk.billing;

/**
 * Keys for BillingManager. A value added without a catalog there always yields null.
 */
public enum BillingType
{
	Andgame, 		// Andgame 移动Mobistore
	Telecom, 		// Egame 电信
	Unicom, 		// 联通
	MM, 			// Mm 移动MM
	CmccWoEgame, 	// 沃E
	XiaoMi, 		// 小米
	Lenovo, 		// 联想
	Coolpad, 		// 酷派
	Baidu 			// 百度
}
