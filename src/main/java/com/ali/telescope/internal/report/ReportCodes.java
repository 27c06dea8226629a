/*
 * Short report type codes numbered 1 to 8; the six plain codes take 1 to 6 and the two timed codes
 * take 7 and 8.
 */
package com.ali.telescope.internal.report;

public class ReportCodes {
    public static final short CODE_1 = 1;
    public static final short CODE_2 = 2;
    public static final short CODE_3 = 3;
    public static final short CODE_4 = 4;
    public static final short CODE_5 = 5;
    public static final short CODE_6 = 6;
    public static final short CODE_TIMED_1 = 7;
    public static final short CODE_TIMED_2 = 8;
}
