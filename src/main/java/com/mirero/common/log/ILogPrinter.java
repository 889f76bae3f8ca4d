/*
 * Output side of logging: one print method per level, D, I, W and E, each taking a tag, content
 * and params, plus an E overload that also takes a Throwable.
 */
package com.mirero.common.log;

/**
 * 日志打印机接口
 */
public interface ILogPrinter {
	
	public void printD(String tag, String content, Object... params);
	public void printI(String tag, String content, Object... params);
	public void printW(String tag, String content, Object... params);
	public void printE(String tag, String content, Object... params);
	public void printE(String tag, Throwable throwable, String content, Object... params);
}
