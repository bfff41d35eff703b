/*
 * Tabbed policy query: one RadioButton tab and one PolicyQueryFragment page per Xian in the
 * signed-in account, built in the same order so a tab's index equals its page's index. Tabs move
 * the pager, and onPageSelected checks the matching tab and asks that page's fragment to load. The
 * first page gets no selection callback, so the adapter's finishUpdate triggers its load once,
 * posted after the pages are attached.
 */
package com.lorravex.guoshoutong.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.fragments.PolicyQueryFragment;
import com.lorravex.guoshoutong.models.Xian;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 保单查询：每个业务一个标签和一页，选中哪页就查询哪页的保单
 */
@ViewUtil.ParentViewInject(R.layout.activity_query_policy2)
public class PolicyQueryActivity2 extends MyActivity implements ViewPager.OnPageChangeListener {

	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;

	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "险种", value = R.id.policy_query_tabs)
	private RadioGroup xianzhongs;
	@ViewUtil.ChildViewInject(tag = "保单页", value = R.id.policy_query_pager)
	private MyViewPager pager;

	/**
	 * Index-aligned with the tabs; instantiateItem may replace entries with fragments restored by
	 * the manager.
	 */
	private List<PolicyQueryFragment> fragments = new ArrayList<PolicyQueryFragment>();
	/**
	 * 第一页还没有查询
	 */
	private boolean first = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText(getIntent().getStringExtra("TITLE"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(PolicyQueryActivity2.this);
			}
		});
		addXianZhong();
		pager.setAdapter(new PolicyPagerAdapter());
		// 界面重建时不恢复翻到的页：先查第一页，和第一次打开时一样
		pager.setSaveEnabled(false);
		pager.setOnPageChangeListener(this);
	}

	/**
	 * 增加险种标签和对应的保单页
	 */
	private void addXianZhong() {
		List<Xian> xians = app.getXians();
		int count = xians.size();
		for (int i = 0; i < count; i++) {
			Xian xian = xians.get(i);
			// Each fragment carries its Xian's business id and child risk code.
			fragments.add(new PolicyQueryFragment(xian.getBusinessId(), xian.getChildRiskCode()));
			// The tab is inserted at index i, matching fragments.get(i).
			xianzhongs.addView(getXianzhongItem(i, xian.getBusinessName(), count), i);
		}
		((RadioButton) xianzhongs.getChildAt(0)).setChecked(true);
	}

	/**
	 * 获取每一个险种标签，点击时翻到它的页
	 */
	private RadioButton getXianzhongItem(final int index, String name, int count) {
		RadioButton button = (RadioButton) ResUtil.getView(PolicyQueryActivity2.this,
				R.layout.xianzhong);
		// Tabs split the screen width evenly: on a 1080-pixel screen with 3 Xian entries each tab
		// is 360 pixels wide.
		button.setWidth(screenWidth / count);
		button.setText(name);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only moves the pager; the tab check and the data load follow from
				// onPageSelected.
				pager.setCurrentItem(index);
			}
		});
		return button;
	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton) xianzhongs.getChildAt(position)).setChecked(true);
		// initData runs on every selection, including going back to an earlier page.
		fragments.get(position).initData();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class PolicyPagerAdapter extends FragmentPagerAdapter {

		public PolicyPagerAdapter() {
			// Uses the support fragment manager cached by MyActivity.
			super(mFragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		/**
		 * 界面重建后管理器里是恢复的页，查询要用它们，不用列表里新建的
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PolicyQueryFragment fragment = (PolicyQueryFragment) super.instantiateItem(container, position);
			// Overwrites the list entry so later initData calls reach the fragment actually shown.
			fragments.set(position, fragment);
			return fragment;
		}

		/**
		 * 页面第一次加入后（fragment已执行onActivityCreated）查询第一页
		 */
		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			// One-shot: the flag is cleared here, so later updates never repeat the first-page
			// load.
			if (first) {
				first = false;
				// Posted rather than run inline so the fragment finishes attaching before initData
				// runs.
				pager.post(new Runnable() {
					@Override
					public void run() {
						fragments.get(pager.getCurrentItem()).initData();
					}
				});
			}
		}
	}
}
