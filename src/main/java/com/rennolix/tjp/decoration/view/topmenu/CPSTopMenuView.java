package com.rennolix.tjp.decoration.view.topmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.fragment.home.CategoryFragment;

import java.util.List;

/**
 * The top menu's tabs, one per category, the chosen one in tab_active_color with its mark; a tap
 * chooses a tab and tells the callback.
 */
public class CPSTopMenuView extends RecyclerView {

    private String tabColor = "#FFFFFF";
    private String tabActiveColor = "#FFFFFF";
    private List<BynCategoryModelV3> categories;
    private int selected;
    private CategoryFragment.CategoryChangeCallback categoryChangeCallback;

    public CPSTopMenuView(@NonNull Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public CPSTopMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setTabColor(String tabColor) {
        this.tabColor = tabColor;
    }

    public void setTabActiveColor(String tabActiveColor) {
        this.tabActiveColor = tabActiveColor;
    }

    public void initTopMenu(List<BynCategoryModelV3> categories) {
        this.categories = categories;
        selected = 0;
        setAdapter(new TabAdapter());
    }

    public void setCategoryChangeCallback(CategoryFragment.CategoryChangeCallback categoryChangeCallback) {
        this.categoryChangeCallback = categoryChangeCallback;
    }

    private class TabAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.category_horizontal_item_view, parent, false)) {
            };
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            TextView name = holder.itemView.findViewById(R.id.categoryName);
            ImageView mark = holder.itemView.findViewById(R.id.indexIcon);
            name.setText(categories.get(position).getName());
            name.setTextColor(Color.parseColor(position == selected ? tabActiveColor : tabColor));
            mark.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = position;
                    notifyDataSetChanged();
                    if (categoryChangeCallback != null) {
                        categoryChangeCallback.categoryChange(position, categories.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }
    }
}
