/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager and round money
 * values to two decimals, returning doubles or strings.
 */
package com.belnerel.buss.hbd.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CommonUtils {
	/**
	 * 弹出键盘
	 */
	public static void showKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏键盘
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * 去整小数转小数值
	 */
	public static  double getTwoDecimal(String money){
		// money must be a decimal string; text that is not numeric throws NumberFormatException.
		// Half-up rounding turns "2.345" into 2.35.
		BigDecimal moneybig =new BigDecimal(money);
		moneybig= moneybig.setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数
	    double newPrice = moneybig.doubleValue();//转换成小数；
	    return newPrice;
	    
	}
	
	public static  double get4To5(double money){
    	// The BigDecimal is built from the shortest decimal string of the double, so 1.005
    	// rounds to 1.01.
    	BigDecimal moneybig =BigDecimal.valueOf(money);
    	moneybig= moneybig.setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数
        double newPrice = moneybig.doubleValue();//转换成小数；
        return newPrice;
		
	}
	public static String getFormatData(double number){
		 // 1.005 is stored slightly below 1.005, so 1.005 * 100 rounds to 100; after the 0.0002
		 // nudge it gives 100.52, which rounds to 101 and yields 1.01.
		 number = number + 0.0002;
		 number = Math.round(number * 100)/100.0;
		 
		BigDecimal   b   =   new   BigDecimal(number);
		double   f1   =   b.doubleValue();  
		DecimalFormat   df   =   new   DecimalFormat("#.00");  
		  
		// The "#.00" pattern drops the leading zero below one (0.5 gives ".50"), so "0" is
		// prefixed; negatives are formatted as positive and prefixed with "-0", giving "-0.50".
		if(Math.abs(f1) < 1){
        if(f1>=0){
        	return  "0"+df.format(f1);
        }else{
        	 return  "-0"+df.format(-f1);
        }
		}  
		else{
			  return  df.format(f1);

		}
	}
	
	/***
	 * 取两位小数向下取值
	 */
	 public static String getFormatDataFloor(double originalDouble) {
	        // Floors toward negative infinity at two decimals (2.349 becomes 2.34, -1.231 becomes
	        // -1.24); the half-up pass and "%.2f" then only format that value.
	        originalDouble = BigDecimal.valueOf(originalDouble).setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();
	        originalDouble=new BigDecimal(originalDouble).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	        return String.format("%.2f", originalDouble);
	    }
}
