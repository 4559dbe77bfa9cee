package com.rennolix.tjp.adapter.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;

import java.util.List;

/**
 * The goods of one flash-sale session as small cells: cover, flash price, original price.
 */
public class IndexFlashSalesGoodsGridAdapter extends RecyclerView.Adapter<IndexFlashSalesGoodsGridAdapter.ViewHolder> {

    private Context mContext;
    private List<BynFlashSalesGoodsModel> models;
    private ConnectCallback callback;

    public IndexFlashSalesGoodsGridAdapter(Context context, List<BynFlashSalesGoodsModel> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
    }

    /**
     * Does not notify; the caller refreshes.
     */
    public void setModels(List<BynFlashSalesGoodsModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.index_flash_sales_goods_item_view, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.goodsCoverImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(models.get(position).getCover_image())));
        holder.discountPrice.setText("¥" + models.get(position).getDiscount_price());
        holder.goodsPrice.setText("¥" + models.get(position).getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCallback(position, models.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView goodsCoverImg;
        TextView discountPrice;
        TextView goodsPrice;

        ViewHolder(View itemView) {
            super(itemView);
            goodsCoverImg = itemView.findViewById(R.id.goodsCoverImg);
            discountPrice = itemView.findViewById(R.id.discountPrice);
            goodsPrice = itemView.findViewById(R.id.goodsPrice);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, BynFlashSalesGoodsModel model);
    }
}
