/*
 * Names sixteen event kinds as short codes 1 to 16, numbered in alphabetical order of their names.
 * The private constructor stops the class from being instantiated.
 */
package com.ali.ha.fulltrace;

public class EventType {
    /**
     * The codes run without gaps, so any value outside 1 to 16 matches none of these constants.
     */
    public static final short BARE=1;
    public static final short CLICK=2;
    public static final short FLAG=3;
    public static final short FLOAT=4;
    public static final short FLOAT_VALUE=5;
    public static final short LABELED_RECT=6;
    public static final short MARKER=7;
    public static final short PAUSE=8;
    public static final short POINT=9;
    public static final short RECT=10;
    public static final short RESUME=11;
    public static final short SCROLL=12;
    public static final short STOP=13;
    public static final short STRING=14;
    public static final short SWIPE=15;
    public static final short VIEW=16;

    private EventType(){
    }
}
