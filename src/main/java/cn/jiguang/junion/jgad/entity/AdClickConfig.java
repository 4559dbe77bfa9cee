package cn.jiguang.junion.jgad.entity;

import java.io.Serializable;

/**
 * Click rules from the ad config: whether a click needs a second confirmation before a download.
 */
public class AdClickConfig implements Serializable {
    private int confirm_download;

    public int getConfirm_download() {
        return confirm_download;
    }
}
