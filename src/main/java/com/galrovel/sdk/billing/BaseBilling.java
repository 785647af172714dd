/*
 * Base for each channel's price list: subclasses fill _payList in their constructors, and
 * GetPayInfo searches it.
 */
package com.galrovel.sdk.billing;

import java.util.ArrayList;

public class BaseBilling
{
	protected BillingType _billingType;
	protected ArrayList<PayInfo> _payList = new ArrayList<PayInfo>();

	public PayInfo GetPayInfo(String productId)
	{
		PayInfo result = null;
		for (int i = 0; i < _payList.size(); i++)
		{
			PayInfo item = _payList.get(i);
			// The match ignores case, so "ABC" finds "abc". The first match wins, and no match
			// leaves null.
			if (item.get_productId().toLowerCase().equals(productId.toLowerCase()))
			{
				result = item;
				break;
			}
		}
		return result;
	}
}
