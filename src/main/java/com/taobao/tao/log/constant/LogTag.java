/*
 * Holds one public string constant, MODULE, for other classes to share.
 */
package com.taobao.tao.log.constant;

public class LogTag {

    public static final String MODULE = "TLOG";
}
