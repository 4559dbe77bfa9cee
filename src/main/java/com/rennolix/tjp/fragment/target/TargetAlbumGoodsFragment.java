package com.rennolix.tjp.fragment.target;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.biyingniao.model.target.TargetType7;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.fragment.goods.list.GoodsListFragment;

/**
 * The goods of the album the target (argument "1", a TargetType7) names, in two columns.
 */
public class TargetAlbumGoodsFragment extends GoodsListFragment {

    @Override
    protected void getGoods() {
        TargetType7 album = new ObjectMapper().convertValue(getArguments().getSerializable("1"), TargetType7.class);
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByAlbumId(page, album.getId(), this);
    }

    @Override
    protected boolean isGrid() {
        return true;
    }
}
