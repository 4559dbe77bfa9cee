package com.ab.ads.bellalor.modulebase;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;

/**
 * 基础模块: keeps the module handler and context the base module was started with.
 */
public class AdapterMaker {
    private static final AdapterMaker INSTANCE = new AdapterMaker();
    private ModuleHandler moduleHandler;
    private Context context;

    public static AdapterMaker getInstance() {
        return INSTANCE;
    }

    public void setModuleHandler(ModuleHandler moduleHandler) {
        this.moduleHandler = moduleHandler;
    }

    public ModuleHandler getModuleHandler() {
        return moduleHandler;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
