/*
 * Sends messages to Android logcat under one fixed tag. Each level method checks the shared static
 * enabled switch and then writes the message, a colon, and formatArgs' rendering of the extra
 * arguments. setEnabled changes that switch for every caller at once, so the methods need no
 * particular call order.
 */
package com.ali.ha.fulltrace.logging;

import android.util.Log;

public class FTLogger {
    private static final String TAG="FTLogger";
    private static boolean enabled=true;
    private static final boolean verbose=false;
    /**
     * Private, so the class is used only through its static members.
     */
    private FTLogger(){
    }

    public static boolean isEnabled(){
        return enabled;
    }

    /**
     * Turning this off silences info, debug, error and warn together, because each one tests the
     * same flag before logging.
     */
    public static void setEnabled(boolean enabled){
        FTLogger.enabled=enabled;
    }

    public static void info(String msg,Object... args){
        if(enabled){
            Log.i(TAG,msg+":"+formatArgs(args));
        }
    }

    public static void debug(String msg,Object... args){
        if(enabled){
            Log.d(TAG,msg+":"+formatArgs(args));
        }
    }

    public static void error(String msg,Object... args){
        if(enabled){
            Log.e(TAG,msg+":"+formatArgs(args));
        }
    }

    public static void warn(String msg,Object... args){
        if(enabled){
            Log.w(TAG,msg+":"+formatArgs(args));
        }
    }

    public static void logThrowable(Throwable e){
        if(enabled){

        }
    }

    /**
     * A null array renders as "". Null elements are skipped and each other argument is prefixed
     * with "->", so info("load", 3, null, "ok") logs "load:->3->ok", and a call with no extra
     * arguments logs "load:".
     */
    private static String formatArgs(Object... args){
        if(args!=null){
            StringBuilder sb=new StringBuilder();
            for(Object arg:args){
                if(arg!=null){
                    sb.append("->").append(arg.toString());
                }
            }
            return sb.toString();
        }else{
            return "";
        }
    }
}
