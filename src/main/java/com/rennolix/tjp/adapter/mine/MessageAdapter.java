package com.rennolix.tjp.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.yunzhong.model.mine.YzMessageModel;

import java.util.List;

/**
 * The user's messages: title, text and time.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private Context mContext;
    private List<YzMessageModel> models;

    public MessageAdapter(Context context, List<YzMessageModel> models) {
        this.mContext = context;
        this.models = models;
    }

    public void addItem(YzMessageModel model) {
        models.add(model);
    }

    public void setModels(List<YzMessageModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mine_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        YzMessageModel model = models.get(position);
        holder.itemTitle.setText(model.getTitle());
        holder.itemDetail.setText(model.getContent());
        holder.itemValue.setText(model.getCreated_at());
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
