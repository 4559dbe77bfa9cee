package cn.jiguang.junion.jgad.download;

import cn.jiguang.junion.jgad.entity.JGAdEntity;

/**
 * Posted on EventBus2 when an ad's download changes state (finished, failed, installed).
 */
public class DownEvent {

    private JGAdEntity entity;

    public JGAdEntity getEntity() {
        return entity;
    }

    public void setEntity(JGAdEntity entity) {
        this.entity = entity;
    }
}
