package com.rennolix.tjp.decoration.view.buttons.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.rennolix.tjp.R;
import com.rennolix.tjp.decoration.view.buttons.data.CPSButtonInfo;

import java.util.List;

/**
 * The icon buttons: a square image (a row's width shared by button_number buttons, button_margin
 * dp on each side, corners border_radius dp round), the title and the description.
 */
public class CPSButtonsAdapter extends RecyclerView.Adapter<CPSButtonsAdapter.ViewHolder> {

    public interface ConnectCallback {
        void itemCallback(int position, CPSButtonInfo model);
    }

    private final Context mContext;
    private List<CPSButtonInfo> models;
    private final ConnectCallback callback;
    private int button_number;
    private int button_margin;
    private int border_radius;
    private String font_color = "#333333";
    private String desc_color = "#888888";
    private int font_size = 12;
    private List<String> text_style;

    public CPSButtonsAdapter(Context context, List<CPSButtonInfo> models, int button_number, int button_margin, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.button_number = button_number;
        this.button_margin = button_margin;
        this.callback = callback;
    }

    public void setModels(List<CPSButtonInfo> models) {
        this.models = models;
    }

    public void setButton_number(int button_number) {
        this.button_number = button_number;
    }

    public void setButton_margin(int button_margin) {
        this.button_margin = button_margin;
    }

    public void setBorder_radius(int border_radius) {
        this.border_radius = border_radius;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public void setDesc_color(String desc_color) {
        this.desc_color = desc_color;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public void setText_style(List<String> text_style) {
        this.text_style = text_style;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cps_buttons_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final CPSButtonInfo model = models.get(position);
        int margin = dip2px(button_margin);
        int size = Math.max(1, mContext.getResources().getDisplayMetrics().widthPixels / Math.max(1, button_number) - 2 * margin);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, dip2px(6), margin, 0);
        holder.icon.setLayoutParams(params);
        if (border_radius > 0) {
            Glide.with(mContext).load(model.getImage()).placeholder(R.drawable.placeholder_image)
                    .transform(new RoundedCorners(dip2px(border_radius))).into(holder.icon);
        } else {
            Glide.with(mContext).load(model.getImage()).placeholder(R.drawable.placeholder_image).into(holder.icon);
        }
        holder.title.setText(model.getTitle());
        holder.title.setTextColor(Color.parseColor(font_color));
        holder.title.setTextSize(font_size);
        int style = Typeface.NORMAL;
        if (text_style != null && text_style.contains("1")) style |= Typeface.BOLD;
        if (text_style != null && text_style.contains("2")) style |= Typeface.ITALIC;
        holder.title.setTypeface(Typeface.defaultFromStyle(style));
        holder.desc.setVisibility(TextUtils.isEmpty(model.getDesc()) ? View.GONE : View.VISIBLE);
        holder.desc.setText(model.getDesc());
        holder.desc.setTextColor(Color.parseColor(desc_color));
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

    private int dip2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title, desc;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            desc = view.findViewById(R.id.desc);
        }
    }
}
