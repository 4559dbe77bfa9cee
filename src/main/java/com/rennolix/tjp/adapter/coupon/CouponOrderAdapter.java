package com.rennolix.tjp.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponUseModelV3;

import java.util.List;

/**
 * Coupon orders: goods, order number with a copy button, amount and status; a tap opens the
 * order.
 */
public class CouponOrderAdapter extends RecyclerView.Adapter<CouponOrderAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCouponUseModelV3> models;
    private ConnectCallback callback;

    public CouponOrderAdapter(Context context, List<BynCouponUseModelV3> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
    }

    /**
     * Does not notify. The caller must call notifyDataSetChanged afterwards.
     */
    public void addItem(BynCouponUseModelV3 model) {
        models.add(model);
    }

    /**
     * Does not notify. The caller must call notifyDataSetChanged afterwards.
     */
    public void setModels(List<BynCouponUseModelV3> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mine_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BynCouponUseModelV3 model = models.get(position);
        holder.itemTitle.setText(model.getGoods_name());
        holder.itemDetail.setText("订单号 " + model.getOrder_sn());
        holder.itemValue.setText("¥" + model.getAmount() + " " + model.getStatus_name());
        holder.itemBtn.setVisibility(View.VISIBLE);
        holder.itemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.itemCopyOrderSnCallback(position, model.getOrder_sn());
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
        void itemCallback(int position, BynCouponUseModelV3 model);

        void itemCopyOrderSnCallback(int position, String orderSn);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTitle;
        TextView itemDetail;
        TextView itemValue;
        TextView itemBtn;

        ViewHolder(View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemDetail = itemView.findViewById(R.id.itemDetail);
            itemValue = itemView.findViewById(R.id.itemValue);
            itemBtn = itemView.findViewById(R.id.itemBtn);
        }
    }
}
