package com.mirero.common.lang;

/**
 * 字节操作工具类
 */
public final class Bytes{

	/**
	 * 空字节数组
	 */
	public final static byte[] EMPTY_BYTES = new byte[0];
}
