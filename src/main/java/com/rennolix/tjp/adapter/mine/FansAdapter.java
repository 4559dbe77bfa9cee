package com.rennolix.tjp.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.yunzhong.model.mine.YzFansModel;

import java.util.List;

/**
 * The user's fans: name and (masked) phone.
 */
public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {

    private Context mContext;
    private List<YzFansModel> models;

    public FansAdapter(Context context, List<YzFansModel> models) {
        this.mContext = context;
        this.models = models;
    }

    public void addItem(YzFansModel model) {
        models.add(model);
    }

    public void setModels(List<YzFansModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mine_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemTitle.setText(models.get(position).getName());
        holder.itemDetail.setText(models.get(position).getPhone());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTitle;
        TextView itemDetail;

        ViewHolder(View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemDetail = itemView.findViewById(R.id.itemDetail);
        }
    }
}
