/*
 * One device-check item that can travel inside a Parcel between components and can also act as a
 * typed row in a multi-item list adapter. getItemType gives the adapter itemType, which defaults
 * to 1. writeToParcel and the Parcel constructor stream every field in one fixed order. The nested
 * PromotionInfoBean has its own matching write and read pair, and the CREATOR objects use those
 * pairs to rebuild instances.
 */
package com.ixrenix.android.webApp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PhoneSelfBean implements Parcelable, MultiItemEntity {
    /**
     * Returned by getItemType; the list adapter uses this value to choose the row type.
     */
    public int itemType = 1;

    /**
     * 检测项目ID
     */
    public int    numberId;
    public int    id;
    public int    image;
    public int    imageGray;
    public String name;
    /**
     * 检测结果：0正常，1异常(默认是正常)
     */
    public int     status;
    /**
     * 检测方式
     */
    public String  method;
    public String  period;
    public String  malfunctionName;
    public int     warrantyPeriod;
    public String  urlToOrder;
    public float   progress    = 0;
    public double  officialPrice;
    public double  price;
    public PromotionInfoBean promotionInfo;




    public PhoneSelfBean() {
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        dest.writeInt(this.numberId);
        dest.writeInt(this.id);
        dest.writeInt(this.image);
        dest.writeInt(this.imageGray);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeString(this.method);
        dest.writeString(this.period);
        dest.writeString(this.malfunctionName);
        dest.writeInt(this.warrantyPeriod);
        dest.writeString(this.urlToOrder);
        dest.writeFloat(this.progress);
        dest.writeDouble(this.officialPrice);
        dest.writeDouble(this.price);
        // A null promotionInfo is written as a null marker and read back as null, so the promotion
        // stays optional across the parcel.
        dest.writeParcelable(this.promotionInfo, flags);
    }

    protected PhoneSelfBean(Parcel in) {
        this.itemType = in.readInt();
        this.numberId = in.readInt();
        this.id = in.readInt();
        this.image = in.readInt();
        this.imageGray = in.readInt();
        this.name = in.readString();
        this.status = in.readInt();
        this.method = in.readString();
        this.period = in.readString();
        this.malfunctionName = in.readString();
        this.warrantyPeriod = in.readInt();
        this.urlToOrder = in.readString();
        this.progress = in.readFloat();
        this.officialPrice = in.readDouble();
        this.price = in.readDouble();
        // The nested class's class loader is passed so that the Parcelable class can be found
        // while reading.
        this.promotionInfo = in.readParcelable(PromotionInfoBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static CREATOR; the system calls createFromParcel to rebuild
     * an instance and newArray to create arrays of the type.
     */
    public static final Parcelable.Creator<PhoneSelfBean> CREATOR = new Parcelable.Creator<PhoneSelfBean>() {
        @Override
        public PhoneSelfBean createFromParcel(Parcel source) {
            return new PhoneSelfBean(source);
        }

        @Override
        public PhoneSelfBean[] newArray(int size) {
            return new PhoneSelfBean[size];
        }
    };

    /**
     * A value of 0 means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Promotion details nested in a check item, copied field by field through the same kind of
     * ordered write and read pair as the outer class.
     */
    public static class PromotionInfoBean implements Parcelable {
        public int     promotionId;//促销ID
        public int     smId;

        public String  promotionTag;
        public String  privateName;
        public int     beginTime;
        public int     endTime;
        public double  promotionPrice;
        public double  price;

        public double  discountPrice;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.promotionId);
            dest.writeInt(this.smId);
            dest.writeString(this.promotionTag);
            dest.writeString(this.privateName);
            dest.writeInt(this.beginTime);
            dest.writeInt(this.endTime);
            dest.writeDouble(this.promotionPrice);
            dest.writeDouble(this.price);
            dest.writeDouble(this.discountPrice);
        }

        public PromotionInfoBean() {
        }

        protected PromotionInfoBean(Parcel in) {
            this.promotionId = in.readInt();
            this.smId = in.readInt();
            this.promotionTag = in.readString();
            this.privateName = in.readString();
            this.beginTime = in.readInt();
            this.endTime = in.readInt();
            this.promotionPrice = in.readDouble();
            this.price = in.readDouble();
            this.discountPrice = in.readDouble();
        }

        public static final Parcelable.Creator<PromotionInfoBean> CREATOR = new Parcelable.Creator<PromotionInfoBean>() {
            @Override
            public PromotionInfoBean createFromParcel(Parcel source) {
                return new PromotionInfoBean(source);
            }

            @Override
            public PromotionInfoBean[] newArray(int size) {
                return new PromotionInfoBean[size];
            }
        };
    }
}
