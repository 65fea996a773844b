/*
 * Process-wide singleton list of open SDK activities. AWLoginActivity adds itself on creation, and
 * finishActivity finishes and drops every entry whose class matches.
 */
package com.evrolix.gamesdk.common.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开的 SDK Activity
 */
public class AwAppManager {
    private static final AwAppManager INSTANCE = new AwAppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AwAppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Exact class match, so subclasses of cls are kept; removing through the iterator lets
            // entries be dropped during the walk without a ConcurrentModificationException.
            if (activity.getClass() == cls) {
                activity.finish();
                iterator.remove();
            }
        }
    }
}
