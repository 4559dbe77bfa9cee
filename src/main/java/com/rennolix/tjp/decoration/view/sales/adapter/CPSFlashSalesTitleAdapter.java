package com.rennolix.tjp.decoration.view.sales.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.decoration.view.sales.data.AppData;

import java.util.List;

/**
 * The flash-sale sessions, three to the screen: the one on sale (status 1) on the module's
 * background colour in its text colour, the others in the default text colour.
 */
public class CPSFlashSalesTitleAdapter extends RecyclerView.Adapter<CPSFlashSalesTitleAdapter.ViewHolder> {

    public interface ConnectCallback {
        void itemCallback(int position, AppData model);
    }

    private final Context mContext;
    private List<AppData> models;
    private final ConnectCallback callback;
    private String bgFlashSalesColor = "#E8412C";
    private String textFlashSalesColor = "#FFFFFF";
    private String textFlashSalesDefaultColor = "#333333";

    public CPSFlashSalesTitleAdapter(Context context, List<AppData> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
    }

    public void setModels(List<AppData> models) {
        this.models = models;
    }

    public void setBgFlashSalesColor(String bgFlashSalesColor) {
        this.bgFlashSalesColor = bgFlashSalesColor;
    }

    public void setTextFlashSalesColor(String textFlashSalesColor) {
        this.textFlashSalesColor = textFlashSalesColor;
    }

    public void setTextFlashSalesDefaultColor(String textFlashSalesDefaultColor) {
        this.textFlashSalesDefaultColor = textFlashSalesDefaultColor;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.index_flash_sales_title_item_view, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels / 3,
                RecyclerView.LayoutParams.MATCH_PARENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AppData model = models.get(position);
        holder.time.setText(model.getShow_time());
        holder.statusName.setText(model.getDesc());
        boolean onSale = model.getStatus() == 1;
        holder.itemLin.setBackgroundColor(onSale ? Color.parseColor(bgFlashSalesColor) : Color.TRANSPARENT);
        int textColor = Color.parseColor(onSale ? textFlashSalesColor : textFlashSalesDefaultColor);
        holder.time.setTextColor(textColor);
        holder.statusName.setTextColor(textColor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.itemCallback(position, models.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, statusName;
        LinearLayout itemLin;

        ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            statusName = view.findViewById(R.id.statusName);
            itemLin = view.findViewById(R.id.itemLin);
        }
    }
}
