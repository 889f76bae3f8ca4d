/*
 * Integer codes 1 to 8 naming shop categories.
 */
package com.mirero.ChenHuiWan.treasure.util;

public interface MarkShopType {
	int CosmoLady=1;
	int Baihuo=2;
	int Entertainment=3;
	int Life=4;
	int Food=5;
	int HotelTourism=6;
	int Sport=7;
	int Learn=8;
}
