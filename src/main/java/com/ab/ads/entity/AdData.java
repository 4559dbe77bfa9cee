package com.ab.ads.entity;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.Image;

import java.io.Serializable;

/**
 * 落地页数据, handed to the landing page screens as an intent extra.
 */
public class AdData implements Serializable {
    private String landingUrl;
    private String clickUrl;
    private String showImgUrl;
    private ABAdNativeVideoPolicy videoPolicy;
    private String videoUrl;
    private int videoPos;
    private Image coverImage;
    private String downloadUrl;
    private String iconUrl;
    private String title;
    private String desc;
    private String appName;
    private String pkgName;

    public String GetLandingUrl() {
        return landingUrl;
    }

    public void SetLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String GetClickUrl() {
        return clickUrl;
    }

    public void SetClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String GetShowImgUrl() {
        return showImgUrl;
    }

    public void SetShowImgUrl(String showImgUrl) {
        this.showImgUrl = showImgUrl;
    }

    public ABAdNativeVideoPolicy GetVideoPolicy() {
        return videoPolicy;
    }

    public void SetVideoPolicy(ABAdNativeVideoPolicy videoPolicy) {
        this.videoPolicy = videoPolicy;
    }

    public String GetVideoUrl() {
        return videoUrl;
    }

    public void SetVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int GetVideoPos() {
        return videoPos;
    }

    public void SetVideoPos(int videoPos) {
        this.videoPos = videoPos;
    }

    public Image GetCoverImg() {
        return coverImage;
    }

    public void SetCoverImage(Image coverImage) {
        this.coverImage = coverImage;
    }

    public String GetDownloadUrl() {
        return downloadUrl;
    }

    public void SetDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String GetIconUrl() {
        return iconUrl;
    }

    public void SetIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String GetTitle() {
        return title;
    }

    public void SetTitle(String title) {
        this.title = title;
    }

    public String GetDesc() {
        return desc;
    }

    public void SetDesc(String desc) {
        this.desc = desc;
    }

    public String GetAppName() {
        return appName;
    }

    public void SetAppName(String appName) {
        this.appName = appName;
    }

    public String GetPkgName() {
        return pkgName;
    }

    public void SetPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
