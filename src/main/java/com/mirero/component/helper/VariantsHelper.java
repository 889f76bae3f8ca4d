/*
 * A static facade that forwards host and key lookups to the VariantsConfigs taken from InitHelper.
 */
package com.mirero.component.helper;

import com.mirero.common.helper.InitHelper;
import com.mirero.component.http.VariantsConfigs;

public class VariantsHelper {
    private static VariantsConfigs sVariantsConfigs = null;
    static {
        sVariantsConfigs = InitHelper.instance().variantsConfigs;
    }

    public static void setType() {
        // setType is passed straight to the shared configs, so it affects what every later host
        // call returns.
        sVariantsConfigs.setType();
    }

    public static String HOST() {
        return sVariantsConfigs.mainHost();
    }

    public static String HOST_LOCATION() {
        return sVariantsConfigs.locationHost();
    }

    public static String HOST_NEW() {
        return sVariantsConfigs.mainNewHost();
    }

    public static String HOST_UPLOAD_PIC() {
        return sVariantsConfigs.uploadPicHost();
    }

    public static String HOST_TONG_DUN() {
        return sVariantsConfigs.tongDunHost();
    }

    public static String TONG_DUN_KEY() {
        return sVariantsConfigs.tongDunId();
    }
}
