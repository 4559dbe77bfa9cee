package com.rennolix.tjp.adapter.essay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.rennolix.model.EssayCategoryModel;
import com.rennolix.tjp.rennolix.model.EssayModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Essay categories: a title row (a tap opens the category) over the category's essays in a
 * horizontal list.
 */
public class EssayCategoryAdapter extends RecyclerView.Adapter<EssayCategoryAdapter.ViewHolder> {

    private Context mContext;
    private List<EssayCategoryModel> models;
    private ConnectCallback callback;
    private EssayHorizontalListAdapter.ConnectCallback childCallback;

    public EssayCategoryAdapter(Context context, List<EssayCategoryModel> models, ConnectCallback callback,
                                EssayHorizontalListAdapter.ConnectCallback childCallback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
        this.childCallback = childCallback;
    }

    /**
     * Does not notify. The caller must call notifyDataSetChanged afterwards.
     */
    public void addItem(EssayCategoryModel model) {
        models.add(model);
    }

    /**
     * Does not notify. The caller must call notifyDataSetChanged afterwards.
     */
    public void setModels(List<EssayCategoryModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.essay_category_item, parent, false));
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final EssayCategoryModel model = models.get(position);
        holder.categoryTitle.setText(model.getTitle());
        holder.categoryTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.itemCallback(position, model);
            }
        });
        List<EssayModel> essays = model.getEssays() == null ? new ArrayList<EssayModel>() : model.getEssays();
        holder.recyclerView.setAdapter(new EssayHorizontalListAdapter(mContext, essays, childCallback));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface ConnectCallback {
        void itemCallback(int position, EssayCategoryModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTitle;
        RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            categoryTitle = itemView.findViewById(R.id.categoryTitle);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
