/*
 * Shared base for the SDK adapters, holding the app id each one passes to the SDK.
 */
package cn.jiguang.junion.gdt;

import cn.jiguang.junion.factory.AdController;

public abstract class BaseAdapter extends AdController {

    protected String appId;

    public BaseAdapter(String appId){
      this.appId = appId;
    }


}
