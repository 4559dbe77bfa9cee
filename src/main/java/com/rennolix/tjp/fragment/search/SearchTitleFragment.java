/*
 * Shows a search bar whose only behaviour is opening SearchMainActivity when its searchBtn area is
 * tapped; the other lifecycle and post hooks are empty, and the fragment turns off both the intent
 * animation and the title view.
 */
package com.rennolix.tjp.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.SearchMainActivity;
import com.rennolix.tjp.base.BaseProjectFragment;

public class SearchTitleFragment extends BaseProjectFragment {
	private RelativeLayout searchBtn;

	@Override
	public int setFragmentContentView() {
		return R.layout.search_title_fragment;
	}

	@Override
	protected boolean isIntentAnimation() {
		return false;
	}

	@Override
	public void onFragmentCreate() {

	}

	@Override
	public void onFragmentActivityCreated() {

	}

	@Override
	public void findFragmentViewById(View view, Bundle savedInstanceState) {
		searchBtn = (RelativeLayout) view.findViewById(R.id.searchBtn);
	}

	@Override
	public void setFragmentListener() {
		// searchBtn is assigned only in findFragmentViewById, so that call must run before this
		// listener is set or this line meets null.
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				jumpActivity(SearchMainActivity.class);
			}
		});
	}

	@Override
	protected boolean isTitleView() {
		return false;
	}

	@Override
	public void post() {

	}

	@Override
	public void post(Object object) {

	}
}
