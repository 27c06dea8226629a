/*
 * Home page sub-item that Gson can fill and that can also be written to and read back from an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order and with matching types, since a Parcel carries no field names. Primitive and String
 * fields use typed writes, while the list and the two promotion objects go through Java
 * serialization, which is why those nested classes implement Serializable.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class Hot3Entity implements Parcelable {
    public String promotionPic;
    public String urlToOrder;
    public int deviceId;
    public int malfunctionFid;
    public String modelName;
    public int officialPrice;
    public String devicePic;
    public double price;
    public int brandId;
    public String malfunctionName;
    public int itemTypeT = 0;
    public int id;
    public int solutionId;
    public int malfunctionId;

    /**
     * ArrayList is Serializable and so is AttributeValues, which lets one writeSerializable call
     * carry the whole list.
     */
    public ArrayList<AttributeValues> attributeValues;

    public SmPromotionAdvanceInfoDTO smPromotionAdvanceInfoDTO;
    public SmPromotionInfoDTOBean smPromotionInfoDTO;

    public static class SmPromotionAdvanceInfoDTO implements Serializable {
        /**
         * ratio : 25
         * promotionId : 94
         * promotionTag : 限时抢购
         * promotionPrice : 584
         * privateName : 订单专属
         * promotionTagIcon :
         * beginTime : 1547950660
         * endTime : 1547950662
         */

        public Integer ratio;
        public String promotionId;
        public String promotionTag;
        public float promotionPrice;
        public String privateName;
        public String promotionTagIcon;
        public long beginTime;
        public long endTime;
    }

    public static class SmPromotionInfoDTOBean implements Serializable {
        /**
         * ratio : null
         * promotionId : 89
         * promotionTag : null
         * promotionPrice : 473
         * privateName : 拾光机IOS
         * promotionTagIcon :
         * beginTime : 1547438193
         * endTime : 1547439493
         */

        public Integer ratio;
        public String promotionId;
        public String promotionTag;
        public float promotionPrice;
        public String privateName;
        public String promotionTagIcon;
        public long beginTime;
        public long endTime;
    }

    public static class AttributeValues implements Serializable {
        /**
         * attributeId : 23
         * valueId : 31
         */

        public int attributeId;
        public int valueId;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // itemTypeT is written first and the constructor reads it first; adding a field anywhere
        // means adding the matching read at the same position, or every later value is read from
        // the wrong bytes.
        dest.writeInt(this.itemTypeT);
        dest.writeString(this.promotionPic);
        dest.writeString(this.urlToOrder);
        dest.writeInt(this.deviceId);
        dest.writeInt(this.malfunctionFid);
        dest.writeString(this.modelName);
        dest.writeInt(this.officialPrice);
        dest.writeString(this.devicePic);
        dest.writeDouble(this.price);
        dest.writeInt(this.brandId);
        dest.writeString(this.malfunctionName);
        dest.writeInt(this.id);
        dest.writeInt(this.solutionId);
        dest.writeInt(this.malfunctionId);
        // Each writeSerializable pairs with a readSerializable and cast below; the casts are
        // unchecked, so a changed type surfaces only as a ClassCastException at read time.
        dest.writeSerializable(this.attributeValues);
        dest.writeSerializable(this.smPromotionAdvanceInfoDTO);
        dest.writeSerializable(this.smPromotionInfoDTO);
    }

    public Hot3Entity() {
    }

    /**
     * Rebuilds an instance by reading values in the order writeToParcel wrote them; it is reached
     * through CREATOR.
     */
    protected Hot3Entity(Parcel in) {
        this.itemTypeT = in.readInt();
        this.promotionPic = in.readString();
        this.urlToOrder = in.readString();
        this.deviceId = in.readInt();
        this.malfunctionFid = in.readInt();
        this.modelName = in.readString();
        this.officialPrice = in.readInt();
        this.devicePic = in.readString();
        this.price = in.readDouble();
        this.brandId = in.readInt();
        this.malfunctionName = in.readString();
        this.id = in.readInt();
        this.solutionId = in.readInt();
        this.malfunctionId = in.readInt();
        this.attributeValues = (ArrayList<AttributeValues>) in.readSerializable();
        this.smPromotionAdvanceInfoDTO = (SmPromotionAdvanceInfoDTO) in.readSerializable();
        this.smPromotionInfoDTO = (SmPromotionInfoDTOBean) in.readSerializable();
    }

    /**
     * The Parcelable framework looks up this static CREATOR to recreate instances; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Hot3Entity> CREATOR = new Parcelable.Creator<Hot3Entity>() {
        @Override
        public Hot3Entity createFromParcel(Parcel source) {
            return new Hot3Entity(source);
        }

        @Override
        public Hot3Entity[] newArray(int size) {
            return new Hot3Entity[size];
        }
    };
}
