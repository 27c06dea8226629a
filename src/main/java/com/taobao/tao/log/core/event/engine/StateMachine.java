/*
 * Runs queued actions when the app's state string reaches the status they wait for. Each
 * transition waits for preState and runs preAction. If it has a second state, it then waits for
 * that state, runs action and is removed. States come from onEvent, and counting started
 * activities turns lifecycle callbacks into FOREGROUND and BACKGROUND events.
 */
package com.taobao.tao.log.core.event.engine;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taobao.debug.remote.command.data.state.model.CommandState;
import com.taobao.tao.log.upload.request.UploadListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 状态机：命令等待的状态到来时执行其动作，前后台由 Activity 生命周期得出
 */
public class StateMachine implements UploadListener, Application.ActivityLifecycleCallbacks {

    public static final String FOREGROUND = "foreground";
    public static final String BACKGROUND = "background";

    private final List<Transition> transitions = new ArrayList<Transition>();
    private String state = "";
    /**
     * Activities started and not yet stopped; only the steps from 0 to 1 and from 1 to 0 emit
     * events.
     */
    private int startedActivities = 0;

    @Override
    public String getTag() {
        return state;
    }

    /**
     * 等待 preState 执行 preAction，之后等待 state 执行 action
     */
    @Override
    public synchronized void onStateChanged(CommandState preState, Action preAction, CommandState state, Action action, boolean restored) {
        transitions.add(new Transition(preState, preAction, state, action));
    }

    public void onEvent(String event) {
        state = event;
        List<Action> due = new ArrayList<Action>();
        synchronized (this) {
            for (Iterator<Transition> it = transitions.iterator(); it.hasNext(); ) {
                Transition t = it.next();
                CommandState waiting = t.started ? t.state : t.preState;
                // Status strings must match exactly; a null preState never matches, so such a
                // transition stays queued.
                if (waiting == null || !event.equals(waiting.status)) {
                    continue;
                }
                // One step per event: if both states have status foreground, the first FOREGROUND
                // runs preAction and only the next one runs action.
                due.add(t.started ? t.action : t.preAction);
                if (t.started || t.state == null) {
                    it.remove();
                } else {
                    t.started = true;
                }
            }
        }
        // Actions run after the lock is released, so other threads can add transitions meanwhile;
        // null actions are skipped.
        for (Action action : due) {
            if (action != null) {
                action.run();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            onEvent(FOREGROUND);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at zero when a stop arrives without a counted start; from 2 a
        // stop only decrements, while from 1 it emits BACKGROUND.
        if (startedActivities > 0 && --startedActivities == 0) {
            onEvent(BACKGROUND);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private static class Transition {
        final CommandState preState;
        final Action preAction;
        final CommandState state;
        final Action action;
        boolean started;

        Transition(CommandState preState, Action preAction, CommandState state, Action action) {
            this.preState = preState;
            this.preAction = preAction;
            this.state = state;
            this.action = action;
        }
    }
}
