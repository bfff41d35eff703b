/*
 * Shows a paged list of notices for the user's organisation and keeps the host's unread count in
 * step. The list starts from the messages the application already holds. Pull-to-refresh clears it
 * and requests page 1 with status 1, while load-more asks for a later page with status 0.
 * geneItems sends a MessageListReq through NetAsyncThread, and its callback parses the JSON array
 * into Message objects. It counts the ones the DbHelper has not marked read, then adds the batch
 * to the end of items for status 0 or the front for status 1. Tapping a row marks it read, tells
 * the listener and opens the detail screen. The sure and intentsure flags block overlapping
 * refreshes and detail launches until onLoaded resets them.
 */
package com.lorravex.guoshoutong.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyApplication;
import com.lorravex.guoshoutong.MyFragment;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.activities.LoginActivity;
import com.lorravex.guoshoutong.activities.MessageDetailActivity;
import com.lorravex.guoshoutong.adapters.ListAdapter;
import com.lorravex.guoshoutong.adapters.MessListAdapter;
import com.lorravex.guoshoutong.db.DbHelper;
import com.lorravex.guoshoutong.models.Message;
import com.lorravex.guoshoutong.models.MessageListReq;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.DateUtil;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.JsonUtil;
import com.lorravex.guoshoutong.utils.LogUtil;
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
 * The read-count listener arrives through the one-argument constructor. When the system restores
 * the fragment with the no-argument one, the host activity is the listener.
 */
@SuppressLint("ValidFragment")
public class MessageFragment extends MyFragment implements RefreshListView.IXListViewListener, AdapterView.OnItemClickListener {
    private RefreshListView mListView;
    private ListAdapter<Message> mAdapter;
    private List<Message> items;
    private Handler mHandler;
    private static final int PER_PAGER_COUNT = 10;
    /**
     * geneItems sends this field, not its page argument. From 1, onLoadMore's currentPage++ passes
     * 1 but the request goes out with page "2".
     */
    private int currentPage = 1;
    /**
     * sure is false while a refresh is in flight, so a second pull during that time is ignored.
     * onLoaded sets it back.
     */
    private Boolean sure = true;
    /**
     * While intentsure is false, a tapped row is still marked read but no detail screen opens.
     */
    private Boolean intentsure = true;
    private MyApplication app;
    private OnMessageReadedListener mOnMessageReadedListener;

    /**
     * onClear followed by onAddCount replaces the count after a page-1 load. onAddCount alone adds
     * a later batch's unread count. onReaded reports one message marked read for the first time.
     */
    public interface OnMessageReadedListener {
        void onReaded();
        void onClear();

        void onAddCount(int count);
    }

    @SuppressLint("ValidFragment")
    public MessageFragment(OnMessageReadedListener onMessageReadedListener) {
        this.mOnMessageReadedListener = onMessageReadedListener;
    }

    public MessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mes, null);
        init(view);
        return view;
    }

    private void init(View view) {
        mListView = view.findViewById(R.id.mes_list);
        mAdapter = new MessListAdapter(mActivity);
        app = (MyApplication) mActivity.getApplication();
        // A host that does not implement the interface fails here with a ClassCastException.
        if (mOnMessageReadedListener == null) {
            mOnMessageReadedListener = (OnMessageReadedListener) mActivity;
        }
        List<Message> messages = app.getMessages();
        // A null list from the application becomes an empty one, so later size, add and clear
        // calls never see null.
        items = messages == null ? new ArrayList<Message>() : messages;
        mAdapter.setList(items);
        mListView.setAdapter(mAdapter);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        mHandler = new Handler();
    }

    private void geneItems(int page, int newType) {
        MessageListReq req = new MessageListReq();
        req.setOrgnum(app.getUserInfo().getOrgnum());
        req.setStatus(newType + "");
        req.setPage(currentPage + "");
        req.setBusinessType(LoginActivity.cellCode);
        // The time anchor is the last item's time for load-more (0) and the first item's time for
        // refresh (1). An empty list sends the current date-time. A refresh has already cleared
        // items, so it always takes the empty branch.
        if (items.size() != 0) {
            if (newType == 0) {
                req.setTime(items.get(items.size() - 1).getTime());
            } else {
                req.setTime(items.get(0).getTime());
            }
        } else {
            req.setTime(DateUtil.getCurrentDateTime());
        }
        NetAsyncThread task = new NetAsyncThread(mActivity, UrlUtil.RequestType.MESSAGE_LIST, req, new OnResponseListener() {

            @Override
            public void onResult(String result) {
                // onLoaded runs first, so the spinners stop and both flags reopen on every
                // outcome, including an empty or unparsable response.
                onLoaded();
                int newCount = 0;
                if (ResUtil.isEmpty(result)) {
                    ToastUtils.showToast(mActivity, "没有更多消息了");
                } else {
                    try {
                        JSONArray ja = new JSONArray(result);
                        if (ja.length() == 0) {
                           ToastUtils.showToast(mActivity, "没有更多消息了");
                            return;
                        } else {
                            LogUtil.i("ja.length()", ja.length() + "");
                            DbHelper helper = app.getDbHelper();
                            for(int i = 0; i < ja.length(); ++i) {
                                JSONObject jo_item = ja.getJSONObject(i);
                                Message message = (Message) JsonUtil.fromJson(jo_item.toString(), Message.class);
                                // Only a non-null message that the DbHelper has not recorded as
                                // read adds to newCount.
                                if(message != null && ! message.isReaded(helper, message.getNoticeId())) {
                                    ++newCount;
                                }
                                if (newType == 0) {
                                    items.add(message);
                                } else {
                                    // Inserting at index i keeps the batch in server order at the
                                    // top. A batch [a, b] added to [x] gives [a, b, x].
                                    items.add(i, message);
                                }
                            }
                            if(newCount != 0) {
                                // Page 1 comes only from a refresh, so the host's count is cleared
                                // and set to this batch's unread total. For example, 3 unread
                                // gives 3 even if the count was 7 before.
                                if(currentPage == 1) {
                                    mOnMessageReadedListener.onClear();
                                    mOnMessageReadedListener.onAddCount(newCount);
                                } else {
                                    mOnMessageReadedListener.onAddCount(newCount);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This also runs after a JSONException, so any messages added before the
                    // failure are shown.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        task.startReq(false);
    }

    private void onLoaded() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(DateUtil.getCurrentDateTime());
        sure = true;
        intentsure = true;
    }

    @Override
    public void onRefresh() {
        // The refresh starts one second after the pull, and only if no other refresh is pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sure) {
                    sure = false;
                    intentsure = false;
                    items.clear();
                    mAdapter.notifyDataSetChanged();
                    currentPage = 1;
                    geneItems(currentPage, 1);
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable does not check sure, so a load-more can run while a refresh is
                // still loading.
                geneItems(currentPage++, 0);
            }
        }, 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView title = view.findViewById(R.id.mes_title);
        // The title turns gray at once, before the read state is checked.
        title.setTextColor(mActivity.getResources().getColor(R.color.gray));
        Message mess = (Message) parent.getItemAtPosition(position);
        if(! mess.isReaded(app.getDbHelper(), mess.getNoticeId())) {
            mess.readMessage(app.getDbHelper(), mess);
            mOnMessageReadedListener.onReaded();
        }
        if (intentsure) {
            // The detail screen opens only when title, editor and content are all non-null. The
            // editor and time are joined with three spaces.
            if (mess.getTitle() == null || mess.getEditor() == null || mess.getContent() == null)
                return;
            Intent i = new Intent(mActivity, MessageDetailActivity.class);
            i.putExtra("MESSAGE_NAME", mess.getTitle());
            i.putExtra("MESSAGE_TIME_EDITOR", mess.getEditor() + "   " + mess.getTime());
            i.putExtra("MESSAGE_DETAIL", mess.getContent());
            IntentUtil.startNewActivityWithData(mActivity, i);
        }
    }

}
