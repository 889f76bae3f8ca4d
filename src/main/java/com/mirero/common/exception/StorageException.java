/*
 * Unchecked exception type with no state beyond what RuntimeException provides.
 */
package com.mirero.common.exception;

public class StorageException extends RuntimeException {
}
