/*
 * Feeds a RecyclerView with coupon rows. Each row shows a model's logo, name and first-SKU sale
 * and face prices, plus one brand icon that is the same for every row. The adapter reads the list
 * it was given by reference, so addItem and setModels change what is shown but leave the refresh
 * call to the caller. A tap on a row goes to the optional ConnectCallback with the position and
 * model as they were at bind time.
 */
package com.rennolix.tjp.adapter.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {

    protected Context mContext;
    /**
     * The adapter reads this list by reference, and getModels hands out this same object.
     */
    private List<BynCouponModelV3> models;
    /**
     * A single icon URL used for every row; it is not taken from the models.
     */
    private String brandIcon;
    private ConnectCallback callback;
    private int tagId;

    public CouponListAdapter(Context context,
                             List<BynCouponModelV3> models, String brandIcon, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.brandIcon = brandIcon;
        this.callback = callback;
    }

    /**
     * Appends to the backing list without notifying the RecyclerView, so the caller must call a
     * notify method for the new row to appear.
     */
    public void addItem(BynCouponModelV3 model) {
        models.add(model);
    }

    public int getTagId() {
        return tagId;
    }

    /**
     * Storing a tag id also triggers a full rebind of the visible rows through
     * notifyDataSetChanged.
     */
    public void setTagId(int tagId) {
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    public List<BynCouponModelV3> getModels() {
        return models;
    }

    /**
     * Swaps the reference only and sends no notify, so rows reflect the new list only after the
     * caller refreshes.
     */
    public void setModels(List<BynCouponModelV3> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coupon_list_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CouponListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Every image URL goes through BynUtils.getHttpsUrl before Uri.parse, and the brand icon
        // below takes the same path.
        holder.couponIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(models.get(position).getLogo())));
        holder.couponName.setText(models.get(position).getName());
        // Only the first SKU's prices are shown, so each model needs a non-empty SKU list or
        // get(0) throws.
        holder.couponSalePrice.setText("¥" + models.get(position).getSkus().get(0).getSale_price());
        holder.couponFacePrice.setText("官方价¥" + models.get(position).getSkus().get(0).getFace_price());
        holder.couponBrandIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(brandIcon)));
        if (callback != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    callback.itemCallback(position, models.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView couponIcon;
        public SimpleDraweeView couponBrandIcon;
        public TextView couponName;
        public TextView couponSalePrice;
        public TextView couponFacePrice;

        public ViewHolder(View itemView) {
            super(itemView);
            couponIcon = itemView.findViewById(R.id.couponIcon);
            couponBrandIcon = itemView.findViewById(R.id.couponBrandIcon);
            couponName = itemView.findViewById(R.id.couponName);
            couponSalePrice = itemView.findViewById(R.id.couponSalePrice);
            couponFacePrice = itemView.findViewById(R.id.couponFacePrice);
        }
    }

    // 自定义回调
    public interface ConnectCallback {
        void itemCallback(int position, BynCouponModelV3 model);
    }

    /**
     * Converts dp to pixels, rounded to nearest. At density 3.0, 10 dp gives 10*3 + 0.5 = 30.5,
     * which the cast makes 30.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
