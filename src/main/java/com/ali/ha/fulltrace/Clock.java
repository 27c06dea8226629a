/*
 * Gives the current wall-clock time in milliseconds since the Unix epoch.
 */
package com.ali.ha.fulltrace;

public class Clock {
    private Clock(){
    }

    public static long now(){
        return System.currentTimeMillis();
    }
}
