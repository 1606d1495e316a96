/*
 * Holds the reply of the mini program status query: an AppInfoInfo with three strings, and a
 * VipAppInfoInfo with status, expiry and link fields plus a list of AppPriceInfo price options.
 * All four classes are Parcelable. Each pairs a writeToParcel with a protected Parcel constructor
 * that must read the same fields in the same order, plus a CREATOR that calls it. The outer object
 * writes both nested objects with writeParcelable and reads them back with their class loaders,
 * while the price list travels as a typed list rebuilt through AppPriceInfo.CREATOR. Several
 * fields in the nested classes are missing from the field lists in their comments, yet they are
 * parcelled too.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description: 获取小程序状态的接口，返回值对象
 */
public class MiniStatusResult implements Parcelable{

    /**
     * appInfo : {"miniAppId":"string","miniAppPath":"string","qrcodeEditUrl":"string"}
     * vipAppInfo : {"jumpUrl":"string","statusBriefInfo":"string","statusDesc":"string","miniAppPath":"string","miniAppId":"string","qrcodeEditUrl":"string","statusFull":0,"status4Client":0,"leftDays":0,"dinggouStatus":0,"expireDay":"string","kefuUrl":"string","appPrice":[{"originalPrice":"string","price":"string","recommended":false,"time":0,"versionId":0}]}
     */

    private AppInfoInfo appInfo;
    /**
     * Both parts start null until set, and the getters return them as stored with no default.
     */
    private VipAppInfoInfo vipAppInfo;

    public AppInfoInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfoInfo appInfo) {
        this.appInfo = appInfo;
    }

    public VipAppInfoInfo getVipAppInfo() {
        return vipAppInfo;
    }

    public void setVipAppInfo(VipAppInfoInfo vipAppInfo) {
        this.vipAppInfo = vipAppInfo;
    }

    /**
     * Three strings only; nothing here checks whether any of them is empty or null, and a null
     * string survives the parcel as null.
     */
    public static class AppInfoInfo implements Parcelable{
        /**
         * miniAppId : string
         * miniAppPath : string
         * qrcodeEditUrl : string
         */

        private String miniAppId;
        private String miniAppPath;
        private String qrcodeEditUrl;

        public String getMiniAppId() {
            return miniAppId;
        }

        public void setMiniAppId(String miniAppId) {
            this.miniAppId = miniAppId;
        }

        public String getMiniAppPath() {
            return miniAppPath;
        }

        public void setMiniAppPath(String miniAppPath) {
            this.miniAppPath = miniAppPath;
        }

        public String getQrcodeEditUrl() {
            return qrcodeEditUrl;
        }

        public void setQrcodeEditUrl(String qrcodeEditUrl) {
            this.qrcodeEditUrl = qrcodeEditUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is miniAppId, miniAppPath, qrcodeEditUrl, and the constructor reads
            // them back in that order. Because all three are strings, a mismatch would not fail;
            // it would silently swap values.
            dest.writeString(this.miniAppId);
            dest.writeString(this.miniAppPath);
            dest.writeString(this.qrcodeEditUrl);
        }

        public AppInfoInfo() {
        }

        protected AppInfoInfo(Parcel in) {
            this.miniAppId = in.readString();
            this.miniAppPath = in.readString();
            this.qrcodeEditUrl = in.readString();
        }

        public static final Creator<AppInfoInfo> CREATOR = new Creator<AppInfoInfo>() {
            @Override
            public AppInfoInfo createFromParcel(Parcel source) {
                return new AppInfoInfo(source);
            }

            @Override
            public AppInfoInfo[] newArray(int size) {
                return new AppInfoInfo[size];
            }
        };
    }

    /**
     * The status block of the reply, with one nested AppPriceInfo for each price option; its
     * parcel layout is set out in the comment on writeToParcel.
     */
    public static class VipAppInfoInfo implements Parcelable{
        /**
         * One price option: the five listed fields plus the isSelected flag, which is not among
         * them yet is parcelled as the last byte.
         */
        public static class AppPriceInfo implements Parcelable {
            /**
             * originalPrice : string
             * price : string
             * recommended : false
             * time : 0
             * versionId : 0
             */

            private String originalPrice;
            private String price;
            private boolean recommended;
            private int time;
            private int versionId;

            /**
             * False on a new object; changed by setSelected or restored from the parcel.
             */
            private boolean isSelected;

            public boolean isSelected() {
                return isSelected;
            }

            /**
             * The parameter name differs from the field, so the plain assignment reaches the field
             * without needing this.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public boolean isRecommended() {
                return recommended;
            }

            public void setRecommended(boolean recommended) {
                this.recommended = recommended;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getVersionId() {
                return versionId;
            }

            public void setVersionId(int versionId) {
                this.versionId = versionId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is originalPrice, price, recommended, time, versionId, isSelected,
                // matched one for one by the constructor below.
                dest.writeString(this.originalPrice);
                dest.writeString(this.price);
                // Booleans go out as one byte, 1 for true and 0 for false; on reading, any
                // non-zero byte becomes true.
                dest.writeByte(this.recommended ? (byte) 1 : (byte) 0);
                dest.writeInt(this.time);
                dest.writeInt(this.versionId);
                dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
            }

            public AppPriceInfo() {
            }

            protected AppPriceInfo(Parcel in) {
                this.originalPrice = in.readString();
                this.price = in.readString();
                this.recommended = in.readByte() != 0;
                this.time = in.readInt();
                this.versionId = in.readInt();
                this.isSelected = in.readByte() != 0;
            }

            /**
             * This is the CREATOR the enclosing class passes to createTypedArrayList, so the price
             * list is rebuilt through it rather than through a class loader.
             */
            public static final Creator<AppPriceInfo> CREATOR = new Creator<AppPriceInfo>() {
                @Override
                public AppPriceInfo createFromParcel(Parcel source) {
                    return new AppPriceInfo(source);
                }

                @Override
                public AppPriceInfo[] newArray(int size) {
                    return new AppPriceInfo[size];
                }
            };
        }

        /**
         * jumpUrl : string
         * statusBriefInfo : string
         * statusDesc : string
         * miniAppPath : string
         * miniAppId : string
         * qrcodeEditUrl : string
         * statusFull : 0
         * status4Client : 0
         * leftDays : 0
         * dinggouStatus : 0
         * expireDay : string
         * kefuUrl : string
         * appPrice : [{"originalPrice":"string","price":"string","recommended":false,"time":0,"versionId":0}]
         */

        private String jumpUrl;
        private String statusBriefInfo;
        private String statusDesc;
        private String miniAppPath;
        private String miniAppId;
        private String qrcodeEditUrl;
        /**
         * Four ints stored as given; no range is enforced, so leftDays holds whatever value is
         * set, including 0 or a negative number.
         */
        private int statusFull;
        private int status4Client;
        private int leftDays;
        private int dinggouStatus;
        private String expireDay;
        private String kefuUrl;
        /**
         * Travels through the parcel as a typed list, so its elements carry no class name and must
         * all be AppPriceInfo.
         */
        private List<AppPriceInfo> appPrice;

        /**
         * dinggouSugInfo, isSelected, dinggouUrl and storeUrl are not among the listed fields
         * above; they come after the price list in the parcel sequence.
         */
        private String dinggouSugInfo;

        private boolean isSelected;
        private String dinggouUrl;

        private String storeUrl;

        public String getStoreUrl() {
            return storeUrl;
        }

        public void setStoreUrl(String storeUrl) {
            this.storeUrl = storeUrl;
        }

        public String getDinggouSugInfo() {
            return dinggouSugInfo;
        }

        public void setDinggouSugInfo(String dinggouSugInfo) {
            this.dinggouSugInfo = dinggouSugInfo;
        }

        public String getDinggouUrl() {
            return dinggouUrl;
        }

        public void setDinggouUrl(String dinggouUrl) {
            this.dinggouUrl = dinggouUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getStatusBriefInfo() {
            return statusBriefInfo;
        }

        public void setStatusBriefInfo(String statusBriefInfo) {
            this.statusBriefInfo = statusBriefInfo;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getMiniAppPath() {
            return miniAppPath;
        }

        public void setMiniAppPath(String miniAppPath) {
            this.miniAppPath = miniAppPath;
        }

        public String getMiniAppId() {
            return miniAppId;
        }

        public void setMiniAppId(String miniAppId) {
            this.miniAppId = miniAppId;
        }

        public String getQrcodeEditUrl() {
            return qrcodeEditUrl;
        }

        public void setQrcodeEditUrl(String qrcodeEditUrl) {
            this.qrcodeEditUrl = qrcodeEditUrl;
        }

        public int getStatusFull() {
            return statusFull;
        }

        public void setStatusFull(int statusFull) {
            this.statusFull = statusFull;
        }

        public int getStatus4Client() {
            return status4Client;
        }

        public void setStatus4Client(int status4Client) {
            this.status4Client = status4Client;
        }

        public int getLeftDays() {
            return leftDays;
        }

        public void setLeftDays(int leftDays) {
            this.leftDays = leftDays;
        }

        public int getDinggouStatus() {
            return dinggouStatus;
        }

        public void setDinggouStatus(int dinggouStatus) {
            this.dinggouStatus = dinggouStatus;
        }

        public String getExpireDay() {
            return expireDay;
        }

        public void setExpireDay(String expireDay) {
            this.expireDay = expireDay;
        }

        public String getKefuUrl() {
            return kefuUrl;
        }

        public void setKefuUrl(String kefuUrl) {
            this.kefuUrl = kefuUrl;
        }

        /**
         * Returns the stored list itself, so a caller's edits, such as changing an option's
         * isSelected, show up in this object.
         */
        public List<AppPriceInfo> getAppPrice() {
            return appPrice;
        }

        public void setAppPrice(List<AppPriceInfo> appPrice) {
            this.appPrice = appPrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The sequence is six strings, four ints, two strings, the price list, dinggouSugInfo, the
         * isSelected byte, dinggouUrl, storeUrl; the constructor reads the same sequence, so a new parcelled
         * field must go at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.jumpUrl);
            dest.writeString(this.statusBriefInfo);
            dest.writeString(this.statusDesc);
            dest.writeString(this.miniAppPath);
            dest.writeString(this.miniAppId);
            dest.writeString(this.qrcodeEditUrl);
            dest.writeInt(this.statusFull);
            dest.writeInt(this.status4Client);
            dest.writeInt(this.leftDays);
            dest.writeInt(this.dinggouStatus);
            dest.writeString(this.expireDay);
            dest.writeString(this.kefuUrl);
            // writeTypedList writes the element count followed by each element's own writeToParcel
            // output, without class names; a null list is written as a count of -1.
            dest.writeTypedList(this.appPrice);
            dest.writeString(this.dinggouSugInfo);
            // isSelected sits between two strings, so reading it as anything else or skipping it
            // would shift dinggouUrl and storeUrl into the wrong fields.
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
            dest.writeString(this.dinggouUrl);
            dest.writeString(this.storeUrl);
        }

        public VipAppInfoInfo() {
        }

        protected VipAppInfoInfo(Parcel in) {
            this.jumpUrl = in.readString();
            this.statusBriefInfo = in.readString();
            this.statusDesc = in.readString();
            this.miniAppPath = in.readString();
            this.miniAppId = in.readString();
            this.qrcodeEditUrl = in.readString();
            this.statusFull = in.readInt();
            this.status4Client = in.readInt();
            this.leftDays = in.readInt();
            this.dinggouStatus = in.readInt();
            this.expireDay = in.readString();
            this.kefuUrl = in.readString();
            // createTypedArrayList reads the count and rebuilds each AppPriceInfo with its
            // CREATOR; a count of -1 gives null, so appPrice can be null after unparcelling.
            this.appPrice = in.createTypedArrayList(AppPriceInfo.CREATOR);
            this.dinggouSugInfo = in.readString();
            this.isSelected = in.readByte() != 0;
            this.dinggouUrl = in.readString();
            this.storeUrl = in.readString();
        }

        public static final Creator<VipAppInfoInfo> CREATOR = new Creator<VipAppInfoInfo>() {
            @Override
            public VipAppInfoInfo createFromParcel(Parcel source) {
                return new VipAppInfoInfo(source);
            }

            @Override
            public VipAppInfoInfo[] newArray(int size) {
                return new VipAppInfoInfo[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning the parcel holds no special objects such as file descriptors; every
        // nested class here returns 0 as well.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // appInfo is written first and vipAppInfo second, each with its class name; the
        // constructor reads them back in the same order.
        dest.writeParcelable(this.appInfo, flags);
        dest.writeParcelable(this.vipAppInfo, flags);
    }

    public MiniStatusResult() {
    }

    protected MiniStatusResult(Parcel in) {
        // The nested class's loader is needed to resolve the class name stored by writeParcelable;
        // a nested object written as null comes back as null.
        this.appInfo = in.readParcelable(AppInfoInfo.class.getClassLoader());
        this.vipAppInfo = in.readParcelable(VipAppInfoInfo.class.getClassLoader());
    }

    /**
     * Rebuilds the whole result from a parcel through the protected constructor; newArray only
     * allocates a null-filled array of the requested size.
     */
    public static final Creator<MiniStatusResult> CREATOR = new Creator<MiniStatusResult>() {
        @Override
        public MiniStatusResult createFromParcel(Parcel source) {
            return new MiniStatusResult(source);
        }

        @Override
        public MiniStatusResult[] newArray(int size) {
            return new MiniStatusResult[size];
        }
    };
}
