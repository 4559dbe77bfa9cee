/*
 * Lays out a row of tab-menu entries in a RecyclerView, with each cell given an equal share of the
 * screen width based on the list size at construction. tagId marks the selected position, starting
 * at 0, and setTagId rebinds every cell so the highlight follows it. Binding shows each model's
 * name in its selected or default title colour. The icon comes either as a selected or normal
 * image, or, for tinted models, as top and bottom images plus colours handed to MenuIconView. Taps
 * report the position and model to the ConnectCallback.
 */
package com.rennolix.tjp.adapter.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.model.TabMenuModel;
import com.rennolix.tjp.view.menu.MenuIconView;

import java.util.List;

public class TabMenuAdapter extends RecyclerView.Adapter<TabMenuAdapter.ViewHolder> {
    public interface ConnectCallback {
        void itemCallback(int position, TabMenuModel model);
    }

    private List<TabMenuModel> models;

    private Context mContext;

    private DisplayMetrics localDisplayMetrics;
    private float itemWidth;

    private ConnectCallback callback;


    public TabMenuAdapter(Context context, List<TabMenuModel> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
        localDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // The width is computed once, from the list size at construction time. For example, 1080
        // px across 4 models gives 270 px per cell, so later changes to the list do not resize
        // cells.
        itemWidth = (float) localDisplayMetrics.widthPixels / models.size();
    }

    public void addItem(TabMenuModel model) {
        models.add(model);
    }

    /**
     * Index of the selected tab; position 0 is selected by default.
     */
    private int tagId = 0;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
        // Rebinds every visible cell so the old and new selected cells both switch colours and
        // icons.
        notifyDataSetChanged();
    }

    public List<TabMenuModel> getModels() {
        return models;
    }

    public void setModels(List<TabMenuModel> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_menu_item, viewGroup, false);
        // The cast truncates the float width, so 1080 / 7 = 154.28 gives 154 px cells.
        view.setLayoutParams(new ConstraintLayout.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(view);
    }

    private static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        viewHolder.menuTv.setText(models.get(position).getName());

        // Exactly one position, the one equal to tagId, takes the selected branch; a tagId outside
        // the list leaves every cell in its default style.
        if (tagId == position) {
            // Color.parseColor throws IllegalArgumentException if the model's colour string cannot
            // be parsed.
            viewHolder.menuTv.setTextColor(Color.parseColor(models.get(position).getTitleSelectColor()));
            if (!models.get(position).isTint()) {
                viewHolder.menuIcon.setImageResource(models.get(position).getIconSelected());
            } else {
                // Tinted models use the same top and bottom images in both states. The boolean
                // passed to setIconTint (true here, false in the default branch) is the only
                // argument that differs, and all four colours are passed either way.
                viewHolder.menuIcon.setImageResource(models.get(position).getTopIcon(), models.get(position).getBottomIcon());

                viewHolder.menuIcon.setIconTint(true, models.get(position).getSelectTopColor(), models.get(position).getSelectBottomColor(), models.get(position).getDefaultTopColor(), models.get(position).getDefaultBottomColor());
            }
        } else {
            viewHolder.menuTv.setTextColor(Color.parseColor(models.get(position).getTitleDefaultColor()));
            if (!models.get(position).isTint()) {
                viewHolder.menuIcon.setImageResource(models.get(position).getIconNormal());
            } else {
                viewHolder.menuIcon.setImageResource(models.get(position).getTopIcon(), models.get(position).getBottomIcon());

                viewHolder.menuIcon.setIconTint(false, models.get(position).getSelectTopColor(), models.get(position).getSelectBottomColor(), models.get(position).getDefaultTopColor(), models.get(position).getDefaultBottomColor());
            }
        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time, and the callback is skipped when
                // none was supplied.
                if (callback != null) callback.itemCallback(position, models.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        public LinearLayout menuLin;
        public MenuIconView menuIcon;
        public TextView menuTv;

        ViewHolder(View view) {
            super(view);
            menuLin = view.findViewById(R.id.menuLin);
            menuIcon = view.findViewById(R.id.menuIcon);
            menuTv = view.findViewById(R.id.menuTv);
        }
    }

}
