package com.rennolix.tjp.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponSkuModelV3;

import java.util.List;

/**
 * The SKUs of a coupon as a row of choices; the one at tagId is shown selected.
 */
public class CouponSkuAdapter extends RecyclerView.Adapter<CouponSkuAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCouponSkuModelV3> models;
    private ConnectCallback callback;
    private int tagId = 0;

    public CouponSkuAdapter(Context context, List<BynCouponSkuModelV3> models, BynCouponModelV3 coupon, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.coupon_sku_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.skuName.setText(models.get(position).getName());
        holder.skuName.setSelected(position == tagId);
        holder.skuName.setTextColor(ContextCompat.getColor(mContext, position == tagId ? R.color.white : R.color.text_color_3));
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

    public interface ConnectCallback {
        void itemCallback(int position, BynCouponSkuModelV3 model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView skuName;

        ViewHolder(View itemView) {
            super(itemView);
            skuName = itemView.findViewById(R.id.skuName);
        }
    }
}
