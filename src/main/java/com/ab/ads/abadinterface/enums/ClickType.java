package com.ab.ads.abadinterface.enums;

/**
 * 点击区域, with the flag sent in the click report.
 */
public enum ClickType {
    TITLE(1), DESCRIPTION(2), DOWNLOAD(3), ICON(4), ITEM(5);

    private final int flag;

    ClickType(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
