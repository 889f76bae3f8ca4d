package com.mirero.component.helper;

import com.mirero.ChenHuiWan.App;
import com.mirero.common.helper.InitHelper;

/**
 * Toasts through the app's CustomerToast: plain, with an info icon, or with an alert icon.
 */
public class ToastHelper {

    /**
     * Matched exactly and case-sensitively.
     */
    private static final String TYPE_ERROR = "error";

    public static void makeToast(String msg) {
        InitHelper.instance().customerToast.show(msg);
    }

    /**
     * type comes from the web page: "error" gives the error toast, anything else a plain one.
     */
    public static void makeToast(String msg, String type) {
        // The constant is on the left, so a null type gives a plain toast instead of throwing.
        if (TYPE_ERROR.equals(type)) {
            makeErrToast(msg);
        } else {
            makeToast(msg);
        }
    }

    public static void makeImgToast(String msg) {
        // Uses the platform's built-in info icon.
        InitHelper.instance().customerToast.show(msg, android.R.drawable.ic_dialog_info);
    }

    public static void makeImgToast(int msgRes) {
        // The resource is resolved through the application context.
        makeImgToast(App.getContext().getString(msgRes));
    }

    public static void makeErrToast(String msg) {
        InitHelper.instance().customerToast.show(msg, android.R.drawable.ic_dialog_alert);
    }
}
