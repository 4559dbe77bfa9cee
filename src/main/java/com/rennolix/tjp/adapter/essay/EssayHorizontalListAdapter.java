package com.rennolix.tjp.adapter.essay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.rennolix.model.EssayModel;

import java.util.List;

/**
 * Essays by title; a category's row and the category's own list.
 */
public class EssayHorizontalListAdapter extends RecyclerView.Adapter<EssayHorizontalListAdapter.ViewHolder> {

    private Context mContext;
    private List<EssayModel> models;
    private ConnectCallback callback;

    public EssayHorizontalListAdapter(Context context, List<EssayModel> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
    }

    public void addItem(EssayModel model) {
        models.add(model);
    }

    public void setModels(List<EssayModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.essay_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.essayTitle.setText(models.get(position).getTitle());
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
        void itemCallback(int position, EssayModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView essayTitle;

        ViewHolder(View itemView) {
            super(itemView);
            essayTitle = itemView.findViewById(R.id.essayTitle);
        }
    }
}
