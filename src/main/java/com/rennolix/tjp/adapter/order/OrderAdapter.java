package com.rennolix.tjp.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.rennolix.model.OrderModel;

import java.util.List;

/**
 * Orders: title, channel name (from the screen's channel list), order number and time, amount,
 * estimated commission and status.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private Context mContext;
    private List<OrderModel> models;
    private List<String> channels;

    public OrderAdapter(Context context, List<OrderModel> models, List<String> channels) {
        this.mContext = context;
        this.models = models;
        this.channels = channels;
    }

    public void addItem(OrderModel model) {
        models.add(model);
    }

    public void setModels(List<OrderModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mine_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderModel model = models.get(position);
        String channel = model.getChannel() < channels.size() ? channels.get(model.getChannel()) : "";
        holder.itemTitle.setText(model.getTitle());
        holder.itemDetail.setText(channel + " " + model.getOrder_sn() + " " + model.getCreated_at());
        holder.itemValue.setText("¥" + model.getAmount() + " 预估" + model.getCommission() + " " + model.getStatus_name());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTitle;
        TextView itemDetail;
        TextView itemValue;

        ViewHolder(View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemDetail = itemView.findViewById(R.id.itemDetail);
            itemValue = itemView.findViewById(R.id.itemValue);
        }
    }
}
