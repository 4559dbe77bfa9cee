/*
 * Plain data holder for one integer, member_cancel_status, with a getter, a setter and a toString
 * that prints it; an unset value reads as 0.
 */
package com.rennolix.tjp.yunzhong.model.app;

public class AppPageModel {

    private int member_cancel_status;

    public int getMember_cancel_status() {
        return member_cancel_status;
    }

    public void setMember_cancel_status(int member_cancel_status) {
        this.member_cancel_status = member_cancel_status;
    }

    @Override
    public String toString() {
        return "AppPageModel{" +
                "member_cancel_status=" + member_cancel_status +
                '}';
    }
}
