/*
 * Loads and shows one user's client-business totals. onCreate titles the page from the "TITLE"
 * extra, wires the back and search views, then initdata sends a KehuReq holding only the app's
 * user id through NetAsyncThread. The JSON reply is mapped to a KehuJy, and setdata turns its
 * count strings into totals, coverage percentages and a policies-per-client average, with a dash
 * wherever a value is missing. Search opens a type picker whose chosen index is handed to
 * QueryKHJLlistActivity as the int extra "type".
 */
package com.lorravex.guoshoutong.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.KehuJy;
import com.lorravex.guoshoutong.models.KehuReq;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.JsonUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ToastUtils;
import com.lorravex.guoshoutong.utils.UrlUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

@ViewUtil.ParentViewInject(R.layout.activity_query_kejy)
public class QueryKHJYActivity2 extends MyActivity implements View.OnClickListener {
    @ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
    private TextView            back;
    @ViewUtil.ChildViewInject(tag = "保单人数", value = R.id.baodan_tv)
    private TextView            baodan_tv;
    @ViewUtil.ChildViewInject(tag = "财富人数", value = R.id.caifu_tv)
    private TextView            caifu_tv;
    @ViewUtil.ChildViewInject(tag = "车险人数", value = R.id.chexian_tv)
    private TextView            chexian_tv;
    @ViewUtil.ChildViewInject(tag = "家财人数", value = R.id.jiacai_tv)
    private TextView            jiacai_tv;
    @ViewUtil.ChildViewInject(tag = "基金人数", value = R.id.jijin_tv)
    private TextView            jijin_tv;
    @ViewUtil.ChildViewInject(tag = "总人数", value = R.id.kehu_num)
    private TextView            kehu_num;
    @ViewUtil.ChildViewInject(tag = "客户人数", value = R.id.kehu_tv)
    private TextView            kehu_tv;
    @ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
    private TextView            title;
    @ViewUtil.ChildViewInject(tag = "网销人数", value = R.id.wangxiao_tv)
    private TextView            wangxiao_tv;
    @ViewUtil.ChildViewInject(tag = "养老人数", value = R.id.yanglao_tv)
    private TextView            yanglao_tv;
    @ViewUtil.ChildViewInject(tag = "搜索", value = R.id.btn_search)
    private LinearLayout        search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the annotated view fields are used straight after it with no lookup in
        // this class, so they have to be filled by then.
        super.onCreate(savedInstanceState);
        title.setText(getIntent().getStringExtra("TITLE"));
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        initdata();
    }

    private void initdata() {
        KehuReq req = new KehuReq();
        req.setUserId(app.getUserId_2());
        new NetAsyncThread(this, UrlUtil.RequestType.QUERY_JY, req, new OnResponseListener() {

            @Override
            public void onResult(String result) {
                // When ResUtil.isEmpty judges the reply empty, a failure toast is shown and every
                // view keeps its layout text.
                if (ResUtil.isEmpty(result)) {
                    ToastUtils.showToast(QueryKHJYActivity2.this, "客户查询请求失败！");
                } else {
                    try {
                        JSONObject jo = new JSONObject(result);
                        // A reply that parses but has no keys counts as "no more clients" and also
                        // leaves the views unchanged.
                        if (jo.length() == 0) {
                            ToastUtils.showToast(QueryKHJYActivity2.this, "没有更多客户了");
                        } else {
                            KehuJy client = (KehuJy) JsonUtil.fromJson(jo.toString(), KehuJy.class);
                            setdata(client);
                        }

                    } catch (JSONException e) {
                        // A malformed reply is only printed, so the screen stays as laid out with
                        // no message to the user.
                        e.printStackTrace();
                    }
                }
            }
        }).startReq(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                IntentUtil.finishActivity(this);
                break;
            case R.id.btn_search:
                showType();
                break;
            default:
                break;
        }
    }

    private void showType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择搜索类型");
        // The picked row's zero-based index is passed as the int extra "type", so the order of
        // R.array.search_type_jingying must match what QueryKHJLlistActivity expects.
        builder.setItems(R.array.search_type_jingying, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent query_client = new Intent(QueryKHJYActivity2.this, QueryKHJLlistActivity.class);
                query_client.putExtra("type", which);
                IntentUtil.startNewActivityWithData(QueryKHJYActivity2.this, query_client);
            }
        });
        builder.create().show();
    }

    private void setdata(KehuJy client) {
        // One formatter is shared by all rows; it stays at zero fraction digits except while the
        // policy average is formatted, so coverage percentages come out as whole numbers, rounded
        // with NumberFormat's default half-even mode.
        NumberFormat ddf1 = NumberFormat.getNumberInstance();
        ddf1.setMaximumFractionDigits(0);
        double kehu;
        // An empty total string is treated as zero, and kehu == 0 then makes every coverage figure
        // below a dash instead of dividing by zero.
        if (client.getT_accnt_count().length() == 0) {
            kehu = 0;
        } else {
            kehu = Double.parseDouble(client.getT_accnt_count());
        }
        // The total shows the raw string, not the parsed double, so a value such as "120" appears
        // exactly as sent.
        kehu_num.setText(kehu == 0 ? "总 - 人" : "总" + client.getT_accnt_count() + "人");
        if (client.getS_accnt_count().length() == 0) {
            kehu_tv.setText("客户: - 总 人人，覆盖率 - 总 人");
        } else if (kehu == 0) {
            kehu_tv.setText("客户:" + client.getS_accnt_count() + "人，覆盖率 - %");
        } else {
            // Coverage is clients over total times 100, e.g. 30 of 120 gives 25 and "25%", and 1
            // of 3 gives 33.33… and "33%".
            String d = ddf1.format((Double.parseDouble(client.getS_accnt_count()) / kehu) * 100);
            kehu_tv.setText("客户:" + client.getS_accnt_count() + "人，覆盖率" + d + "%");
        }
        if (client.getSx_bd_count().length() == 0) {
            baodan_tv.setText("保单: - 人，客均 - 件");
        } else {
            // With no clients, or none counted, the per-client average shows a dash.
            if (client.getS_accnt_count().length() == 0 || Double.parseDouble(client.getS_accnt_count()) == 0) {
                baodan_tv.setText("保单:" + client.getSx_bd_count() + "人，客均 - 件");
            } else {
                // The average may keep two decimals, e.g. 7 policies over 3 clients gives 2.333…
                // and "2.33".
                ddf1.setMaximumFractionDigits(2);
                String d = ddf1.format(Double.parseDouble(client.getSx_bd_count())
                    / Double.parseDouble(client.getS_accnt_count()));
                baodan_tv.setText("保单:" + client.getSx_bd_count() + "人，客均" + d + "件");
                // Resets to zero decimals so the car and home coverage rows below still show whole
                // percentages.
                ddf1.setMaximumFractionDigits(0);
            }
        }
        if (client.getCx_accnt_count().length() == 0) {
            chexian_tv.setText("车险客户: - 人，覆盖率 - ");
        } else {
            if (kehu == 0) {
                chexian_tv.setText("车险客户:" + client.getCx_accnt_count() + "人，覆盖率 - %");
            } else {
                // Car coverage uses the same overall total as denominator, e.g. 45 car clients of
                // 120 gives 37.5; half-even rounding makes that "38%".
                String d = ddf1.format((Double.parseDouble(client.getCx_accnt_count()) / kehu) * 100);
                chexian_tv.setText("车险客户:" + client.getCx_accnt_count() + "人，覆盖率" + d + "%");
            }
        }
        if (client.getJcx_accnt_count().length() == 0) {
            jiacai_tv.setText("家财客户: - 人，覆盖率 - ");
        } else {
            if (kehu == 0) {
                jiacai_tv.setText("家财客户:" + client.getJcx_accnt_count() + "人，覆盖率 - %");
            } else {
                // Home coverage follows the same rule: with a zero or empty total only the count
                // is shown and the rate is a dash.
                String d = ddf1.format((Double.parseDouble(client.getJcx_accnt_count()) / kehu) * 100);
                jiacai_tv.setText("家财客户:" + client.getJcx_accnt_count() + "人，覆盖率" + d + "%");
            }
        }
    }
}
