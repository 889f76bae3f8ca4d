/*
 * Implements ILogPrinter with every method body empty, so each print call returns at once and
 * writes nothing, whatever tag, content, throwable or params it receives.
 */
package com.mirero.common.log.impl;

import com.mirero.common.log.ILogPrinter;

/**
 * 全部都打印的日志打印机
 */
public class FullLogPrinter implements ILogPrinter {

	@Override
	public void printD(String tag, String content, Object... params) {

	}

	@Override
	public void printI(String tag, String content, Object... params) {

	}

	@Override
	public void printW(String tag, String content, Object... params) {

	}

	@Override
	public void printE(String tag, String content, Object... params) {

	}

	@Override
	public void printE(String tag, Throwable throwable, String content, Object... params) {

	}

}
