/*
 * Pairs a timestamp with a timed report code chosen from input type 1 or 2.
 */
package com.ali.telescope.internal.plugins.event;

import com.ali.telescope.base.report.TimedReport;
import com.ali.telescope.internal.report.ReportCodes;

public class TimedTypeReportItem implements TimedReport {

    public short type;
    public long timestamp;

    public TimedTypeReportItem(int type, long timestamp) {
        // Any type other than 1 or 2 leaves the field at its default value of 0.
        if(type == 1){
            this.type = ReportCodes.CODE_TIMED_1;
        }else if(type == 2){
            this.type = ReportCodes.CODE_TIMED_2;
        }
        this.timestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public short getType() {
        return type;
    }
}
