package com.rennolix.tjp.adapter.coupon;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponBrandModelV3;

import java.util.List;

/**
 * The coupon brands: logo and name.
 */
public class CouponBrandAdapter extends RecyclerView.Adapter<CouponBrandAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCouponBrandModelV3> models;
    private ConnectCallback callback;

    public CouponBrandAdapter(Context context, List<BynCouponBrandModelV3> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
    }

    public void addItem(BynCouponBrandModelV3 model) {
        models.add(model);
    }

    public void setModels(List<BynCouponBrandModelV3> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.coupon_brand_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.brandLogo.setImageURI(Uri.parse(BynUtils.getHttpsUrl(models.get(position).getLogo())));
        holder.brandName.setText(models.get(position).getName());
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
        void itemCallback(int position, BynCouponBrandModelV3 model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView brandLogo;
        TextView brandName;

        ViewHolder(View itemView) {
            super(itemView);
            brandLogo = itemView.findViewById(R.id.brandLogo);
            brandName = itemView.findViewById(R.id.brandName);
        }
    }
}
