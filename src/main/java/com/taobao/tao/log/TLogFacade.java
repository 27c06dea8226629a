/*
 * Process-wide singleton handing out one Logger, whose error method writes at Android error level
 * using module as the log tag and tag as the message.
 */
package com.taobao.tao.log;

import android.util.Log;

public class TLogFacade {

    private static final TLogFacade INSTANCE = new TLogFacade();

    private final Logger logger = new Logger();

    public static TLogFacade getInstance() {
        return INSTANCE;
    }

    public Logger getLogger() {
        return logger;
    }

    public static class Logger {

        public void error(String module, String tag, Throwable e) {
            Log.e(module, tag, e);
        }
    }
}
