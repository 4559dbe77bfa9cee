package com.rennolix.tjp.yunzhong.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponsModelV3;

import java.util.List;

/**
 * The codes of a coupon order, each with its expiry and a copy button.
 */
public class YzCouponUseAdapter extends RecyclerView.Adapter<YzCouponUseAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCouponsModelV3> models;
    private ConnectCallback callback;

    public YzCouponUseAdapter(Context context, List<BynCouponsModelV3> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mine_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BynCouponsModelV3 model = models.get(position);
        holder.itemTitle.setText(model.getCoupon_sn());
        holder.itemDetail.setText("有效期至 " + model.getExpire_time());
        holder.itemBtn.setVisibility(View.VISIBLE);
        holder.itemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.itemCallback(position, model.getCoupon_sn());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.itemCallback(position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, String couponSn);

        void itemCallback(int position, BynCouponsModelV3 model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTitle;
        TextView itemDetail;
        TextView itemBtn;

        ViewHolder(View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemDetail = itemView.findViewById(R.id.itemDetail);
            itemBtn = itemView.findViewById(R.id.itemBtn);
        }
    }
}
