/*
 * Fieldless marker with an explicit no-argument constructor; it carries no data.
 */
package com.ixrenix.android.webApp.event;

public class FinishEvent {

    public FinishEvent() {
    }
}
