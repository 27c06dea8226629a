/*
 * Builds a report entry holding a timestamp, a label, a detail string and a report code looked up
 * from a small input type number. getData serializes the two strings as length-prefixed byte runs.
 */
package com.ali.telescope.internal.plugins.event;

import com.ali.telescope.base.report.ReportEntry;
import com.ali.telescope.internal.report.ReportCodes;
import com.ali.telescope.util.ByteUtils;

import java.util.HashMap;

public class StringReportItem implements ReportEntry {

    public long timestamp;
    public short type;
    public String label;
    public String detail;
    private static HashMap<Integer,Short> TYPE_CODES = new HashMap<>();
    static {
        TYPE_CODES.put(1, ReportCodes.CODE_1);
        TYPE_CODES.put(2, ReportCodes.CODE_2);
        TYPE_CODES.put(3, ReportCodes.CODE_3);
        TYPE_CODES.put(4, ReportCodes.CODE_4);
        TYPE_CODES.put(5, ReportCodes.CODE_5);
        TYPE_CODES.put(6, ReportCodes.CODE_6);
    }
    public StringReportItem(long timestamp, String label, String detail, int type) {
        this.timestamp = timestamp;
        // Null strings become empty here so that getData can call getBytes without a null check,
        // writing a length of zero for them.
        this.label = label == null ? "" :label;
        this.detail = detail == null ? "" : detail;
        // The type must be 1 to 6. Any other value has no entry, so the lookup yields null and
        // unboxing it into the short throws NullPointerException.
        this.type = TYPE_CODES.get(type);
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public short getType() {
        return type;
    }

    @Override
    public byte[] getData() {
        // Parts are passed in this order: label byte length, label bytes, detail byte length,
        // detail bytes. Lengths count bytes in the default charset rather than characters, so
        // label "ab" gives 2 followed by two bytes.
        return ByteUtils.concat(ByteUtils.intToBytes(label.getBytes().length),label.getBytes(),
        ByteUtils.intToBytes(detail.getBytes().length),detail.getBytes());
    }
}
