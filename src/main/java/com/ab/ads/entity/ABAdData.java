package com.ab.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ab.ads.abadinterface.entity.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条广告 as the ad server sends it. interactType: 0 landing page, 1 app download, 2 none;
 * creativeType 3 is a video.
 */
public class ABAdData implements Parcelable {
    private String title;
    private String description;
    private String iconUrl;
    private List<Image> images;
    private int creativeType;
    private String videoUrl;
    private String videoMd5;
    private int interactType;
    private String landingUrl;
    private String appDownloadUrl;
    private String appName;
    private String appPkg;
    private String creativeUid;
    private boolean adMark;

    public ABAdData() {
    }

    protected ABAdData(Parcel in) {
        title = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        images = new ArrayList<>();
        in.readTypedList(images, Image.CREATOR);
        creativeType = in.readInt();
        videoUrl = in.readString();
        videoMd5 = in.readString();
        interactType = in.readInt();
        landingUrl = in.readString();
        appDownloadUrl = in.readString();
        appName = in.readString();
        appPkg = in.readString();
        creativeUid = in.readString();
        adMark = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeTypedList(images);
        dest.writeInt(creativeType);
        dest.writeString(videoUrl);
        dest.writeString(videoMd5);
        dest.writeInt(interactType);
        dest.writeString(landingUrl);
        dest.writeString(appDownloadUrl);
        dest.writeString(appName);
        dest.writeString(appPkg);
        dest.writeString(creativeUid);
        dest.writeInt(adMark ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ABAdData> CREATOR = new Creator<ABAdData>() {
        @Override
        public ABAdData createFromParcel(Parcel in) {
            return new ABAdData(in);
        }

        @Override
        public ABAdData[] newArray(int size) {
            return new ABAdData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<Image> getImages() {
        return images;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public int getInteractType() {
        return interactType;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public String getCreativeUid() {
        return creativeUid;
    }

    public boolean isAdMark() {
        return adMark;
    }
}
