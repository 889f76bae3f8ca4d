/*
 * Static helpers that load a drawable, a color or a color state list from resources. Each picks
 * the newer overload that takes a theme when the running SDK has it, and the older one otherwise.
 */
package com.mirero.component.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public class ApiCompat {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId){
        // From Lollipop on, the two-argument overload is used with a null theme, so theme
        // attributes are not resolved; older devices use the one-argument form.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                context.getResources().getDrawable(resId, null) : context.getResources().getDrawable(resId);
    }
    @TargetApi(Build.VERSION_CODES.M)
    public static int getColor(@NonNull Context context, @ColorRes int resId){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                context.getResources().getColor(resId, null) : context.getResources().getColor(resId);
    }
    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resId){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                context.getResources().getColorStateList(resId, null) : context.getResources().getColorStateList(resId);
    }
}
