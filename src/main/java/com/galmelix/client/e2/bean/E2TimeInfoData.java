/*
 * Holds one day's date data and moves it across Android Parcels. writeToParcel writes a long, a
 * string, an int, an int and a string, and the Parcel constructor reads them back in that same
 * order. The two must stay in step, or fields shift into the wrong slots.
 */
package com.galmelix.client.e2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class E2TimeInfoData implements Parcelable {
    public Date dateDate;
    public String dateTime;
    public int dayOfMonth;
    public int dayOfWeek;
    public String dayOfWeekDay;

    public E2TimeInfoData(Date dateDate, String dateTime, int dayOfMonth, int dayOfWeek, String dayOfWeekDay) {
        this.dateDate = dateDate;
        this.dateTime = dateTime;
        this.dayOfMonth = dayOfMonth;
        this.dayOfWeek = dayOfWeek;
        this.dayOfWeekDay = dayOfWeekDay;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1, and the reader turns -1 back into null, so null survives
        // the round trip.
        dest.writeLong(this.dateDate != null ? this.dateDate.getTime() : -1);
        dest.writeString(this.dateTime);
        dest.writeInt(this.dayOfMonth);
        dest.writeInt(this.dayOfWeek);
        dest.writeString(this.dayOfWeekDay);
    }

    public E2TimeInfoData() {
    }

    protected E2TimeInfoData(Parcel in) {
        // Reads in exactly the write order, so a new field must go at the same position in both
        // methods.
        long tmpDateDate = in.readLong();
        this.dateDate = tmpDateDate == -1 ? null : new Date(tmpDateDate);
        this.dateTime = in.readString();
        this.dayOfMonth = in.readInt();
        this.dayOfWeek = in.readInt();
        this.dayOfWeekDay = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<E2TimeInfoData> CREATOR = new Parcelable.Creator<E2TimeInfoData>() {
        @Override
        public E2TimeInfoData createFromParcel(Parcel source) {
            return new E2TimeInfoData(source);
        }

        @Override
        public E2TimeInfoData[] newArray(int size) {
            return new E2TimeInfoData[size];
        }
    };
}
