/*
 * A timed report that also carries a raw byte payload.
 */
package com.ali.telescope.base.report;

public interface ReportEntry extends TimedReport {

    byte[] getData();
}
