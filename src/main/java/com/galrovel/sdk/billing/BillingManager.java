/*
 * Lazily created singleton that maps each BillingType to its channel's price list. All lists are
 * built once in the private constructor, and product lookups are forwarded to the list for the
 * requested channel.
 */
package com.galrovel.sdk.billing;

import java.util.HashMap;
import java.util.Map;

public class BillingManager
{
	private Map<BillingType, BaseBilling> _billingMap = new HashMap<BillingType, BaseBilling>();
	private static BillingManager _inst = null;

	private BillingManager()
	{
		_billingMap.put(BillingType.Andgame, new AndgameBilling());
		_billingMap.put(BillingType.Telecom, new TelecomBilling());
		_billingMap.put(BillingType.MM, new MMBilling());
		_billingMap.put(BillingType.Unicom, new UnicomBilling());
		_billingMap.put(BillingType.CmccWoEgame, new CmccWoEgameBilling());

		_billingMap.put(BillingType.XiaoMi, new XiaoMiBilling());
		_billingMap.put(BillingType.Lenovo, new LenovoBilling());
		_billingMap.put(BillingType.Coolpad, new CoolpadBilling());
		_billingMap.put(BillingType.Baidu, new BaiduBilling());
	}

	public static BillingManager getInstance()
	{
		if (_inst == null)
		{
			_inst = new BillingManager();
		}
		
		return _inst;
	}

	public PayInfo GetPayInfo(BillingType billingType, String productId)
	{
		// All nine BillingType constants are put in the map, so this null return is reached only
		// for a null billingType.
		if (_billingMap.containsKey(billingType) == false)
		{
			return null;
		}
		
		// A null result here means that channel's list has no matching product.
		PayInfo result = _billingMap.get(billingType).GetPayInfo(productId);
		return result;
	}

}
