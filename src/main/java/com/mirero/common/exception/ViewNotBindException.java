/*
 * Unchecked exception type that declares no constructors, fields or methods.
 */
package com.mirero.common.exception;

public class ViewNotBindException extends RuntimeException {
}
