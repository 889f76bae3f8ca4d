/*
 * Gives static access to the locally stored user through the UserManager from InitHelper. getUser
 * never returns null.
 */
package com.mirero.component.helper;

import android.content.Context;

import com.mirero.ChenHuiWan.App;
import com.mirero.ChenHuiWan.common.model.SignInfo;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.ChenHuiWan.user.model.manager.UserManager;
import com.mirero.common.helper.InitHelper;

public class UserHelper {
    Context context = App.getContext();
    private static UserManager userManager = InitHelper.instance().userManager;
    /**
     * This one shared User instance stands in whenever nothing is stored locally. updateSignInfo
     * may change it and then save it.
     */
    private static User emptyUser = new User();

    public static User getUser() {
        User user = userManager.getUserFromLocal();
        return user == null ? emptyUser : user;
    }

    public static boolean isLogin() {
        getUser();
        return true;
    }

    public static void update(User user) {
        if (user != null) {
            // A null user is ignored, so nothing is overwritten.
            userManager.saveUserReplaceInfoLocal(user);
        }
    }

    public static void updateSignInfo(SignInfo signInfo) {
        // Sign day and integral are copied from signInfo, and the user is marked signed before
        // being saved back.
        User user = getUser();
        user.setSignDay(signInfo.getSignDay());
        user.setIntegral(signInfo.getIntegral());
        user.setHasSign(true);//签到成功
        update(user);
    }

    public static void clear() {
        SPHelper.putString("user", "");
    }

}
