/*
 * Map helpers: a shared null Map constant and a factory for a new raw HashMap.
 */
package com.mirero.common.lang;

import java.util.HashMap;
import java.util.Map;

public class Maps {
    public static Map mapNull = null;

    public static Map newHash(){
        return new HashMap();
    }
}
