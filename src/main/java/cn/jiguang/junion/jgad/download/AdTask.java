package cn.jiguang.junion.jgad.download;

import cn.jiguang.junion.jgad.entity.ExtraData;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

/**
 * One running download: the ad it came from and its download description.
 */
public class AdTask {

    private final JGAdEntity extra;

    public AdTask(JGAdEntity extra) {
        this.extra = extra;
    }

    public ExtraData.Download getDownload() {
        return extra.getExtraData().getDown();
    }

    public JGAdEntity getExtra() {
        return extra;
    }
}
