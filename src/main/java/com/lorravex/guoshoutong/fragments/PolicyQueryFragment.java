/*
 * Lists the policies for one kind code on one pager page, working through a comma-separated list
 * of child risk codes. The two-argument constructor stores both codes in the arguments, and
 * onCreateView reads them back and wires up the list. onActivityCreated takes the shared
 * application from PolicyQueryActivity2 and sets the adapter, so initData must be called after
 * that. initData starts at the first child code. When the server returns an empty array,
 * findPolicyList moves on to the next code at page 1, until the last code runs out. The static
 * fields items, ChildriskCode, listChildrisk and SouSuo are shared by every instance of this
 * class.
 */
package com.lorravex.guoshoutong.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lorravex.guoshoutong.MyApplication;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.activities.PolicyQueryActivity2;
import com.lorravex.guoshoutong.adapters.ListAdapter;
import com.lorravex.guoshoutong.adapters.PolicyListAdapter;
import com.lorravex.guoshoutong.models.Policy;
import com.lorravex.guoshoutong.models.PolicyReq2;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.DateUtil;
import com.lorravex.guoshoutong.utils.JsonUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ToastUtils;
import com.lorravex.guoshoutong.utils.UrlUtil;
import com.lorravex.guoshoutong.views.RefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class PolicyQueryFragment extends Fragment implements RefreshListView.IXListViewListener, AdapterView.OnItemClickListener {

    //保单类型
    public static String ChildriskCode;
    /**
     * Filled by initData from childCode. For example, "01,05" gives ["01", "05"], and the walk
     * goes through them in that order.
     */
    public static List<String> listChildrisk; //保单code
    /**
     * SouSuo is set only when an empty result moves the walk to the next code. It is true only if
     * that code is "05".
     */
    public static boolean SouSuo;
    private RefreshListView mListView;
    private ListAdapter<Policy> mAdapter;
    /**
     * Being static, this list is shared by all pages. Clearing it on one page also empties what
     * the other pages' adapters display.
     */
    public static List<Policy> items = new ArrayList<Policy>();
    private Handler mHandler = new Handler();
    private String currentGap;
    private String childCode;
    private int currentPage = 1;
    private RefreshListView listKey;
    private Boolean sure = true;
    private MyApplication app;
    private View mView;
    /**
     * Sent as the request state, with null or empty sent as "".
     */
    private String currentGaps;

    public PolicyQueryFragment(String currentGap, String childCode) {
        this.currentGap = currentGap;
        this.childCode = childCode;
        // The system restores the page with the no-argument constructor, and onCreateView
        // takes both codes back from these arguments.
        Bundle args = new Bundle();
        args.putString("currentGap", currentGap);
        args.putString("childCode", childCode);
        setArguments(args);
    }

    public PolicyQueryFragment() {
    }


    public void setGaps(String currentGaps) {
        this.currentGaps = currentGaps;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must have been set by the two-argument constructor.
        currentGap = getArguments().getString("currentGap");
        childCode = getArguments().getString("childCode");
        mView = inflater.inflate(R.layout.activity_query_policy2_viewpager1, null);
        mListView = mView.findViewById(R.id.list_query_bd);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setOnItemClickListener(this);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // PolicyQueryActivity2.app must already be assigned when this runs, because every request
        // reads the user from it.
        app = PolicyQueryActivity2.app;
        mAdapter = new PolicyListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
    }

    /**
     * Requires onActivityCreated to have run, so that mAdapter exists, and a non-null childCode.
     * Every call restarts at page 1 with the first code.
     */
    public void initData() {
        currentPage=1;
        items.clear();
        mAdapter.notifyDataSetChanged();
        listChildrisk = Arrays.asList(childCode.split(","));
        ChildriskCode = listChildrisk.get(0);
        findPolicyList(ChildriskCode);
    }


    //查询保单
    private void findPolicyList(String childriskcode) {
        PolicyReq2 req = new PolicyReq2();
        req.setUserId(app.getUserId_2());
        req.setOrgnum(app.getUserInfo().getOrgnum());
        req.setOrgname(app.getUserInfo().getOrgname());
        req.setName(app.getUserInfo().getName());
        // The risk code is left blank, so the kind code and the child risk code carry the filter.
        req.setRiskCode("");
        req.setState(ResUtil.isEmpty(currentGaps) ? "" : currentGaps);
        req.setPage(currentPage + "");
        req.setKindCode(currentGap);
        // The request reads the static ChildriskCode, not the childriskcode parameter.
        req.setChildRiskCode(ChildriskCode);
        NetAsyncThread task = new NetAsyncThread(getActivity(), UrlUtil.RequestType.QUERY_POLICY, req, new OnResponseListener() {
            @Override
            public void onResult(String result) {
                onLoaded();
                if (ResUtil.isEmpty(result)) {
                    ToastUtils.showToast(getActivity(), "保单查询失败");
                    mAdapter.notifyDataSetChanged();
                } else {
                    try {
                        JSONArray ja = new JSONArray(result);
                        if (ja.length() == 0) {
                            // 当前子险种无数据时，依次查询下一个子险种
                            int n = listChildrisk.size();
                            // For codes [a, b], an empty result for a switches to b at page 1 and
                            // fetches again. An empty result for b shows "no more policies".
                            for (int i = 0; i < n; i++) {
                                String code = listChildrisk.get(i);
                                if (ChildriskCode.equals(code)) {
                                    if (i != listChildrisk.size() - 1) {
                                        currentPage = 1;
                                        ChildriskCode = listChildrisk.get(i + 1);
                                        if ("05".equals(ChildriskCode)) {
                                            SouSuo = true;
                                        } else {
                                            SouSuo = false;
                                        }
                                        findPolicyList(ChildriskCode);
                                        break;
                                    } else {
                                        ToastUtils.showToast(getActivity(), "没有更多保单了");
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < ja.length(); ++i) {
                                JSONObject jo_item = ja.getJSONObject(i);
                                Policy policy = (Policy) JsonUtil.fromJson(jo_item.toString(), Policy.class);
                                // The batch goes to the front only when currentPage is 0.
                                // Otherwise it is appended in server order.
                                if (currentPage == 0) {
                                    items.add(i, policy);
                                } else {
                                    items.add(policy);
                                }
                            }
                            // The adapter is pointed at the static items list after each non-empty
                            // batch.
                            mAdapter.setList(items);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        task.startReq(true);
    }


    /**
     * Runs at the start of every response, so both spinners stop and refresh is re-enabled whether
     * or not data arrived.
     */
    private void onLoaded() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(DateUtil.getCurrentDateTime());
        sure = true;
    }

    //刷新
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A refresh is ignored while sure is false. Otherwise it clears items and goes
                // back to the first child code at page 1.
                if (sure) {
                    sure = false;
                    items.clear();
                    currentPage = 1;
                    mAdapter.notifyDataSetChanged();
                    ChildriskCode=listChildrisk.get(0);
                    findPolicyList(ChildriskCode);
                }

            }
        }, 1000);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request. When the current code runs out, the empty
                // response moves the walk to the next code.
                currentPage++;
                findPolicyList(ChildriskCode);
            }
        }, 1000);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
