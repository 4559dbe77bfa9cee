package com.rennolix.tjp.fragment.target;

import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.fragment.goods.list.GoodsListFragment;
import com.rennolix.tjp.yunzhong.model.target.YzTargetType;

/**
 * The goods of the album the target (argument "1", a YzTargetType) names, one a row.
 */
public class TargetAlbumListFragment extends GoodsListFragment {

    @Override
    protected void getGoods() {
        YzTargetType target = (YzTargetType) getArguments().getSerializable("1");
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByAlbumId(page, target.getAlbum_id(), this);
    }
}
