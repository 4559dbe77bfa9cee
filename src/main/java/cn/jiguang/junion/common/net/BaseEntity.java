package cn.jiguang.junion.common.net;

/**
 * Envelope of the content API's answers: code "200" is success.
 */
public class BaseEntity {

    private String code;
    private String msg;
    private String logid;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public String getLogid() {
        return logid;
    }
}
