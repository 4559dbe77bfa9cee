package cn.jiguang.junion.recycler;

/**
 * Gives the view type of an item at a position.
 */
public interface ItemTypeResolver<D> {
    int resolveViewType(D item, int position);
}
