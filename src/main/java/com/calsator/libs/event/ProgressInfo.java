/*
 * Serializable holder for a single int progress value, with no range check.
 */
package com.calsator.libs.event;

import java.io.Serializable;

public class ProgressInfo implements Serializable {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
