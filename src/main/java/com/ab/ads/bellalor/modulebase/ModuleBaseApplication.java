/*
 * Initializes the base module: init hands the module handler and the application context to the
 * AdapterMaker singleton, then registers a network-change receiver for three actions. Registration
 * first unregisters the same receiver instance, so calling init more than once leaves one
 * registration instead of stacking duplicates.
 */
package com.ab.ads.bellalor.modulebase;

import android.content.Context;
import android.content.IntentFilter;

import com.ab.ads.AdSdkModule;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ModuleStrings;
import com.bellalor.modulebase.NetworkConnectChangedReceiver;

public class ModuleBaseApplication implements AdSdkModule {
    private String className = getClass().getName();
    /**
     * One receiver per module object; the unregister-then-register sequence depends on reusing
     * this same reference each time.
     */
    private NetworkConnectChangedReceiver networkReceiver=new NetworkConnectChangedReceiver();
    @Override
    public void init(Context application, ModuleHandler moduleHandler, String adId) {
        //设置模块处理器
        AdapterMaker.getInstance().setModuleHandler(moduleHandler);
        //设置上下文
        AdapterMaker.getInstance().setContext(application);
        //注册网络监听广播
        registerReceivers(application);
    }

    /**
     * 注册广播
     */
    private void registerReceivers(Context application) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which is what happens on the first call; the catch absorbs it.
        try {
            application.unregisterReceiver(networkReceiver);
        }catch (Exception e){
            // 尚未注册时忽略
        }
        IntentFilter networkIntent = new IntentFilter();
        networkIntent.addAction(ModuleStrings.decode(new byte[]{}, ""));
        networkIntent.addAction(ModuleStrings.decode(new byte[]{}, ""));
        networkIntent.addAction(ModuleStrings.decode(new byte[]{}, ""));
        // 添加网络状态变化监听
        application.registerReceiver(networkReceiver, networkIntent);
    }
}
