/*
 * Keeps weakly referenced activities in push order so they can all be finished at once without the
 * list itself keeping them alive; entries leave the list only through finishAll.
 */
package com.company.common.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * activity操作栈
 */
public class ActivityStack {
    private static List<WeakReference<Activity>> activityRefs = new ArrayList<>();

    public static void push(Activity activity) {
        if (activity != null) {
            WeakReference<Activity> actRef = new WeakReference<>(activity);
            activityRefs.add(actRef);
        }
    }

    public static void finishAll() {
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                // Walks from the most recently pushed entry down, finishing live activities and
                // dropping every reference, cleared ones included, so the list ends empty.
                for (int i = activityRefs.size() - 1; i >= 0; i--) {
                    WeakReference<Activity> actRef = activityRefs.get(i);
                    Activity activity = actRef.get();
                    if (null != activity) {
                        activity.finish();
                    }
                    activityRefs.remove(actRef);
                }
            }
        });
    }
}
