/*
 * Entry of HomePageResponse's Item.items with path, icon, text and url strings, parcelable so it
 * can be written to and read back from a Parcel.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *     "path":"兑换",
 * "icon":"兑换",
 * "text":"兑换",
 * "url":"兑换"
 */
public class NotifyV2 implements Parcelable, CharSequence {

    public String path;
    public String icon;
    public String text;
    public String url;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads the four strings back in this same order; swapping any pair
        // here without swapping it there exchanges their values.
        dest.writeString(this.path);
        dest.writeString(this.icon);
        dest.writeString(this.text);
        dest.writeString(this.url);
    }

    public NotifyV2() {
    }

    protected NotifyV2(Parcel in) {
        this.path = in.readString();
        this.icon = in.readString();
        this.text = in.readString();
        this.url = in.readString();
    }

    /**
     * Static creator the Parcelable framework uses to rebuild instances and to allocate arrays of
     * nulls.
     */
    public static final Creator<NotifyV2> CREATOR = new Creator<NotifyV2>() {
        @Override
        public NotifyV2 createFromParcel(Parcel source) {
            return new NotifyV2(source);
        }

        @Override
        public NotifyV2[] newArray(int size) {
            return new NotifyV2[size];
        }
    };

    @Override
    public int length() {
        return 0;
    }

    @Override
    public char charAt(int index) {
        return 0;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return null;
    }
}
