/*
 * Process-wide singleton created eagerly when the class loads. It owns one IssueReporter, so every
 * caller of getReporter shares the same issue queue.
 */
package com.ali.telescope.internal.core;

import com.ali.telescope.internal.report.IssueReporter;

public class TelescopeCore {

    private static final TelescopeCore INSTANCE = new TelescopeCore();

    private final IssueReporter reporter = new IssueReporter();

    public static TelescopeCore getInstance() {
        return INSTANCE;
    }

    public IssueReporter getReporter() {
        return reporter;
    }
}
