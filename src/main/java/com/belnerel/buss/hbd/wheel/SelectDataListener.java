package com.belnerel.buss.hbd.wheel;

/**
 * Callback for a date picked in a dialog; TimeDialog always passes type 0.
 */
public interface SelectDataListener {
	/**
	 * 返回选择的数据
	 * @param timeZone
	 * @param type
	 */
public void returnData(String timeZone,int type);
}
