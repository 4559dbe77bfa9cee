package com.rennolix.tjp.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;

import java.util.ArrayList;

/**
 * The list under a page's header: one text row per entry (the callers pass none, so only the
 * header shows).
 */
public class MineViewAdapter extends RecyclerView.Adapter<MineViewAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> models;
    private ConnectCallback callback;

    public MineViewAdapter(Context context, ArrayList<String> models, ConnectCallback callback) {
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
        holder.itemTitle.setText(models.get(position));
        if (callback != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.itemCallback(position, models.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, String model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTitle;

        ViewHolder(View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.itemTitle);
        }
    }
}
