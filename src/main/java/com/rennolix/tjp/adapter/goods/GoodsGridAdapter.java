/*
 * Binds goods into grid cells whose cover image is a fixed square, sized from the screen width
 * when the adapter is built. Each bind sets the coupon and original-price visibility, an estimated
 * commission from TjpUtils, shop, prices, monthly sales, and a mall badge that depends on the
 * platform id and the Tmall flag. A tap anywhere on a cell passes position and model to the
 * ConnectCallback, which is called without a null check, so a callback is required. The backing
 * list is shared by reference, so addItem and setModels need the caller to refresh.
 */
package com.rennolix.tjp.adapter.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.utils.TjpUtils;

import java.util.List;

public class GoodsGridAdapter extends RecyclerView.Adapter<GoodsGridAdapter.ViewHolder> {

    private Context mContext;
    private List<BynGoodsModelV3> models;
    private ConnectCallback callback;
    private DisplayMetrics localDisplayMetrics;
    /**
     * Computed once in the constructor and used as both the width and height of every cover image.
     */
    private float itemWidth;
    private SpannableStringBuilder spannableStringBuilder;
    private int tagId;

    public GoodsGridAdapter(Context context,
                            List<BynGoodsModelV3> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
        localDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // Half the screen width left after three 10 dp gaps. On a 1080-pixel screen at density 3.0
        // this is (1080 - 30*3) / 2 = 495.
        itemWidth = (localDisplayMetrics.widthPixels - dip2px(mContext, 10) * 3) / 2.0f;
    }

    /**
     * Appends without notifying, so the caller must refresh.
     */
    public void addItem(BynGoodsModelV3 model) {
        models.add(model);
    }

    public int getTagId() {
        return tagId;
    }

    /**
     * Setting the tag id also triggers a full rebind of the visible rows.
     */
    public void setTagId(int tagId) {
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    public List<BynGoodsModelV3> getModels() {
        return models;
    }

    /**
     * Swaps the reference without a notify call.
     */
    public void setModels(List<BynGoodsModelV3> models) {
        this.models = models;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_grid_item_view, parent,false);
        //调整主图的尺寸 固定宽高
        SimpleDraweeView goodsCoverImg = view.findViewById(R.id.goodsCoverImg);
        // New layout params replace the cover's inflated ones, so every cover is an itemWidth
        // square.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) itemWidth, (int) itemWidth);
        goodsCoverImg.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // With no coupon, the original price and coupon block become INVISIBLE rather than GONE,
        // so they keep their space in the cell.
        if (BynUtils.isCouponEmpty(models.get(position).getCoupon_money())) {
            holder.goodsPrice.setVisibility(View.INVISIBLE);
            holder.couponLin.setVisibility(View.INVISIBLE);
        } else {
            holder.goodsPrice.setVisibility(View.VISIBLE);
            holder.couponLin.setVisibility(View.VISIBLE);
        }

        // The discount price is passed in as text. The rate is turned into text and parsed as a
        // float, so a rate whose text is not a number throws NumberFormatException.
        int appCommissionAmount =
                TjpUtils.getAppCommissionAmount(mContext,
                        models.get(position).getFl_commission(),
                        models.get(position).getFl_commission_amount(),
                        String.valueOf(models.get(position).getDiscount_price()),
                        Float.parseFloat(String.valueOf(models.get(position).getTk_rate())));
        //预估赚xxx元
        if (appCommissionAmount <= 0) {
            // A zero or negative amount removes the earnings block entirely.
            holder.earningsLin.setVisibility(View.GONE);
        } else {
            holder.earningsLin.setVisibility(View.VISIBLE);
            holder.earningsMoney.setText("预估" + TjpUtils.changeF2Y(mContext, appCommissionAmount));
        }

        holder.goodsCoverImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(models.get(position).getCover_image())));
        holder.shopName.setText(models.get(position).getShop_name());
        holder.discountPrice.setText(String.valueOf(models.get(position).getDiscount_price()));
        // The coupon label is written even when the block was hidden above, so the view always
        // holds this model's value.
        holder.couponMoney.setText(models.get(position).getCoupon_money() + "元券");

        holder.goodsPrice.setText("原价¥" + models.get(position).getPrice());
        holder.goodsSales.setText("月销" + models.get(position).getMonth_sales());

        // Both the badge text and its background depend on the platform id and the Tmall flag. An
        // empty name hides the badge with INVISIBLE.
        String mallName = BynUtils.getMallName(models.get(position).getPlatform_id(), models.get(position).isIs_tmall());
        String title = models.get(position).getTitle();

        if (!TextUtils.isEmpty(mallName)) {
            holder.mallName.setVisibility(View.VISIBLE);
            holder.mallName.setText(mallName);
            holder.mallName.setBackgroundResource(BynUtils.getMallBg(mContext, models.get(position).getPlatform_id(), models.get(position).isIs_tmall()));
        } else {
            holder.mallName.setVisibility(View.INVISIBLE);
            holder.goodsTitle.setText(models.get(position).getTitle());
        }

        // Together with the else branch above, this pads the title with three full-width spaces
        // whenever a mall name exists and leaves it plain otherwise.
        if (!TextUtils.isEmpty(mallName)) {
            holder.goodsTitle.setText("　　　" + title);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time.
                callback.itemCallback(position, models.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView goodsCoverImg;
        public TextView shopName;
        public TextView mallName;
        public TextView goodsTitle;
        public TextView discountPrice;
        public TextView goodsPrice;
        public TextView goodsSales;
        public RelativeLayout couponLin;
        public TextView couponMoney;
        public RelativeLayout earningsLin;
        public TextView earningsMoney;

        ViewHolder(View itemView) {
            super(itemView);
            goodsCoverImg = itemView.findViewById(R.id.goodsCoverImg);
            shopName = itemView.findViewById(R.id.shopName);
            mallName = itemView.findViewById(R.id.mallName);
            goodsTitle = itemView.findViewById(R.id.goodsTitle);
            discountPrice = itemView.findViewById(R.id.discountPrice);
            goodsPrice = itemView.findViewById(R.id.goodsPrice);
            goodsSales = itemView.findViewById(R.id.goodsSales);
            couponLin = itemView.findViewById(R.id.couponLin);
            couponMoney = itemView.findViewById(R.id.couponMoney);
            earningsLin = itemView.findViewById(R.id.earningsLin);
            earningsMoney = itemView.findViewById(R.id.earningsMoney);
        }
    }

    // 自定义回调
    public interface ConnectCallback {
        void itemCallback(int position, BynGoodsModelV3 model);
    }

    /**
     * Converts dp to pixels, rounded to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so
     * 28. In this class it is used only for itemWidth.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
