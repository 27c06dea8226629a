/*
 * Fieldless marker type; receivers react to its class alone.
 */
package com.ixrenix.android.webApp.event;

public class JkxPopEvent {
}
