/*
 * Offers a single static bind entry point whose body performs no work.
 */
package com.mirero.component.push;

public class PushBinderHelper {

    public static void bind() {
    }
}
