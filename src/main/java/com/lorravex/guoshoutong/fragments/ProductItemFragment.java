/*
 * Shows a paged, pull-to-refresh list of insurance products for one insurance type code, and opens
 * a detail screen when a row is tapped. init reads the code from the arguments, resets the shared
 * item list and page counter, wires the list view to the adapter, and then requests page 1.
 * Pull-to-refresh and load-more each post a delayed task that calls geneItems for page 1 or for
 * the next page. geneItems sends the request on a NetAsyncThread, and its callback stops the
 * list's indicators through onLoaded, appends the parsed products to items and notifies the
 * adapter. The sure flag ignores a second refresh until a response has arrived.
 */
package com.lorravex.guoshoutong.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lorravex.guoshoutong.MyFragment;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.activities.ProductDetailActivity;
import com.lorravex.guoshoutong.adapters.ListAdapter;
import com.lorravex.guoshoutong.adapters.ProductListAdapter;
import com.lorravex.guoshoutong.models.Product;
import com.lorravex.guoshoutong.models.ProductReq;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.DateUtil;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.JsonUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ToastUtils;
import com.lorravex.guoshoutong.utils.UrlUtil;
import com.lorravex.guoshoutong.views.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The insurance type code is kept in the arguments and this field, and is sent with every page
 * request.
 */
@SuppressLint("ValidFragment")
public class ProductItemFragment extends MyFragment implements
		RefreshListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * Shared with the adapter through setList. Each page is appended here and appears after
	 * notifyDataSetChanged. A refresh or a new view clears it and starts again from page 1.
	 */
	private List<Product> items = new ArrayList<Product>();
	private ListAdapter<Product> mAdapter;
	private RefreshListView mListView;
	private String code;
	/**
	 * Page number of the latest request. Load more raises it before sending, so after page 1 the
	 * next pull asks for page 2.
	 */
	private int currentPage = 1;
	private Handler mHandler;
	/**
	 * True when no refresh is waiting for a response. onRefresh clears it and onLoaded sets it
	 * back, so a second pull made before the response does nothing.
	 */
	private Boolean sure = true;

	/**
	 * Used when the system recreates the fragment; in that case code is set only from the restored
	 * arguments in init.
	 */
	public ProductItemFragment() {
	}

	@SuppressLint("ValidFragment")
	public ProductItemFragment(String code) {
		super();
		this.code = code;
		// The system restores the page with the no-argument constructor, and init takes the
		// code back from these arguments.
		Bundle args = new Bundle();
		args.putString("code", code);
		setArguments(args);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pro_item, null);
		init(view);
		return view;
	}

	/**
	 * Runs on every onCreateView, so a recreated view starts again from an empty list at page 1
	 * instead of keeping earlier pages.
	 */
	private void init(View view) {
		code = getArguments().getString("code");
		items.clear();
		currentPage = 1;
		mListView = view.findViewById(R.id.product_list);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setOnItemClickListener(this);
		mAdapter = new ProductListAdapter(mActivity);
		mAdapter.setList(items);
		mListView.setAdapter(mAdapter);
		// The Handler is bound to the thread running init, so the delayed refresh and load-more
		// tasks run on that thread, where the list view is touched.
		mHandler = new Handler();
		geneItems(code, currentPage);
	}

	@Override
	public void onRefresh() {
		// Waits 1000 ms, then reloads the list from page 1.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (sure) {
					sure = false;
					items.clear();
					mAdapter.notifyDataSetChanged();
					currentPage = 1;
					geneItems(code, currentPage);
				}
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Pre-increment means the request carries the new value; for example, currentPage
				// 2 becomes 3 and page 3 is asked for.
				geneItems(code, ++currentPage);
			}
		}, 1000);
	}

	// 请求数据
	private void geneItems(String code, int page) {
		ProductReq req = new ProductReq();
		// The page is sent as text; for example, page 3 becomes "3".
		req.setPage(page + "");
		req.setInsureType(code);
		new NetAsyncThread(mActivity, UrlUtil.RequestType.PRODUCTS, req,
				new OnResponseListener() {

					@Override
					public void onResult(String result) {
						// Called first for every response, empty or not, so the indicators stop
						// and sure is reset even when nothing is added.
						onLoaded();
						if (ResUtil.isEmpty(result)) {
							ToastUtils.showToast(mActivity, "没有更多产品了");
						} else {
							try {
								JSONArray ja = new JSONArray(result);
								// An empty body and an empty JSON array both end loading the same
								// way: a toast, with items and the adapter left as they were.
								if (ja.length() == 0) {
									ToastUtils.showToast(mActivity, "没有更多产品了");
									return;
								}
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo_item = ja.getJSONObject(i);
									Product product = (Product) JsonUtil
											.fromJson(jo_item.toString(),
													Product.class);
									items.add(product);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Runs after the loop even if parsing threw partway through, so the
							// products parsed before the bad element are still shown.
							mAdapter.notifyDataSetChanged();
						}
					}
				}).startReq(false);
	}

	private void onLoaded() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(DateUtil.getCurrentDateTime());
		sure = true;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each extra is read from the product that parent.getItemAtPosition returns for the tapped
		// position, rather than from items directly.
		Intent intent = new Intent(mActivity, ProductDetailActivity.class);
		intent.putExtra("PRODUCT_NAME",
				((Product) parent.getItemAtPosition(position)).getpName());
		intent.putExtra("PRODUCT_CONTENT",
				((Product) parent.getItemAtPosition(position)).getDes());
		intent.putExtra("RISKCODE", ((Product) parent.getItemAtPosition(position)).getRiskCode());
		intent.putExtra("ISHTML", ((Product) parent.getItemAtPosition(position)).getIshtml());
		intent.putExtra("ISHTMLURL", ((Product) parent.getItemAtPosition(position)).getIshtmlurl());
		IntentUtil.startNewActivityWithData(mActivity, intent);
	}
}
