/*
 * Carries a single float value, mProgressVol, from sender to receiver.
 */
package com.ixrenix.android.webApp.event;

/**
 * 屏幕拖动结束
 */
public class PhoneSelfEvent {

    public float mProgressVol;

    public PhoneSelfEvent(float mProgressVol) {
        this.mProgressVol = mProgressVol;
    }
}
