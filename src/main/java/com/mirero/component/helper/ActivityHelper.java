package com.mirero.component.helper;

import android.app.Activity;

import com.mirero.ChenHuiWan.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live BaseActivities, in creation order; BaseActivity adds itself in onCreate and
 * removes itself in onDestroy.
 */
public class ActivityHelper {

    /**
     * Each activity is held until its remove call.
     */
    private static final List<BaseActivity> activities = new ArrayList<>();

    public static void add(BaseActivity activity) {
        activities.add(activity);
    }

    public static void remove(BaseActivity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently created live activity, or null when there is none.
     */
    public static BaseActivity last() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every tracked activity except keep.
     */
    public static void finishOther(Activity keep) {
        // The loop walks a copy, because finishing an activity can remove it from the list.
        for (BaseActivity activity : new ArrayList<>(activities)) {
            // Compares identity, so only that exact instance is kept.
            if (activity != keep) {
                activity.finish();
            }
        }
    }
}
