/*
 * Unchecked exception type that carries no message or fields of its own.
 */
package com.mirero.common.exception;

public class SdCardNotExistException extends RuntimeException {
}
