/*
 * Stores device identity and screen metrics in public fields, and scales sizes by the stored
 * density.
 */
package com.belnerel.buss.hbd.bean;

/**
 * 手机信息
 * 
 */
public class PhoneInfo {

	public String imei;//手机识别号
	public int screenW;//宽
	public int screenH;//高
	public float density;//密度
	
	/**
	 * 按密度换算尺寸，并且四舍五入
	 */
	public int getDensityInt(int arg_size){
		// Adds 0.5 and then truncates, so 3 at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
		return (int)(arg_size * density + 0.5f);
	}
	/**
	 * 按密度换算尺寸，不用四舍五入
	 */
	public float getDensityFloat(int arg_size){
		return arg_size * density;
	}
	
}
