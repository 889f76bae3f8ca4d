/*
 * Integer codes 1 to 6 naming the kinds of mark.
 */
package com.mirero.ChenHuiWan.treasure.util;

public interface MarkType {
    int  PLAYER=1;
    int  SHOP =2;
    int  BOX=3;
    int  SECRET=4;
    int  BARRAGE=5;
    int  DIG=6;
}
