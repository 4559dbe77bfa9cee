package cn.jiguang.junion.data.entity.user;

/**
 * The host's user as the video service knows them: ids, token and whether a phone is bound.
 */
public class UserEntity {
    private String userId;
    private String phone;
    private String yltoken;
    private String user_hash;
    private String mhash;
    private boolean isValid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getYltoken() {
        return yltoken;
    }

    public String getUser_hash() {
        return user_hash;
    }

    public String getMhash() {
        return mhash;
    }

    public boolean isValid() {
        return isValid;
    }

    @Override
    public String toString() {
        return "UserEntity{userId=" + userId + ", user_hash=" + user_hash + ", isValid=" + isValid + "}";
    }
}
