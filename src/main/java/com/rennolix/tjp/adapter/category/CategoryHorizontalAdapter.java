/*
 * Binds category entries to a row of names in which the entry at position tagId is highlighted,
 * and forwards taps to the ConnectCallback with the position and model. setTagId moves the
 * highlight by rebinding every row. addItem and setModels only change the list and leave notifying
 * to the caller.
 */
package com.rennolix.tjp.adapter.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;

import java.util.List;

public class CategoryHorizontalAdapter extends RecyclerView.Adapter<CategoryHorizontalAdapter.ViewHolder> {

	private ConnectCallback callback;
	/**
	 * Starts at 0, so the first entry is highlighted until setTagId is called.
	 */
	private int tagId;//标记切换的TagId
	private Context mContext;
	private List<BynCategoryModelV3> models;

	public CategoryHorizontalAdapter(Context context, List<BynCategoryModelV3> models, ConnectCallback callback) {
		this.mContext = context;
		this.models = models;
		this.callback = callback;
	}

	public void addItem(BynCategoryModelV3 model) {
		models.add(model);
	}

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		// There is no same-value check, so every call rebinds all rows.
		this.tagId = tagId;
		notifyDataSetChanged();
	}

	public List<BynCategoryModelV3> getModels() {
		return models;
	}

	public void setModels(List<BynCategoryModelV3> models) {
		this.models = models;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.category_horizontal_item_view, parent, false);
		return new ViewHolder(view);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.categoryName.setText(models.get(position).getName());
		// Both branches set the icon and the text size because recycled rows keep their last bound
		// state. INVISIBLE keeps the icon's space, so row widths don't change, and the sizes are
		// in sp.
		if (tagId == position) {
			holder.indexIcon.setVisibility(View.VISIBLE);
			holder.categoryName.setTextSize(16);
		} else {
			holder.indexIcon.setVisibility(View.INVISIBLE);
			holder.categoryName.setTextSize(14);
		}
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

	/*预留接口*/
	public interface ConnectCallback {
		void itemCallback(int position, BynCategoryModelV3 model);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView categoryName;
		public ImageView indexIcon;

		ViewHolder(View itemView) {
			super(itemView);
			categoryName = itemView.findViewById(R.id.categoryName);
			indexIcon = itemView.findViewById(R.id.indexIcon);
		}
	}

	/**
	 * Rounds dp to the nearest pixel. For example, 3dp at density 1.5 is 4.5, and adding 0.5 gives
	 * 5px.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
