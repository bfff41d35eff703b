/*
 * Runs client searches in one of six modes chosen by the "type" Intent extra (0 to 5), then lists
 * the matching Client2 records. initUI adapts the inputs to the mode: types 3 and 5 hide the
 * free-text box and show a count range or a date range. The search button validates the active
 * inputs and sends a ClientReqKey. Types 0 and 1 use findClientListKey with QUERY_CLIENT_KEY, and
 * types 2 to 5 use inithttp with QUERY_CLIENT_KEY_TOJY. Both requests deliver their response to
 * setdata, which refills the shared clientsKey list behind adapterKey. Date fields are filled
 * through a Handler message that opens a managed DatePickerDialog, whose result is written to
 * whichever date view was tapped.
 */
package com.lorravex.guoshoutong.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.adapters.KHJYAdapter;
import com.lorravex.guoshoutong.models.Client2;
import com.lorravex.guoshoutong.models.ClientReqKey;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.JsonUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ToastUtils;
import com.lorravex.guoshoutong.utils.UrlUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;
import com.lorravex.guoshoutong.views.ClearEditText;
import com.lorravex.guoshoutong.views.RefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ViewUtil.ParentViewInject(R.layout.activity_kehujingying_list)
public class QueryKHJLlistActivity extends MyActivity implements
		RefreshListView.IXListViewListener, View.OnClickListener ,TextWatcher{
	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;
	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "搜索内容", value = R.id.et_key)
	private ClearEditText searchContent;

	@ViewUtil.ChildViewInject(tag = "搜索", value = R.id.btn_search_go)
	private Button searchCancel;

	@ViewUtil.ChildViewInject(tag = "客户列表", value = R.id.list_query_kh_key)
	private RefreshListView listKey;

	@ViewUtil.ChildViewInject(tag = "起止件数", value = R.id.qizhijian)
	private ClearEditText qizhijian;

	@ViewUtil.ChildViewInject(tag = "终止件数", value = R.id.zhongzhijian)
	private ClearEditText zhongzhijian;

	@ViewUtil.ChildViewInject(tag = "起止日期", value = R.id.qizhi_time)
	private TextView qizhi_time;
	@ViewUtil.ChildViewInject(tag = "终止日期", value = R.id.zhongzhi_time)
	private TextView zhongzhi_time;
	@ViewUtil.ChildViewInject(tag = "从", value = R.id.qizhi_text)
    private TextView qizhi_text;
	@ViewUtil.ChildViewInject(tag = "到", value = R.id.zhongzhi_text)
    private TextView zhongzhi_text;

	/**
	 * Search mode read from the Intent in initUI; it picks the inputs, validation, request type
	 * and searchType sent.
	 */
	private int type;
	
	/**
	 * Backing list shared with adapterKey; it is cleared and refilled in place, so the adapter
	 * must be notified after each change.
	 */
	private List<Client2> clientsKey = new ArrayList<Client2>();
	private KHJYAdapter adapterKey;
	private int currentPager = 1;
	private int currentReq = 0;
	private static final int CAGAGORY_REQ = 0;
	private static final int MOHU_REQ = 1;
	private Boolean sure = true;

	/**
	 * One request object reused for every search; each search overwrites all the fields it sends.
	 */
	private ClientReqKey reqKey = new ClientReqKey();

	/**
	 * Date shown when the picker opens; mMonth is zero-based, as Calendar and DatePicker use.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	private static final int DATE_DIALOG_ID = 1;

	private static final int SHOW_DATAPICK = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("客户经营查询");
		back.setOnClickListener(this);
		searchCancel.setOnClickListener(this);
		searchContent.addTextChangedListener(this);
		initUI();
	}
	private void initUI() {

	    this.type = this.getIntent().getIntExtra("type", 0);
		if(type == 0){
			searchContent.setHint("请输入姓名");
		}else if(type == 1){
			searchContent.setHint("请输入合同号");
		}else if(type == 2){
			// The free text for type 2 is sent unchanged as the search key.
			searchContent.setHint("请输入高 ,中等,一般");
		}else if(type == 3){
			searchContent.setVisibility(View.GONE);
			qizhijian.setVisibility(View.VISIBLE);
			zhongzhijian.setVisibility(View.VISIBLE);
			// The hint is set although the box is hidden in this mode; the search uses qizhijian
			// and zhongzhijian instead.
			searchContent.setHint("请输入业务件数，起止件-终止件");
		}else if(type == 4){
			searchContent.setHint("请输入1-3");
		}else if(type == 5) {
            qizhi_time.setVisibility(View.VISIBLE);
            zhongzhi_time.setVisibility(View.VISIBLE);
            qizhi_text.setVisibility(View.VISIBLE);
            zhongzhi_text.setVisibility(View.VISIBLE);
			searchContent.setVisibility(View.GONE);
			searchContent.setHint("请输入起保日期");
			qizhi_time.setOnClickListener(new DateButtonOnClickListener());
			zhongzhi_time.setOnClickListener(new DateButtonOnClickListener());

			// Seeds the picker with today's date so the first dialog opens on it.
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			setDateTime();
		}
		
		// Pull-to-refresh and load-more are disabled, so onRefresh and onLoadMore never have work
		// to do and each search returns a single page.
		listKey.setPullRefreshEnable(false);
		listKey.setPullLoadEnable(false);
		adapterKey = new KHJYAdapter(this);
		adapterKey.setList(clientsKey);
		listKey.setAdapter(adapterKey);
		// Focus and the soft keyboard go to the search box even in modes 3 and 5, where that box
		// is hidden.
		searchContent.setFocusable(true);
		searchContent.setFocusableInTouchMode(true);
		searchContent.requestFocus();
		// 打开软键盘
		InputMethodManager inputManager = (InputMethodManager) searchContent
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(searchContent, 0);
		currentPager = 1;

	}
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
		// Any edit to the search text clears the shown results, so a list never sits beside a
		// query that did not produce it.
		clientsKey.clear();
		adapterKey.notifyDataSetChanged();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search_go:
			switch (type){
				case 0:
				case 1:
					if (ResUtil.isEmpty(searchContent.getText().toString())) {
						ToastUtils.showToast(this, "搜索内容不能为空");
					} else {
						findClientListKey();
					}
					break;
				case 2:
					if (ResUtil.isEmpty(searchContent.getText().toString())) {
						ToastUtils.showToast(this, "搜索内容不能为空");
					} else {
						inithttp();
					}
					break;
				case 3:
					// Only both fields being empty is rejected; one filled field still goes
					// through, e.g. start "5" and an empty end send the key "5-".
					if (ResUtil.isEmpty(qizhijian.getText().toString())
							&& ResUtil
							.isEmpty(zhongzhijian.getText().toString())) {
						ToastUtils.showToast(this, "搜索件数不能为空");
					}else {
						inithttp();
					}
					break;
				case 4:
					if (ResUtil.isEmpty(searchContent.getText().toString())) {
						ToastUtils.showToast(this, "搜索内容不能为空");
					} else {
						inithttp();
					}
					break;
				case 5:
					// As with counts, a search is blocked only when both dates are empty.
					if (ResUtil.isEmpty(qizhi_time.getText().toString())
							&& ResUtil
							.isEmpty(zhongzhi_time.getText().toString())) {
						ToastUtils.showToast(this, "搜索时间不能为空");
					}else {
						inithttp();
					}
					break;
			}
			break;
		case R.id.go_back:
			IntentUtil.finishActivity(this);
			break;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	private void findClientListKey() {
		reqKey.setRiskCode(app.getCellType());
		reqKey.setSearchKey(searchContent.getText().toString());
		reqKey.setPage("1");
		reqKey.setPageCount("");
		// searchType is the mode plus one, e.g. type 1 (contract number) sends "2".
		reqKey.setSearchType((this.type + 1) + "");
		reqKey.setUserId(app.getUserId_2());
        reqKey.setOrgnum(app.getUserInfo().getOrgnum());
		new NetAsyncThread(this, UrlUtil.RequestType.QUERY_CLIENT_KEY, reqKey,
				new OnResponseListener() {
					@Override
					public void onResult(String result) {
						setdata(result);
					}
				}).startReq(true);
	}

	private void inithttp(){
        reqKey.setRiskCode(app.getCellType());
        if(type == 2 || type == 4){
			reqKey.setSearchKey(searchContent.getText().toString());
		}else if(type == 3 ){
			// The count range is sent as "start-end", e.g. "3-10".
			reqKey.setSearchKey(qizhijian.getText().toString() + "-" + zhongzhijian.getText().toString());
		}else if(type == 5){
			// The date range is sent as "yyyy-MM-dd=yyyy-MM-dd", joined with "=" rather than "-"
			// because the dates themselves contain dashes.
			reqKey.setSearchKey(qizhi_time.getText().toString() + "=" +  zhongzhi_time.getText().toString());
		}
        reqKey.setPage("1");
        reqKey.setPageCount("");
        reqKey.setSearchType((this.type + 1) + "");
        reqKey.setUserId(app.getUserId_2());
        reqKey.setOrgnum(app.getUserInfo().getOrgnum());
        new NetAsyncThread(this, UrlUtil.RequestType.QUERY_CLIENT_KEY_TOJY, reqKey,
                new OnResponseListener() {
                    @Override
                    public void onResult(String result) {
                        setdata(result);
                    }
                }).startReq(true);
    }

	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * Which date view the next picker result fills: 1 for the start date, any other value for the
	 * end date.
	 */
	private int tag = 1;
	/**
	 * The Handler opens the picker from a posted message, so the dialog is shown on the main
	 * thread after the click handler returns.
	 */
	Handler saleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case SHOW_DATAPICK:
					showDialog(DATE_DIALOG_ID);
					break;

				default:
					break;
			}
		}
	};

	class DateButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Message msg = new Message();
			msg.what = SHOW_DATAPICK;
			// Tapping the start-date view sets tag 1; any other view wired to this listener, in
			// practice zhongzhi_time, sets tag 2.
			if (qizhi_time.equals(v)) {
				tag = 1;
			} else {
				tag = 2;
			}
			saleHandler.sendMessage(msg);
		}
	}

	/**
	 * Turns the zero-based month into 1 to 12 and pads month and day to two digits, e.g. month
	 * index 2 and day 7 give "-03-07".
	 */
	private void updateDisplay() {
		System.out.println(String.valueOf(mYear) + ((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))+ ((mDay < 10)? "0" + mDay : mDay));
		if(tag == 1){
			qizhi_time.setText(
					new StringBuilder().append(mYear+"-")
							.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
									: (mMonth + 1)).append(
									(mDay < 10) ? "-0" + mDay : "-" + mDay));
		}else{
			zhongzhi_time.setText(
					new StringBuilder().append(mYear+"-")
							.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
									: (mMonth + 1)).append(
									(mDay < 10) ? "-0" + mDay : "-" + mDay));
		}

	}

	/**
	 * Stores the picked date first so that updateDisplay, and the next onPrepareDialog, use the
	 * new value.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:
				return new DatePickerDialog(this, mDateSetListener, mYear,
						mMonth, mDay);
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
			case DATE_DIALOG_ID:
				((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
				break;
		}
	}

	private void setdata(String result) {
		// Old results are cleared before parsing, so an empty or failed response leaves the list
		// empty rather than stale.
		clientsKey.clear();
		adapterKey.notifyDataSetChanged();
		if (ResUtil.isEmpty(result)) {
			ToastUtils.showToast(QueryKHJLlistActivity.this, "没有更多客户了");
		} else {
			JSONArray ja;
			try {
				ja = new JSONArray(result);
				// An empty array returns early with a toast; the list was already cleared and
				// notified above.
				if(ja.length() == 0){
					ToastUtils.showToast(QueryKHJLlistActivity.this, "没有更多客户了");
					return ;
				}
				for (int i = 0; i < ja.length(); i++) {

					JSONObject jo_item = ja.getJSONObject(i);
					Client2 client = (Client2) JsonUtil.fromJson(
							jo_item.toString(), Client2.class);
					clientsKey.add(client);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			adapterKey.notifyDataSetChanged();
		}
	}
}
