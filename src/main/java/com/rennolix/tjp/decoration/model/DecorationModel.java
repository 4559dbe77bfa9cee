package com.rennolix.tjp.decoration.model;

/**
 * One module: its kind (component_key, e.g. U_title) and its settings, which the module's view
 * converts into its own RemoteData.
 */
public class DecorationModel {

    private String component_key;
    private Object remote_data;

    public String getComponent_key() {
        return component_key;
    }

    public Object getRemote_data() {
        return remote_data;
    }
}
