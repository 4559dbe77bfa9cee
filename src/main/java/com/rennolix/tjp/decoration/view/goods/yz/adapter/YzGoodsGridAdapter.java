package com.rennolix.tjp.decoration.view.goods.yz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.rennolix.tjp.R;
import com.rennolix.tjp.decoration.view.goods.yz.data.GoodsDataModel;

import java.util.List;

/**
 * The Yz goods: the picture (corners border_radius dp round), the name when content_list holds
 * "name", the price when show_price_text. sortStyle "5" (a row) gives each a third of the screen;
 * the grids give them their column.
 */
public class YzGoodsGridAdapter extends RecyclerView.Adapter<YzGoodsGridAdapter.ViewHolder> {

    public interface ConnectCallback {
        void itemCallback(int position, GoodsDataModel model);
    }

    private final Context mContext;
    private List<GoodsDataModel> models;
    private final String sortStyle;
    private List<String> content_list;
    private final ConnectCallback callback;
    private int border_radius;
    private boolean show_price_text;

    /**
     * disable_good is not drawn.
     */
    public YzGoodsGridAdapter(Context context, List<GoodsDataModel> models, String sortStyle, List<String> content_list, String disable_good, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.sortStyle = sortStyle;
        this.content_list = content_list;
        this.callback = callback;
    }

    public void addItem(GoodsDataModel model) {
        models.add(model);
    }

    public void setModels(List<GoodsDataModel> models) {
        this.models = models;
    }

    public void setBorder_radius(int border_radius) {
        this.border_radius = border_radius;
    }

    public void setContent_list(List<String> content_list) {
        this.content_list = content_list;
    }

    public void setShow_price_text(boolean show_price_text) {
        this.show_price_text = show_price_text;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.yz_goods_item_view, parent, false);
        if ("5".equals(sortStyle)) {
            view.setLayoutParams(new RecyclerView.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels / 3,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final GoodsDataModel model = models.get(position);
        int radius = (int) (border_radius * mContext.getResources().getDisplayMetrics().density + 0.5f);
        if (radius > 0) {
            Glide.with(mContext).load(model.getThumb()).placeholder(R.drawable.placeholder_image)
                    .transform(new CenterCrop(), new RoundedCorners(radius)).into(holder.image);
        } else {
            Glide.with(mContext).load(model.getThumb()).placeholder(R.drawable.placeholder_image).into(holder.image);
        }
        holder.name.setVisibility(content_list != null && content_list.contains("name") ? View.VISIBLE : View.GONE);
        holder.name.setText(model.getName());
        holder.price.setVisibility(show_price_text ? View.VISIBLE : View.GONE);
        holder.price.setText("¥" + model.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.itemCallback(position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, price;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
        }
    }
}
