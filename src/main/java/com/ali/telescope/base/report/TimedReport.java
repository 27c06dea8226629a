/*
 * A report described by a long timestamp and a short type code.
 */
package com.ali.telescope.base.report;

public interface TimedReport {

    long getTimestamp();

    short getType();
}
