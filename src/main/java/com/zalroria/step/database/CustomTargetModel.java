/*
 * Plain data holder for a user-defined target, passed between components through a Parcel. Unlike
 * the other record models here, it has neither a ContentValues nor a Cursor mapping. Fields are
 * public and mutable, and the parcel form is all fifteen fields written in declaration order.
 */
package com.zalroria.step.database;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomTargetModel implements Parcelable {
    public int id;
    public String name;
    public String description;
    /**
     * These defaults of 1, 0 and 0 apply only to objects built with new; createFromParcel
     * overwrites them with whatever was written.
     */
    public int targetType = 1;
    public int unit = 0;
    public int status = 0;
    public String imageUrl;
    public long startTime;
    public long endTime;
    public long createTime;
    public int repeatMode;
    public String weekDays;
    public String reminderTimes;
    public String remark;
    public String extraInfo;
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: createFromParcel reads the same sequence, so adding or
        // reordering a field means changing both together, or every later field is read from the
        // wrong position.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(targetType);
        dest.writeInt(unit);
        dest.writeInt(status);
        dest.writeString(imageUrl);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(createTime);
        dest.writeInt(repeatMode);
        dest.writeString(weekDays);
        dest.writeString(reminderTimes);
        dest.writeString(remark);
        dest.writeString(extraInfo);
    }
    
    public static final Parcelable.Creator<CustomTargetModel> CREATOR = new Parcelable.Creator<CustomTargetModel>() {
        @Override
        public CustomTargetModel createFromParcel(Parcel in) {
            // String fields come back null if they were null when written.
            CustomTargetModel model = new CustomTargetModel();
            model.id = in.readInt();
            model.name = in.readString();
            model.description = in.readString();
            model.targetType = in.readInt();
            model.unit = in.readInt();
            model.status = in.readInt();
            model.imageUrl = in.readString();
            model.startTime = in.readLong();
            model.endTime = in.readLong();
            model.createTime = in.readLong();
            model.repeatMode = in.readInt();
            model.weekDays = in.readString();
            model.reminderTimes = in.readString();
            model.remark = in.readString();
            model.extraInfo = in.readString();
            return model;
        }
        
        @Override
        public CustomTargetModel[] newArray(int size) {
            return new CustomTargetModel[size];
        }
    };
}
