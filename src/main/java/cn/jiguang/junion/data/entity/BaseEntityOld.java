package cn.jiguang.junion.data.entity;

/**
 * Envelope of the comment service's answers: retcode 200 is success.
 */
public class BaseEntityOld {
    private int retcode;
    private String msg;

    public int getRetcode() {
        return retcode;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return retcode == 200;
    }
}
