package com.rennolix.tjp.yunzhong.model;

/**
 * The envelope of a Yunzhong answer. data is the answer's data node as JSON text (a string node
 * as its text), null when absent.
 */
public class YzBaseModel {

    public int code;
    public String msg;
    public String data;
}
