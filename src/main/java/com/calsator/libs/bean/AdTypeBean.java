/*
 * Plain data holder grouping an ad type code, a total weight and a list of InitItemInfo entries.
 * It has no logic, so nothing here computes totalWeight from adList, and the list constructor
 * leaves adType and totalWeight at 0.
 */
package com.calsator.libs.bean;

import com.calsator.libs.config2.InitItemInfo;

import java.util.List;

public class AdTypeBean {
    private int adType;
    private int totalWeight;
    private List<InitItemInfo> adList;

    public AdTypeBean() {
    }

    public AdTypeBean(List<InitItemInfo> adList) {
        this.adList = adList;
    }

    public List<InitItemInfo> getAdList() {
        return adList;
    }

    public int getAdType() {
        return adType;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public void setAdList(List<InitItemInfo> adList) {
        this.adList = adList;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setTotalWeight(int totalWeight) {
        this.totalWeight = totalWeight;
    }
}
