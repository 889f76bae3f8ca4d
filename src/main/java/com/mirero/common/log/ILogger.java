/*
 * Logging front end with level methods d, i, w and e, each taking content with params and
 * optionally a LogTag. The e level adds overloads that take a Throwable, alone or with content or
 * a LogTag, so errors can be logged without message text.
 */
package com.mirero.common.log;

import com.mirero.component.listener.LogTag;

/**
 * 日志记录器
 */
public interface ILogger {
	
	public void d(String content, Object... params);
	
	public void d(LogTag tag, String content, Object... params);
	
	public void i(String content, Object... params);
	
	public void i(LogTag tag, String content, Object... params);
	
	public void w(String content, Object... params);
	
	public void w(LogTag tag, String content, Object... params);
	
	public void e(String content, Object... params);
	
	public void e(Throwable tr);
	
	public void e(Throwable tr, String content, Object... params);
	
	public void e(LogTag tag, String content, Object... params);
	
	public void e(LogTag tag, Throwable tr);

	public void e(LogTag tag, Throwable throwable, String content, Object... params);
}
