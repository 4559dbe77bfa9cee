/*
 * Binds goods models into list rows. Each row shows a cover, shop, discount and original price,
 * coupon amount, monthly sales, an estimated commission from TjpUtils, and a mall badge chosen by
 * platform id and Tmall flag. Hidden parts use GONE, so a row without a coupon, commission or mall
 * name collapses instead of keeping the space. A tap on a row goes to the ConnectCallback with
 * position and model, without a null check, so a callback is required. The backing list is shared
 * by reference, so changes through addItem or setModels need a refresh by the caller.
 */
package com.rennolix.tjp.adapter.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.utils.TjpUtils;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Read by reference; getModels returns this same list.
     */
    private List<BynGoodsModelV3> models;
    private ConnectCallback callback;
    private SpannableStringBuilder spannableStringBuilder;
    private int tagId;

    public GoodsListAdapter(Context context,
                            List<BynGoodsModelV3> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_list_item_view, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull GoodsListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // With no coupon, the original price and coupon block are removed from the layout. The
        // coupon label below is still filled in.
        if (BynUtils.isCouponEmpty(models.get(position).getCoupon_money())) {
            holder.goodsPrice.setVisibility(View.GONE);
            holder.couponLin.setVisibility(View.GONE);
        } else {
            holder.goodsPrice.setVisibility(View.VISIBLE);
            holder.couponLin.setVisibility(View.VISIBLE);
        }

        // The discount price is passed as text. The rate goes through String.valueOf and then
        // Float.parseFloat, so non-numeric text throws NumberFormatException.
        int appCommissionAmount =
                TjpUtils.getAppCommissionAmount(mContext,
                        models.get(position).getFl_commission(),
                        models.get(position).getFl_commission_amount(),
                        String.valueOf(models.get(position).getDiscount_price()),
                        Float.parseFloat(String.valueOf(models.get(position).getTk_rate())));
        //预估赚xxx元
        if (appCommissionAmount <= 0) {
            // A zero or negative commission hides the earnings block.
            holder.earningsLin.setVisibility(View.GONE);
        } else {
            holder.earningsLin.setVisibility(View.VISIBLE);
            holder.earningsMoney.setText("预估" + TjpUtils.changeF2Y(mContext, appCommissionAmount));
        }

        holder.goodsCoverImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(models.get(position).getCover_image())));
        holder.shopName.setText(models.get(position).getShop_name());
        holder.discountPrice.setText(String.valueOf(models.get(position).getDiscount_price()));
        holder.couponMoney.setText(models.get(position).getCoupon_money() + "元券");
        holder.goodsPrice.setText("原价¥" + models.get(position).getPrice());
        holder.goodsSales.setText("月销" + models.get(position).getMonth_sales());

        // One branch sets both the badge and the title. With a mall name, the badge shows and the
        // title gets three leading full-width spaces; without one, the badge is GONE and the title
        // is plain.
        String mallName = BynUtils.getMallName(models.get(position).getPlatform_id(), models.get(position).isIs_tmall());
        String title = models.get(position).getTitle();
        if (!TextUtils.isEmpty(mallName)) {
            holder.mallName.setVisibility(View.VISIBLE);
            holder.mallName.setText(mallName);
            holder.mallName.setBackgroundResource(BynUtils.getMallBg(mContext, models.get(position).getPlatform_id(), models.get(position).isIs_tmall()));
            holder.goodsTitle.setText("　　　" + title);
        } else {
            holder.mallName.setVisibility(View.GONE);
            holder.goodsTitle.setText(models.get(position).getTitle());
        }

        // The listener reports the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        public TextView couponMoney;
        public TextView goodsPrice;
        public RelativeLayout couponLin;
        public TextView goodsSales;
        public RelativeLayout earningsLin;
        public TextView earningsMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            goodsCoverImg = itemView.findViewById(R.id.goodsCoverImg);
            shopName = itemView.findViewById(R.id.shopName);
            mallName = itemView.findViewById(R.id.mallName);
            goodsTitle = itemView.findViewById(R.id.goodsTitle);
            discountPrice = itemView.findViewById(R.id.discountPrice);
            couponMoney = itemView.findViewById(R.id.couponMoney);
            goodsPrice = itemView.findViewById(R.id.goodsPrice);
            couponLin = itemView.findViewById(R.id.couponLin);
            goodsSales = itemView.findViewById(R.id.goodsSales);
            earningsLin = itemView.findViewById(R.id.earningsLin);
            earningsMoney = itemView.findViewById(R.id.earningsMoney);
        }
    }

    // 自定义回调
    public interface ConnectCallback {
        void itemCallback(int position, BynGoodsModelV3 model);
    }

    /**
     * Converts dp to pixels, rounded to nearest: 4 dp at density 2.0 gives 8.5, which the cast
     * makes 8.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
