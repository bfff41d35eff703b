/*
 * Builds one radio-button tab per business from the app's business list and shows that business's
 * product list below the tabs. A tab click calls showPage, which creates each ProductItemFragment
 * the first time its tab is chosen and afterwards only hides and shows existing ones. pages,
 * currentIndex and count are shared between tab building and page switching, and addXianZhong runs
 * only after the tab group is found in onCreateView.
 */
package com.lorravex.guoshoutong.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.MyFragment;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.Xian;
import com.lorravex.guoshoutong.utils.ResUtil;

import java.util.List;

/**
 * 产品中心：每个业务一个标签，每个标签下是该业务的产品列表
 */
public class ProductFragment2 extends MyFragment {

	private RadioGroup xianzhongs;
	/**
	 * Set before any button is built, because each button's width is divided by it.
	 */
	private int count = 0;
	/** 每个业务的产品列表，第一次点到该标签时创建 */
	private ProductItemFragment[] pages;
	/**
	 * -1 means no page is shown yet, so the first switch has nothing to hide.
	 */
	private int currentIndex = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product, container, false);
		xianzhongs = view.findViewById(R.id.product_tabs);
		addXianZhong();
		return view;
	}

	/**
	 * 增加险种标签，打开时选中第一个
	 */
	private void addXianZhong() {
		List<Xian> xians = MyActivity.app.getXians();
		count = xians.size();
		pages = new ProductItemFragment[count];
		for (int i = 0; i < count; i++) {
			String code = xians.get(i).getBusinessId();
			String name = xians.get(i).getBusinessName();
			xianzhongs.addView(getXianzhongItem(i, name, code), i);
		}
		// Clicking the first tab goes through its listener, so the first business's list is
		// created and shown as the screen opens.
		xianzhongs.getChildAt(0).performClick();
	}

	/**
	 * 获取每一个险种
	 */
	@SuppressLint("NewApi")
	private RadioButton getXianzhongItem(final int index, String name,
			final String code) {
		RadioButton button = (RadioButton) ResUtil.getView(mActivity,
				R.layout.xianzhong);
		button.setHeight(MyActivity.screenHigh);
		// Tabs share the screen width equally, e.g. 1080 pixels and 4 businesses give 270 each.
		button.setWidth(MyActivity.screenWidth / count);
		button.setText(name);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPage(index, code);
			}
		});
		return button;
	}

	/**
	 * 显示第index个险种的产品列表。support-v4 r7没有子fragment管理器，列表由所在界面的管理器放进本页的容器
	 */
	private void showPage(int index, String code) {
		// Re-clicking the current tab does nothing, so the same fragment is never added or shown
		// twice.
		if (index == currentIndex) {
			return;
		}
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (currentIndex >= 0) {
			ft.hide(pages[currentIndex]);
		}
		if (pages[index] == null) {
			pages[index] = new ProductItemFragment(code);
			ft.add(R.id.product_pages, pages[index]);
		} else {
			ft.show(pages[index]);
		}
		// Lets the switch go through even after the activity state has been saved.
		ft.commitAllowingStateLoss();
		currentIndex = index;
	}
}
