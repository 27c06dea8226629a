package com.ixrenix.android.webApp.utils.homeUtils;

public abstract    interface CallMapBack {

    public abstract void onSucc();
}
