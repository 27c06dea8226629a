/*
 * send and takeAll hold the same object lock. takeAll copies the list and then clears it, so each
 * issue is returned once and an empty list comes back when nothing is pending.
 */
package com.ali.telescope.internal.report;

import com.ali.telescope.internal.plugins.mainthreadblock.MainThreadBlockIssue;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存发来的问题，等宿主取走
 */
public class IssueReporter {

    private final List<MainThreadBlockIssue> issues = new ArrayList<>();

    public synchronized void send(MainThreadBlockIssue issue) {
        issues.add(issue);
    }

    public synchronized List<MainThreadBlockIssue> takeAll() {
        List<MainThreadBlockIssue> taken = new ArrayList<>(issues);
        issues.clear();
        return taken;
    }
}
