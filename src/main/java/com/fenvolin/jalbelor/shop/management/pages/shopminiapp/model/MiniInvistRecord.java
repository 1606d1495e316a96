/*
 * Holds one reply from the invite-record query: a DivideNumDOInfo with two counts, a PageInfoInfo
 * with paging numbers, and an ArrayList of RecordsInfo rows. Every class here is Parcelable: its
 * writeToParcel and its protected Parcel constructor must handle the same fields in the same
 * order, and its CREATOR calls that constructor. The outer object writes its two nested objects
 * with writeParcelable and its rows with writeList, then reads them back using matching class
 * loaders.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 查询邀请样式记录返回的对象
 */
public class MiniInvistRecord implements Parcelable {

    /**
     * divideNumDO : {"giveDay":0,"successNum":0}
     * records : [{"id":0,"invitedSellerId":"string","invitedShopName":"string","invitedIcon":"string","time":"string","inviteStatusName":"string","inviteStatus":0}]
     * pageInfo : {"currentPage":0,"pageSize":0,"totalPage":0,"totalItem":0}
     */

    private DivideNumDOInfo divideNumDO;
    /**
     * Declared before records but parcelled after it, so the field order here does not set the
     * parcel order.
     */
    private PageInfoInfo pageInfo;
    /**
     * Kept as an ArrayList because the setter and the Parcel constructor both use ArrayList, while
     * the getter widens it to List.
     */
    private ArrayList<RecordsInfo> records;

    public DivideNumDOInfo getDivideNumDO() {
        return divideNumDO;
    }

    public void setDivideNumDO(DivideNumDOInfo divideNumDO) {
        this.divideNumDO = divideNumDO;
    }

    public PageInfoInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Returns the stored list itself, so changes the caller makes affect this record. It is null
     * on a new object until setRecords runs, but never null on an object built from a parcel.
     */
    public List<RecordsInfo> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<RecordsInfo> records) {
        this.records = records;
    }

    /**
     * Two ints taken from the divideNumDO part of the reply; both start at 0 until they are set.
     */
    public static class DivideNumDOInfo implements Parcelable{
        /**
         * giveDay : 0
         * successNum : 0
         */

        private int giveDay;
        private int successNum;

        public int getGiveDay() {
            return giveDay;
        }

        public void setGiveDay(int giveDay) {
            this.giveDay = giveDay;
        }

        public int getSuccessNum() {
            return successNum;
        }

        public void setSuccessNum(int successNum) {
            this.successNum = successNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // giveDay is written first and successNum second, which is the order the constructor
            // reads them. Swapping only one side would swap the values, e.g. giveDay 7 and
            // successNum 3 would come back as 3 and 7.
            dest.writeInt(this.giveDay);
            dest.writeInt(this.successNum);
        }

        public DivideNumDOInfo() {
        }

        protected DivideNumDOInfo(Parcel in) {
            this.giveDay = in.readInt();
            this.successNum = in.readInt();
        }

        /**
         * Lets readParcelable and similar calls rebuild the object; newArray only allocates a
         * null-filled array of the given size.
         */
        public static final Creator<DivideNumDOInfo> CREATOR = new Creator<DivideNumDOInfo>() {
            @Override
            public DivideNumDOInfo createFromParcel(Parcel source) {
                return new DivideNumDOInfo(source);
            }

            @Override
            public DivideNumDOInfo[] newArray(int size) {
                return new DivideNumDOInfo[size];
            }
        };
    }

    /**
     * Four paging counts stored as received; nothing here checks that currentPage stays within
     * totalPage or that the counts agree with each other.
     */
    public static class PageInfoInfo implements Parcelable {
        /**
         * currentPage : 0
         * pageSize : 0
         * totalPage : 0
         * totalItem : 0
         */

        private int currentPage;
        private int pageSize;
        private int totalPage;
        private int totalItem;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalItem() {
            return totalItem;
        }

        public void setTotalItem(int totalItem) {
            this.totalItem = totalItem;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as four ints in declaration order, the same order the Parcel constructor
            // reads them.
            dest.writeInt(this.currentPage);
            dest.writeInt(this.pageSize);
            dest.writeInt(this.totalPage);
            dest.writeInt(this.totalItem);
        }

        public PageInfoInfo() {
        }

        protected PageInfoInfo(Parcel in) {
            this.currentPage = in.readInt();
            this.pageSize = in.readInt();
            this.totalPage = in.readInt();
            this.totalItem = in.readInt();
        }

        public static final Creator<PageInfoInfo> CREATOR = new Creator<PageInfoInfo>() {
            @Override
            public PageInfoInfo createFromParcel(Parcel source) {
                return new PageInfoInfo(source);
            }

            @Override
            public PageInfoInfo[] newArray(int size) {
                return new PageInfoInfo[size];
            }
        };
    }

    /**
     * One invite row: the seven listed fields plus the light flag, which is absent from that list
     * yet is parcelled like the rest.
     */
    public static class RecordsInfo implements Parcelable{
        /**
         * id : 0
         * invitedSellerId : string
         * invitedShopName : string
         * invitedIcon : string
         * time : string
         * inviteStatusName : string
         * inviteStatus : 0
         */

        private int id;
        private String invitedSellerId;
        private String invitedShopName;
        private String invitedIcon;
        private String time;
        private String inviteStatusName;
        private int inviteStatus;
        /**
         * False on a new object; changed only by setLight or by the Parcel constructor.
         */
        private boolean light;

        public boolean isLight() {
            return light;
        }

        public void setLight(boolean light) {
            this.light = light;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInvitedSellerId() {
            return invitedSellerId;
        }

        public void setInvitedSellerId(String invitedSellerId) {
            this.invitedSellerId = invitedSellerId;
        }

        public String getInvitedShopName() {
            return invitedShopName;
        }

        public void setInvitedShopName(String invitedShopName) {
            this.invitedShopName = invitedShopName;
        }

        public String getInvitedIcon() {
            return invitedIcon;
        }

        public void setInvitedIcon(String invitedIcon) {
            this.invitedIcon = invitedIcon;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getInviteStatusName() {
            return inviteStatusName;
        }

        public void setInviteStatusName(String inviteStatusName) {
            this.inviteStatusName = inviteStatusName;
        }

        public int getInviteStatus() {
            return inviteStatus;
        }

        public void setInviteStatus(int inviteStatus) {
            this.inviteStatus = inviteStatus;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The int id comes first, then five strings, then inviteStatus, then light. The
            // constructor reads in exactly this order, so a field added to one side needs the same
            // slot on the other.
            dest.writeInt(this.id);
            dest.writeString(this.invitedSellerId);
            dest.writeString(this.invitedShopName);
            dest.writeString(this.invitedIcon);
            dest.writeString(this.time);
            dest.writeString(this.inviteStatusName);
            dest.writeInt(this.inviteStatus);
            // A boolean goes out as one byte, 1 for true and 0 for false; on reading, any non-zero
            // byte becomes true.
            dest.writeByte(this.light ? (byte) 1 : (byte) 0);
        }

        public RecordsInfo() {
        }

        protected RecordsInfo(Parcel in) {
            this.id = in.readInt();
            this.invitedSellerId = in.readString();
            this.invitedShopName = in.readString();
            this.invitedIcon = in.readString();
            this.time = in.readString();
            this.inviteStatusName = in.readString();
            this.inviteStatus = in.readInt();
            this.light = in.readByte() != 0;
        }

        public static final Creator<RecordsInfo> CREATOR = new Creator<RecordsInfo>() {
            @Override
            public RecordsInfo createFromParcel(Parcel source) {
                return new RecordsInfo(source);
            }

            @Override
            public RecordsInfo[] newArray(int size) {
                return new RecordsInfo[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is divideNumDO, records, pageInfo, which differs from the field declarations;
        // the constructor follows this write order, not the declaration order.
        dest.writeParcelable(this.divideNumDO, flags);
        // writeList stores each row with its class name, which is why reading it back needs the
        // RecordsInfo class loader.
        dest.writeList(this.records);
        dest.writeParcelable(this.pageInfo, flags);
    }

    public MiniInvistRecord() {
    }

    protected MiniInvistRecord(Parcel in) {
        // The class loader lets readParcelable find the nested class from the name stored in the
        // parcel.
        this.divideNumDO = in.readParcelable(DivideNumDOInfo.class.getClassLoader());
        // A fresh list is created before readList fills it, so records is never null on an object
        // built from a parcel.
        this.records = new ArrayList<>();
        in.readList(this.records, RecordsInfo.class.getClassLoader());
        this.pageInfo = in.readParcelable(PageInfoInfo.class.getClassLoader());
    }

    /**
     * Rebuilds a whole record from a parcel by calling the protected constructor.
     */
    public static final Creator<MiniInvistRecord> CREATOR = new Creator<MiniInvistRecord>() {
        @Override
        public MiniInvistRecord createFromParcel(Parcel source) {
            return new MiniInvistRecord(source);
        }

        @Override
        public MiniInvistRecord[] newArray(int size) {
            return new MiniInvistRecord[size];
        }
    };
}
