/*
 * Holds shared intent-extra key strings, request codes, account-type codes and a page size of 15
 * as interface constants.
 */
package com.mirero.ChenHuiWan.common.constant;

public interface Constants {

    String KEY_ORDER = "order";
    String KEY_POSITION = "position";
    String KEY_OFFSET = "offset";
    String KEY_TAB_CHNGE = "tag_change";
    int ORDER_COMMENT = 100;
    int REQUEST_ORDER_DETAIL = 101;

    //账户类型
    int INCOME = 0; //收入
    int MON_INCOME = 1; //月收入

    int COUNT_OF_PAGE = 15;

}
