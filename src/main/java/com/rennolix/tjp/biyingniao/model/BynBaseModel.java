package com.rennolix.tjp.biyingniao.model;

/**
 * The envelope of a Biyingniao answer. data is the answer's data node as JSON text (a string node
 * as its text), null when absent.
 */
public class BynBaseModel {

    public int code;
    public String msg;
    public String data;
}
