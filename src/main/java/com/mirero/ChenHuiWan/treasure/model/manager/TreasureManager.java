/*
 * Posts the current user id under the key id to the host_treasure_map address, handing the
 * callback's mCallback to the base post helper.
 */
package com.mirero.ChenHuiWan.treasure.model.manager;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.base.BaseManager;
import com.mirero.component.http.HttpCallBack;

import java.util.HashMap;

public class TreasureManager extends BaseManager {

	public static void getTreasureMap(HttpCallBack callBack){
		HashMap<String,String> param=getHashMap();
		param.put("id",getUserId());
		post(getString(R.string.host_treasure_map),param,callBack.mCallback);
	}

}
