/*
 * Carries the shop business page's statistics rows between Android components by flattening them
 * into a Parcel. The outer result writes its list with writeTypedList and rebuilds it through the
 * nested type's CREATOR, so each row is written and read field by field in one fixed order: name,
 * val, cname, diff, trend, desc.
 */
package com.fenvolin.jalbelor.shop.management.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 店铺经营页面统计数据
 */
public class StatisticsInfoResult implements Parcelable {

    /**
     * Rows of the statistics table; may be null, and a null list is written as a null marker and
     * read back as null.
     */
    public ArrayList<StatisticsInfo> table;

    public static class StatisticsInfo  implements Parcelable{

        public String name;     //统计数据名称
        public String val;      //当日的统计数据值
        public String cname;    //数据单位名称
        public String diff;     //与昨天的数据差值
        public int trend;       //趋势
        public String desc;     //统计描述

        public StatisticsInfo() {
        }

        /**
         * Reads must follow the exact order of writeToParcel; adding or moving a field in one
         * place without the other shifts every later value.
         */
        protected StatisticsInfo(Parcel in) {
            name = in.readString();
            val = in.readString();
            cname = in.readString();
            diff = in.readString();
            trend = in.readInt();
            desc = in.readString();
        }

        public static final Creator<StatisticsInfo> CREATOR = new Creator<StatisticsInfo>() {
            @Override
            public StatisticsInfo createFromParcel(Parcel in) {
                return new StatisticsInfo(in);
            }

            @Override
            public StatisticsInfo[] newArray(int size) {
                return new StatisticsInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(val);
            dest.writeString(cname);
            dest.writeString(diff);
            dest.writeInt(trend);
            dest.writeString(desc);
        }
    }

    public static final Creator<StatisticsInfoResult> CREATOR = new Creator<StatisticsInfoResult>() {
        @Override
        public StatisticsInfoResult createFromParcel(Parcel in) {
            return new StatisticsInfoResult(in);
        }

        @Override
        public StatisticsInfoResult[] newArray(int size) {
            return new StatisticsInfoResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates each row to StatisticsInfo.writeToParcel, matching createTypedArrayList in the
        // Parcel constructor.
        dest.writeTypedList(table);
    }

    public StatisticsInfoResult() {
    }

    protected StatisticsInfoResult(Parcel in) {
        table = in.createTypedArrayList(StatisticsInfo.CREATOR);
    }
}
