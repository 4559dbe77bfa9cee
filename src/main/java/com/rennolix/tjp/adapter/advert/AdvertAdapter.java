/*
 * Binds advert task entries to rows that show a picture and an optional caption. The picture size
 * is worked out from the screen width once, in the constructor. onBindViewHolder fills each row
 * from the list, colors the caption text before its first plus sign, and passes clicks to the
 * ConnectCallback with the row's position and model. addItem and setModels only change the list,
 * so callers must call notifyDataSetChanged themselves.
 */
package com.rennolix.tjp.adapter.advert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.yunzhong.model.advert.AdvertTaskModel;

import java.util.List;

/*信息流任务列表*/
public class AdvertAdapter extends RecyclerView.Adapter<AdvertAdapter.ViewHolder> {

	private ConnectCallback callback;

	private int tagId = -1;//标记信息流任务列表正常切换的TagId
	private Context mContext;
	private List<AdvertTaskModel> models;
	private float itemWidth, itemHeight;//动态计算大小
	private DisplayMetrics localDisplayMetrics;//获取手机分辨率
	public AdvertAdapter(Context context, List<AdvertTaskModel> models, ConnectCallback callback) {
		this.mContext = context;
		this.models = models;
		this.callback = callback;
		localDisplayMetrics = context.getResources().getDisplayMetrics();
		// Each row picture spans the screen width less 20dp, and its height is 0.56 of that width.
		// For example, a 1080px-wide screen at density 3 gives 1080 - 60 = 1020 wide and 571.2
		// high, which is cast to 571 when bound.
		itemWidth = localDisplayMetrics.widthPixels - dip2px(mContext, 20);
		itemHeight = (float) (itemWidth*0.56);
	}

	public void addItem(AdvertTaskModel model) {
		models.add(model);
	}

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		// An unchanged id returns early, so re-selecting the same tag does not rebind every row.
		if (this.tagId == tagId) {
			return;
		}
		this.tagId = tagId;
		notifyDataSetChanged();
	}

	public List<AdvertTaskModel> getModels() {
		return models;
	}

	public void setModels(List<AdvertTaskModel> models) {
		this.models = models;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.advert_item_view, parent, false);
		return new ViewHolder(view);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.advertImg.setImageURI(Uri.parse(models.get(position).getImg_url()));
		//设置图片的大小
		holder.advertImg.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth, (int) itemHeight));
		String title = models.get(position).getRemark();
		if (TextUtils.isEmpty(title)){
			holder.advertTitle.setVisibility(View.GONE);
		}else if (title.contains("+")){
			holder.advertTitle.setVisibility(View.VISIBLE);
			SpannableString text = new SpannableString(title);
			int index = title.indexOf("+");
			text = AdvertAdapter.setColor(text, mContext.getResources().getColor(R.color.black), 0, index);
			holder.advertTitle.setText(text);
		}else {
			holder.advertTitle.setVisibility(View.VISIBLE);
			holder.advertTitle.setText(title);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.itemCallback(position, models.get(position));
			}
		});
	}

	public static SpannableString setColor (SpannableString text, int color, int start, int end){
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		// The span covers start up to but not including end. The same SpannableString is modified
		// and returned, so callers may ignore the return value.
		text.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return text;
	}

	@Override
	public int getItemCount() {
		return models.size();
	}

	/*预留接口*/
	public interface ConnectCallback {
		void itemCallback(int position, AdvertTaskModel model);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		public SimpleDraweeView advertImg;
		public TextView advertTitle;

		ViewHolder(View itemView) {
			super(itemView);
			advertImg = itemView.findViewById(R.id.advertImg);
			advertTitle = itemView.findViewById(R.id.advertTitle);
		}
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
		// example, 20dp at density 2.625 gives 52.5 + 0.5 = 53px.
		return (int) (dpValue * scale + 0.5f);
	}

}
