package com.rennolix.tjp.biyingniao.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A flash-sale session: its start time as shown ("10:00"), its state text and status (1 on now,
 * 0 not started, 2 started earlier).
 */
public class BynFlashSalesTimeModel implements Parcelable {

    private String show_time;
    private String desc;
    private int status;

    protected BynFlashSalesTimeModel(Parcel in) {
        show_time = in.readString();
        desc = in.readString();
        status = in.readInt();
    }

    public static final Creator<BynFlashSalesTimeModel> CREATOR = new Creator<BynFlashSalesTimeModel>() {
        @Override
        public BynFlashSalesTimeModel createFromParcel(Parcel in) {
            return new BynFlashSalesTimeModel(in);
        }

        @Override
        public BynFlashSalesTimeModel[] newArray(int size) {
            return new BynFlashSalesTimeModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(show_time);
        dest.writeString(desc);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }
}
