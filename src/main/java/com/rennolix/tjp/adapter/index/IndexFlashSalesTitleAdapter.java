/*
 * Shows a horizontal row of flash-sale time slots in a RecyclerView, each cell showing a slot's
 * time and description. Each cell's width is fixed when the cell is created, at one third of the
 * screen width minus a 149 dp margin. Binding gives a cell the red background and white text when
 * its model's status is 1, and otherwise the transparent background with the text_color_4 and
 * text_color_8 colours. Binding a status-1 cell also stores its position in tagId, and a tap
 * passes the bound position and model to the ConnectCallback.
 */
package com.rennolix.tjp.adapter.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.index.IndexFlashSalesModel;

import java.util.List;

/**
 * 限时抢购标题
 */


public class IndexFlashSalesTitleAdapter extends RecyclerView.Adapter<IndexFlashSalesTitleAdapter.ViewHolder> {


    /**
     * Receives taps on a cell, with the adapter position captured at bind time and the model at
     * that position.
     */
    public interface ConnectCallback {
        void itemCallback(int position, IndexFlashSalesModel model);
    }


    /**
     * Backing list, used by reference; addItem and setModels change it without notifying the
     * adapter, so the caller must trigger a refresh.
     */
    private List<IndexFlashSalesModel> models;


    private Context mContext;

    private DisplayMetrics localDisplayMetrics;
    private float itemWidth;

    private ConnectCallback callback;


    public IndexFlashSalesTitleAdapter(Context context, List<IndexFlashSalesModel> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
        localDisplayMetrics = mContext.getResources().getDisplayMetrics();
    }

    public void addItem(IndexFlashSalesModel model) {
        models.add(model);
    }

    /**
     * Holds the position of the last bound cell whose status is 1, and stays -1 until such a cell
     * is bound. Because it is set during binding, it only reflects cells the RecyclerView has
     * actually bound.
     */
    private int tagId = -1;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public List<IndexFlashSalesModel> getModels() {
        return models;
    }

    public void setModels(List<IndexFlashSalesModel> models) {
        this.models = models;
    }

    @Override
    public IndexFlashSalesTitleAdapter.ViewHolder
    onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.index_flash_sales_title_item_view, viewGroup, false);
        // For example, a 1080 px screen at density 3 gives 1080 - 447 = 633, and each cell becomes
        // 633 / 3 = 211 px wide, truncated by the int cast.
        itemWidth = localDisplayMetrics.widthPixels - dip2px(mContext, 149);
        view.setLayoutParams(new LinearLayout.LayoutParams((int) (itemWidth / 3), LinearLayout.LayoutParams.MATCH_PARENT));
        return new IndexFlashSalesTitleAdapter.ViewHolder(view);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. For
     * example, 149 dp at density 3 gives 447.5, which becomes 447.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final IndexFlashSalesTitleAdapter.ViewHolder viewHolder, final int position) {

        viewHolder.time.setText(models.get(position).getShow_time());
        viewHolder.statusName.setText(models.get(position).getDesc());
        // Status 1 selects the highlighted style; every other status value gets the plain style.
        // Both branches set the background and both text colours, so a recycled view never keeps
        // the other style.
        if (models.get(position).getStatus() == 1) {
            setTagId(position);

            viewHolder.itemLin.setBackgroundResource(R.drawable.bg_flash_sales_r6_red);
            viewHolder.time.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            viewHolder.statusName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            viewHolder.itemLin.setBackgroundResource(R.drawable.bg_flash_sales_r6_transparent);
            viewHolder.time.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_4));
            viewHolder.statusName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_8));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the adapter be built without a listener.
                if (callback != null) callback.itemCallback(position, models.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView time, statusName;
        public LinearLayout itemLin;

        public ViewHolder(View view) {
            super(view);

            time = view.findViewById(R.id.time);
            statusName = view.findViewById(R.id.statusName);
            itemLin = view.findViewById(R.id.itemLin);
        }
    }


}
