/*
 * Binds flash-sale goods into RecyclerView rows. Each row has a cover, an optional coupon block,
 * an estimated commission from TjpUtils, a mall badge, prices, and a sold/total progress bar with
 * a buy button. onBindViewHolder sets each block's visibility from the model, and getProgress
 * turns the sold and total counts into the progress label. Only the buy button reports taps,
 * passing position and model to the ConnectCallback when one is set. The backing list is shared by
 * reference, so edits through addItem or setModels need the caller to refresh the view.
 */
package com.rennolix.tjp.adapter.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;
import com.rennolix.tjp.utils.TjpUtils;

import java.text.NumberFormat;
import java.util.List;

/**
 * 限时抢购
 */
public class GoodsFlashSalesListAdapter extends RecyclerView.Adapter<GoodsFlashSalesListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Read by reference; getModels returns this same list.
     */
    private List<BynFlashSalesGoodsModel> models;
    private ConnectCallback callback;
    private int tagId;

    public GoodsFlashSalesListAdapter(Context context,
                                      List<BynFlashSalesGoodsModel> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
    }

    /**
     * Appends without notifying, so the caller must trigger the refresh.
     */
    public void addItem(BynFlashSalesGoodsModel model) {
        models.add(model);
    }

    public int getTagId() {
        return tagId;
    }

    /**
     * Setting the tag id forces a full rebind of the visible rows.
     */
    public void setTagId(int tagId) {
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    public List<BynFlashSalesGoodsModel> getModels() {
        return models;
    }

    /**
     * Replaces the reference without any notify call.
     */
    public void setModels(List<BynFlashSalesGoodsModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_flash_sales_list_item_view, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull GoodsFlashSalesListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.goodsCoverImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(models.get(position).getCover_image())));

        // With no coupon, the original price and coupon block are set to GONE and take no space.
        // Otherwise the coupon amount is shown with a yuan-coupon suffix.
        if (BynUtils.isCouponEmpty(models.get(position).getCoupon_money())) {
            holder.goodsPrice.setVisibility(View.GONE);
            holder.couponLin.setVisibility(View.GONE);
        } else {
            holder.goodsPrice.setVisibility(View.VISIBLE);
            holder.couponLin.setVisibility(View.VISIBLE);
            holder.couponMoney.setText(models.get(position).getCoupon_money() + "元券");
        }

        // TjpUtils works out the commission from the model's commission fields, discount price and
        // rate. Only a positive result shows the earnings block, which is prefixed with the word
        // for estimated.
        int appCommissionAmount = TjpUtils.getAppCommissionAmount(mContext,
                models.get(position).getFl_commission(),
                models.get(position).getFl_commission_amount(),
                models.get(position).getDiscount_price(),
                models.get(position).getTk_rate());
        if (appCommissionAmount <= 0) {
            holder.earningsLin.setVisibility(View.GONE);
        } else {
            holder.earningsLin.setVisibility(View.VISIBLE);
            holder.earningsMoney.setText("预估" + TjpUtils.changeF2Y(mContext, appCommissionAmount));
        }

        // The mall name and its background come from the fixed argument 1, not from the model, so
        // every row gets the same badge.
        String mallName = BynUtils.getMallName(1);
        String title = models.get(position).getTitle();

        if (!TextUtils.isEmpty(mallName)) {
            holder.mallName.setText(mallName);
            holder.mallName.setBackgroundResource(BynUtils.getMallBg(mContext, 1));
            // While a mall name is shown, the title is padded with three full-width spaces; with
            // no mall name the plain title is used.
            holder.goodsTitle.setText("　　　" + title);
        } else {
            holder.goodsTitle.setText(models.get(position).getTitle());
        }

        holder.discountPrice.setText(models.get(position).getDiscount_price());
        holder.goodsPrice.setText("¥" + models.get(position).getPrice());

        // A status of 0, or a zero sold or total count, shows the not-yet-started label. The buy
        // button is hidden with INVISIBLE, so it still holds its place. Because of this check,
        // getProgress is never reached with a zero total.
        if (models.get(position).getStatus() == 0 ||
                models.get(position).getSold_num() == 0 ||
                models.get(position).getTotal_num() == 0) {
            holder.progressBarTv.setText("即将开抢");
            holder.buyBtn.setVisibility(View.INVISIBLE);
        } else {
            String progress = getProgress(models.get(position).getSold_num(), models.get(position).getTotal_num());
            holder.progressBarTv.setText(progress);
            holder.buyBtn.setVisibility(View.VISIBLE);
        }

        // The bar always takes total as its max and sold as its progress, even in the not-started
        // case.
        holder.progressBar.setMax(models.get(position).getTotal_num());
        holder.progressBar.setProgress(models.get(position).getSold_num());

        // The listener reports the position captured at bind time and does nothing when no
        // callback was given.
        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCallback(position, models.get(position));
                }
            }
        });
    }

    /**
     * Builds the progress label. For example, sold 37 of total 120 gives 37/120*100 = 30.833...,
     * which is formatted to at most two fraction digits in the default locale as 30.83 and
     * prefixed with the grabbed label. When sold equals total, the sold-out label is returned
     * instead. Callers must pass a non-zero total.
     */
    public String getProgress(int sold, int total) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        float f = (float) sold / (float) total * 100;
        String sValue = numberFormat.format(f);

        if (sold == total) {
            return "已抢完";
        } else {
            return "已抢" + sValue + "%";
        }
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
        public ProgressBar progressBar;
        public TextView progressBarTv;
        public Button buyBtn;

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
            progressBar = itemView.findViewById(R.id.progressBar);
            progressBarTv = itemView.findViewById(R.id.progressBarTv);
            buyBtn = itemView.findViewById(R.id.buyBtn);
        }
    }

    // 自定义回调
    public interface ConnectCallback {
        void itemCallback(int position, BynFlashSalesGoodsModel model);
    }

    /**
     * Converts dp to pixels with the same rounding as the other adapters: 5 dp at density 2.0
     * gives 10.5, which the cast makes 10.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
