/*
 * Empty constant interface; it declares no folder names or other values.
 */
package com.mirero.component.constants;

public interface Folders {
}
