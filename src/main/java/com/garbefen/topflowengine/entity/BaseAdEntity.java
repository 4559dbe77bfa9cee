package com.garbefen.topflowengine.entity;

/**
 * Handle of a shown ad, handed to the caller; onDestroy releases it.
 */
public abstract class BaseAdEntity {

    public abstract void onDestroy();
}
