/*
 * Holds a notification-center reply as Gson maps it from the rc, rm and result keys. It carries a
 * return code and message plus a Result, which holds a last update time and three lists of Record
 * entries: activity, personal and announcement messages. The same objects are Parcelable so they
 * can be passed between Android components. Each class writes its fields in a fixed order, and its
 * Parcel constructor reads them back in that same order.
 */
package tw.net.zalratec.m.openpoint.uiux_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;

public class NotifyCenterUIModel extends OpxasBaseResponse {

    // The return code and message that the app's OpxasBaseResponse leaves to each reply.
    @Expose
    @SerializedName("rc")
    private String returnCode;
    @Expose
    @SerializedName("rm")
    private String returnMessage;

    @Override
    public String getReturnCode() {
        return returnCode;
    }

    @Override
    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    @Override
    public String getReturnMessage() {
        return returnMessage;
    }

    @Override
    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    @Override
    public MaintainResult getMaintainResult() {
        // No maintenance result is mapped for this reply, so callers always get null here and have
        // to treat it as no maintenance information.
        return null;
    }

    /**
     * The nested payload; Gson leaves it null when the JSON has no result key.
     */
    @Expose
    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }


    /**
     * Rebuilds the reply through the protected Parcel constructor.
     */
    public static final Creator<NotifyCenterUIModel> CREATOR = new Creator<NotifyCenterUIModel>() {
        @Override
        public NotifyCenterUIModel createFromParcel(Parcel source) {
            return new NotifyCenterUIModel(source);
        }

        @Override
        public NotifyCenterUIModel[] newArray(int size) {
            return new NotifyCenterUIModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them: code, message, then result.
        dest.writeString(returnCode);
        dest.writeString(returnMessage);
        dest.writeParcelable(this.result, flags);
    }

    /**
     * Gson and callers can build an empty instance; every field stays null until it is set or
     * mapped.
     */
    public NotifyCenterUIModel() {
    }

    protected NotifyCenterUIModel(Parcel in) {
        returnCode = in.readString();
        returnMessage = in.readString();
        // Result's class loader lets readParcelable find Result.CREATOR, and a null result written
        // by writeParcelable comes back as null.
        this.result = in.readParcelable(Result.class.getClassLoader());
    }


    /**
     * One notification entry. Every field maps to the JSON key of the same name, and the entry is
     * parcelled on its own so it can sit in the typed lists of Result.
     */
    public static class Record implements Parcelable {
        @Expose
        @SerializedName("sourceName")
        private String sourceName;
        @Expose
        @SerializedName("pushSn")
        private String pushSn;
        @Expose
        @SerializedName("myUuid")
        private String myUuid;
        @Expose
        @SerializedName("pushPayload")
        private String pushPayload;
        @Expose
        @SerializedName("pushTime")
        private String pushTime;
        @Expose
        @SerializedName("url")
        private String url;
        @Expose
        @SerializedName("functionId")
        private String functionId;
        @Expose
        @SerializedName("cataId")
        private String cataId;
        /**
         * When the read key is missing, this keeps the Java default of false.
         */
        @Expose
        @SerializedName("read")
        private boolean read;

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public void setPushSn(String pushSn) {
            this.pushSn = pushSn;
        }

        public String getPushSn() {
            return pushSn;
        }

        public String getMyUuid() {
            return myUuid;
        }

        public void setMyUuid(String myUuid) {
            this.myUuid = myUuid;
        }

        public String getPushPayload() {
            return pushPayload;
        }

        public void setPushPayload(String pushPayload) {
            this.pushPayload = pushPayload;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFunctionId() {
            return functionId;
        }

        public void setFunctionId(String functionId) {
            this.functionId = functionId;
        }

        public String getCataId() {
            return cataId;
        }

        public void setCataId(String cataId) {
            this.cataId = cataId;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }


        /**
         * Used by Result.createTypedArrayList to rebuild each entry from the Parcel.
         */
        public static final Creator<Record> CREATOR = new Creator<Record>() {
            @Override
            public Record createFromParcel(Parcel source) {
                return new Record(source);
            }

            @Override
            public Record[] newArray(int size) {
                return new Record[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the nine fields in declaration order, and the Parcel constructor reads them in
         * that same order; changing one side alone shifts every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sourceName);
            dest.writeString(this.pushSn);
            dest.writeString(this.myUuid);
            dest.writeString(this.pushPayload);
            dest.writeString(this.pushTime);
            dest.writeString(this.url);
            dest.writeString(this.functionId);
            dest.writeString(this.cataId);
            // The read flag is written as one byte, 1 or 0, and any non-zero byte reads back as
            // true.
            dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        }

        public Record() {
        }

        protected Record(Parcel in) {
            this.sourceName = in.readString();
            this.pushSn = in.readString();
            this.myUuid = in.readString();
            this.pushPayload = in.readString();
            this.pushTime = in.readString();
            this.url = in.readString();
            this.functionId = in.readString();
            this.cataId = in.readString();
            this.read = in.readByte() != 0;
        }
    }


    /**
     * Groups the three message lists with the time of the last update; any list absent from the
     * JSON stays null.
     */
    public static class Result implements Parcelable {

        @Expose
        @SerializedName("lastUpdateTime")
        private String lastUpdateTime;
        @Expose
        @SerializedName("activityMsgs")
        private List<Record> activityMsgs;
        @Expose
        @SerializedName("personalMsgs")
        private List<Record> personalMsgs;
        @Expose
        @SerializedName("announceMsgs")
        private List<Record> announceMsgs;

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public List<Record> getActivityMsgs() {
            return activityMsgs;
        }

        public void setActivityMsgs(List<Record> activityMsgs) {
            this.activityMsgs = activityMsgs;
        }

        public List<Record> getPersonalMsgs() {
            return personalMsgs;
        }

        public void setPersonalMsgs(List<Record> personalMsgs) {
            this.personalMsgs = personalMsgs;
        }

        public List<Record> getAnnounceMsgs() {
            return announceMsgs;
        }

        public void setAnnounceMsgs(List<Record> announceMsgs) {
            this.announceMsgs = announceMsgs;
        }


        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.lastUpdateTime);
            // writeTypedList writes each Record through its own writeToParcel. A null list is
            // written as a -1 length, so createTypedArrayList restores null rather than an empty
            // list.
            dest.writeTypedList(this.activityMsgs);
            dest.writeTypedList(this.personalMsgs);
            dest.writeTypedList(this.announceMsgs);
        }

        public Result() {
        }

        protected Result(Parcel in) {
            this.lastUpdateTime = in.readString();
            // Record.CREATOR rebuilds each entry. The three lists have to be read in the same
            // order they were written: activity, personal, then announcement.
            this.activityMsgs = in.createTypedArrayList(Record.CREATOR);
            this.personalMsgs = in.createTypedArrayList(Record.CREATOR);
            this.announceMsgs = in.createTypedArrayList(Record.CREATOR);
        }
    }
}
