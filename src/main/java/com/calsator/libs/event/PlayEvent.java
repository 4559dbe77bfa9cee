package com.calsator.libs.event;

import java.io.Serializable;

/**
 * Landing page to player: closed by a tap on the page, or closed by back/close.
 */
public class PlayEvent implements Serializable {
    private boolean closed;
    private boolean backClosed;

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isBackClosed() {
        return backClosed;
    }

    public void setBackClosed(boolean backClosed) {
        this.backClosed = backClosed;
    }
}
