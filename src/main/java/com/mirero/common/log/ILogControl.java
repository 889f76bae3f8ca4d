package com.mirero.common.log;

/**
 * Each method tells whether that log level may be printed.
 */
public interface ILogControl {

	boolean enableD();
	
	boolean enableW();
	
	boolean enableI();
	
	boolean enableE();
}
