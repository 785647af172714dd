package com.galrovel.sdk.billing;

/**
 * One catalog entry: the channel's code (what GetPayInfo matches), its name, description, price
 * and the in-game product key (CoinsPid).
 */
public class PayInfo
{
	private String _productId;
	private String _name;
	private String _desc;
	private float _price;
	private String _coinsPid;

	public PayInfo(String productId, String name, String desc, float price, String coinsPid)
	{
		_productId = productId;
		_name = name;
		_desc = desc;
		_price = price;
		_coinsPid = coinsPid;
	}

	public String get_productId()
	{
		return _productId;
	}

	public String get_name()
	{
		return _name;
	}

	public String get_desc()
	{
		return _desc;
	}

	public float get_price()
	{
		return _price;
	}

	public String get_coinsPid()
	{
		return _coinsPid;
	}
}
