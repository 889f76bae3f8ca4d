/*
 * Number formatting helpers: scaling by 1000, two-digit zero padding, and two-decimal products and
 * sums of numeric strings.
 */
package com.mirero.component.util;

import android.text.TextUtils;

public class DecimalUtil {

	public static String format(float number) {
		// Divides by 1000 and keeps two decimals, so 1500 gives "1.50".
		return String.format("%.2f",number/1000);
	}

	public static double  formatlong(long number) {
		return number/1000.0;
	}
	public static String formatNub(int nub){
		String temp;
		if(nub<10){
			temp="0"+nub;
		}else{
			temp=""+nub;
		}
		return temp;
	}
	public static String multiplicative(String num1,String num2){
		String s="";
		if(!TextUtils.isEmpty(num1) && !TextUtils.isEmpty(num2)){
			// num1 must be an integer string: "3" and "2.5" give "7.50", while "2.0" as num1
			// throws NumberFormatException.
			int  number1 = Integer.parseInt(num1);
			float  number2 = Float.parseFloat(num2);
			float  mulNumber = number1*number2;
			s = String.format("%.2f",mulNumber);
		}
		return s;
	}
	/**
	 * 金额计算
	 * @param num1
	 * @param num2
	 * @param num3
	 * @param num4
	 * @return
	 */
	public static String additive(String num1, String num2,String num3,String num4) {
		// Null or non-numeric input throws; "1", "2", "3" and "4" give "10.00 元".
		float number1 = Float.parseFloat(num1);
		float number2 = Float.parseFloat(num2);
		float number3 = Float.parseFloat(num3);
		float number4 = Float.parseFloat(num4);
		float total = number1 + number2 + number3 + number4;
		return String.format("%.2f 元",total);
	}

}
