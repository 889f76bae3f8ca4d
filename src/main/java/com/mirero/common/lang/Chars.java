/*
 * Character constants for newline, the letters y and n, comma, slash, DEGREE, both quote marks and
 * equals, shared by any class that implements or references Chars.
 */
package com.mirero.common.lang;

/**
 * 字符操作类
 * */
public interface Chars {
	public final static char WRAP = '\n';  

	public final static char y = 'y';  

	public final static char n = 'n';  

	public final static char COMMA = ',';
	
	public final static char SLASH = '/';
	
	public final static char DEGREE = '\u00B0';  

	public final static char DOUBLE_QUOTE = '"';  

	public final static char SINGLE_QUOTE = '\'';  

	public final static char EQUAL = '=';  
}
