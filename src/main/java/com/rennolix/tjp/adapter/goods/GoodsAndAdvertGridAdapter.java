package com.rennolix.tjp.adapter.goods;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.model.index.IndexGoodsAdvertModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The home page's two-column grid of goods and adverts. Its items come parsed as maps: one with an
 * item_id is a goods item (drawn as GoodsGridAdapter draws it), any other an advert (picture and
 * title).
 */
public class GoodsAndAdvertGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GOODS = 0;
    private static final int TYPE_ADVERT = 1;

    private Context mContext;
    private List<Object> models;
    private ConnectCallback callback;
    /**
     * The maps hold every number as a Double; whole ones go back to the models as whole numbers,
     * so a price of 129 shows as "129", not "129.0".
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return src == Math.rint(src) ? new JsonPrimitive(src.longValue()) : new JsonPrimitive(src);
        }
    }).create();
    /**
     * The items as models, in order, and the goods among them, which the goods cells are drawn
     * from (a goods cell's position in its callback is its place among the goods).
     */
    private final List<Object> items = new ArrayList<>();
    private final List<BynGoodsModelV3> goods = new ArrayList<>();
    private final GoodsGridAdapter goodsGridAdapter;

    public GoodsAndAdvertGridAdapter(Context context, List<Object> models, final ConnectCallback callback) {
        this.mContext = context;
        this.callback = callback;
        goodsGridAdapter = new GoodsGridAdapter(context, goods, new GoodsGridAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, BynGoodsModelV3 model) {
                callback.itemCallback(position, model);
            }
        });
        setModels(models);
    }

    /**
     * Adds without notifying; the caller refreshes.
     */
    public void addItem(Object model) {
        models.add(model);
        add(model);
    }

    /**
     * Swaps the items without notifying; the caller refreshes.
     */
    public void setModels(List<Object> models) {
        this.models = models;
        items.clear();
        goods.clear();
        for (Object model : models) {
            add(model);
        }
    }

    private void add(Object model) {
        String json = gson.toJson(model);
        if (gson.toJsonTree(model).getAsJsonObject().has("item_id")) {
            BynGoodsModelV3 item = gson.fromJson(json, BynGoodsModelV3.class);
            goods.add(item);
            items.add(item);
        } else {
            items.add(gson.fromJson(json, IndexGoodsAdvertModel.class));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof BynGoodsModelV3 ? TYPE_GOODS : TYPE_ADVERT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GOODS) {
            return goodsGridAdapter.onCreateViewHolder(parent, viewType);
        }
        return new AdvertViewHolder(LayoutInflater.from(mContext).inflate(R.layout.goods_advert_grid_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GoodsGridAdapter.ViewHolder) {
            goodsGridAdapter.onBindViewHolder((GoodsGridAdapter.ViewHolder) holder, goods.indexOf(items.get(position)));
            return;
        }
        final IndexGoodsAdvertModel advert = (IndexGoodsAdvertModel) items.get(position);
        AdvertViewHolder advertHolder = (AdvertViewHolder) holder;
        advertHolder.advertImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(advert.getImage())));
        advertHolder.advertTitle.setText(advert.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.itemCallbackAdvert(position, advert);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class AdvertViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView advertImg;
        TextView advertTitle;

        AdvertViewHolder(View itemView) {
            super(itemView);
            advertImg = itemView.findViewById(R.id.advertImg);
            advertTitle = itemView.findViewById(R.id.advertTitle);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, BynGoodsModelV3 model);

        void itemCallbackAdvert(int position, IndexGoodsAdvertModel model);
    }
}
