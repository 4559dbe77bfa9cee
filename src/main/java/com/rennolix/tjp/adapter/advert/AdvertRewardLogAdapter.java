package com.rennolix.tjp.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.yunzhong.model.advert.AdvertRewardLogModel;

import java.util.List;

/*奖励记录列表*/
public class AdvertRewardLogAdapter extends RecyclerView.Adapter<AdvertRewardLogAdapter.ViewHolder> {

	private Context mContext;
	private List<AdvertRewardLogModel> models;

	/**
	 * The callers pass no callback; rows are not tappable.
	 */
	public AdvertRewardLogAdapter(Context context, List<AdvertRewardLogModel> models, ConnectCallback callback) {
		this.mContext = context;
		this.models = models;
	}

	/**
	 * Does not notify. The caller must call notifyDataSetChanged afterwards.
	 */
	public void addItem(AdvertRewardLogModel model) {
		models.add(model);
	}

	/**
	 * Does not notify. The caller must call notifyDataSetChanged afterwards.
	 */
	public void setModels(List<AdvertRewardLogModel> models) {
		this.models = models;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.advert_reward_log_item_view, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		AdvertRewardLogModel model = models.get(position);
		holder.rewardTitle.setText(model.getRemark());
		holder.rewardTime.setText(model.getCreated_at());
		holder.rewardNumber.setText("+" + model.getReward_number() + model.getReward_name());
	}

	@Override
	public int getItemCount() {
		return models.size();
	}

	/*预留接口*/
	public interface ConnectCallback {
		void itemCallback(int position, AdvertRewardLogModel model);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView rewardTitle;
		public TextView rewardTime;
		public TextView rewardNumber;

		ViewHolder(View itemView) {
			super(itemView);
			rewardTitle = itemView.findViewById(R.id.rewardTitle);
			rewardTime = itemView.findViewById(R.id.rewardTime);
			rewardNumber = itemView.findViewById(R.id.rewardNumber);
		}
	}
}
