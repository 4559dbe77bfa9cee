/*
 * Holds a menu fragment's title, URL, menu type and callback, taking the title and URL from the
 * fragment arguments when they are there. isWebType stays false unless a subclass changes it.
 */
package com.rennolix.tjp.base;

import android.text.TextUtils;

public abstract class BaseMenuFragment extends BaseProjectFragment {

    protected String menuType;
    protected boolean isWebType = false;
    protected MenuCallback menuCallback;
    protected String title = "";
    protected String url = "";

    /**
     * A non-empty "title" argument wins. The given title is used when there are no arguments or
     * the argument is null or empty. For example, an argument of "" with "Home" passed in yields
     * "Home", which is also stored in the title field.
     */
    public String initTitle(String title){
        if (getArguments() != null){
            this.title = getArguments().getString("title");
            if (!TextUtils.isEmpty(this.title)){
            }else {
                this.title = title;
            }
        }else {
            this.title = title;
        }

        return this.title;
    }


    public String initUrl(){
        // Without arguments the earlier url (initially "") is kept. Bundle.getString returns null
        // for a missing "url" key, so url becomes null in that case.
        if (getArguments() != null){
            url = getArguments().getString("url");
        }

        return url;
    }

    public boolean isWebType(){
        return isWebType;
    }

    public String getMenuType(){
        return menuType;
    }

    public void setMenuType(String type){
        this.menuType = type;
    }

    public void setMenuCallback(MenuCallback menuCallback){
        this.menuCallback = menuCallback;
    }

    public interface MenuCallback{
        void menuCallback(String type);
    }
}
