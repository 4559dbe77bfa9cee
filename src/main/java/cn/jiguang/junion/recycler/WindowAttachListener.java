/*
 * Callbacks fired by both adapters when a holder's view is attached to or detached from the
 * window.
 */
package cn.jiguang.junion.recycler;

public interface WindowAttachListener<VH extends ItemViewHolder> {
    void onViewAttached(VH holder);
    void onViewDetached(VH holder);
}
