/*
 * Holds a user as received from chat JSON. Fastjson annotations map the keys name, head, sign, dis
 * and box_num onto the accessors, while id, sex, forme, formeId and the friend flag keep their
 * bean names. Instances are Serializable so adapters can pass them as Intent extras, and only the
 * distance getter transforms its value.
 */
package com.mirero.ChenHuiWan.chat.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.mirero.common.lang.Strings;

import java.io.Serializable;

public class Person  implements Serializable {
	private String id;
	private String icon;
	/**
	 * Raw distance text as set from the dis key. Java serialization copies this field, so the
	 * unformatted value is what reaches another activity.
	 */
	private String distance;// 距离
	private String signature;// 个性签名
	private String nickName;
	private String sex;// 性别
	private String boxNub;//宝箱数量
	private String forme;
	private String formeId;
	private boolean isFriend;


	/**
	 * 人名
	 */
	@JSONField(name = "name")
	public String getNickName() {
		return nickName;
	}

	@JSONField(name = "name")
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@JSONField(name = "head")
	public String getIcon() {
		return icon;
	}

	@JSONField(name = "head")
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * 人名下的签名
	 */
	@JSONField(name = "sign")
	public String getSignature() {
		return signature;
	}

	@JSONField(name = "sign")
	public void setSignature(String signature) {
		this.signature = signature;
	}

	@JSONField(name = "dis")
	public String getDistance() {
		if(distance==null){
			return "0";
		}
		String fd;
		// Only the first six characters are parsed; for example, "1234.5678" becomes "1234.5" and
		// then 1234.5.
		if(distance.length()>6){
			fd=distance.substring(0,6);
		}else{
			fd=distance;
		}
		float dis;
		try {

			dis = Float.valueOf(fd);
		}catch (Exception e){
			// Unparsable text falls back to 0 and therefore takes the metre branch.
			dis=0;
			e.printStackTrace();
		}
		String result;
		// Values above 1000 are divided by 1000 and given a km suffix, so 1234.5 is shown as
		// 1.2345 km, while 850 stays 850 with an m suffix.
		if(dis>1000){
			result= Strings.format("距离<font color=\"#000000\"><b><big>%fkm</big></b></font>",dis/1000);
		}else{
			result= Strings.format("距离<font color=\"#000000\"><b><big>%fm</big></b></font>",dis);
		}
		return result;
	}

	@JSONField(name = "dis")
	public void setDistance(String distance) {
		this.distance = distance;
	}


	public boolean isFriend() {
		return isFriend;
	}

	public void setFriend(boolean friend) {
		isFriend = friend;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@JSONField(name = "box_num")
	public String getBoxNub() {
		return boxNub;
	}

	@JSONField(name = "box_num")
	public void setBoxNub(String boxNub) {
		this.boxNub = boxNub;
	}

	public String getForme() {
		return forme;
	}

	public void setForme(String forme) {
		this.forme = forme;
	}

	public String getFormeId() {
		return formeId;
	}

	public void setFormeId(String formeId) {
		this.formeId = formeId;
	}
}
