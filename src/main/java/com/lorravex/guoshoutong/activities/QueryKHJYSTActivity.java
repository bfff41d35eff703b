/*
 * Shows the business view of a single client passed in by the caller. onCreate reads a
 * serializable Client2 from the "CLIENT" extra, fills name, sex and an age worked out from the
 * birth year, then initdata asks the server for that client's figures by CUST_ID. The JSON reply
 * is mapped to a Khst and setdata turns its short codes into Chinese rating labels and its counts
 * and premium into text, using a dash for each empty field. Of the click targets, only the back
 * view is registered, and it closes the screen.
 */
package com.lorravex.guoshoutong.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.Client2;
import com.lorravex.guoshoutong.models.Khst;
import com.lorravex.guoshoutong.models.KhstReq;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.JsonUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ToastUtils;
import com.lorravex.guoshoutong.utils.UrlUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@ViewUtil.ParentViewInject(R.layout.activity_query_kejyst)
public class QueryKHJYSTActivity extends MyActivity implements View.OnClickListener {
    @ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
    private TextView            back;
    @ViewUtil.ChildViewInject(tag = "保单", value = R.id.baodan)
    private TextView            baodan;
    @ViewUtil.ChildViewInject(tag = "保费", value = R.id.baofei)
    private TextView            baofei;
    @ViewUtil.ChildViewInject(tag = "财富数量", value = R.id.caifu_num)
    private TextView            caifu_num;
    @ViewUtil.ChildViewInject(tag = "车险数量", value = R.id.chexian_num)
    private TextView            chexian_num;
    @ViewUtil.ChildViewInject(tag = "家财数量", value = R.id.jiacai_num)
    private TextView            jiacai_num;
    @ViewUtil.ChildViewInject(tag = "基金数量", value = R.id.jijin_num)
    private TextView            jijin_num;
    @ViewUtil.ChildViewInject(tag = "客户年龄", value = R.id.kehu_age)
    private TextView            kehu_age;
    @ViewUtil.ChildViewInject(tag = "保障", value = R.id.kehu_bz)
    private TextView            kehu_bz;
    @ViewUtil.ChildViewInject(tag = "经济水平", value = R.id.kehu_jj)
    private TextView            kehu_jj;
    @ViewUtil.ChildViewInject(tag = "扩展", value = R.id.kehu_kz)
    private TextView            kehu_kz;
    @ViewUtil.ChildViewInject(tag = "客户名字", value = R.id.kehu_name)
    private TextView            kehu_name;
    @ViewUtil.ChildViewInject(tag = "客户性别", value = R.id.kehu_sex)
    private TextView            kehu_sex;
    @ViewUtil.ChildViewInject(tag = "客户类型", value = R.id.kehu_type)
    private TextView            kehu_type;
    @ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
    private TextView            title;
    @ViewUtil.ChildViewInject(tag = "网销数量", value = R.id.wangxiao_num)
    private TextView            wangxiao_num;
    @ViewUtil.ChildViewInject(tag = "养老数量", value = R.id.yljk_num)
    private TextView            yljk_num;
    /**
     * Set in onCreate before initdata runs, since initdata reads its CUST_ID for the request; the
     * Khst parameters in the callback and setdata are different objects that only share the name.
     */
    private Client2               client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("客户经营-视图");
        back.setOnClickListener(this);
        // The caller must have put a Client2 into the extras under "CLIENT"; any other type there
        // makes this cast throw.
        client = (Client2) getIntent().getExtras().getSerializable("CLIENT");
        kehu_name.setText(client.getClientName());
        kehu_sex.setText(client.getClientSex());
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        // Age is the current year minus the text before the first "-" of the birth string, so
        // month and day are ignored and the result can be one more than the exact age until the
        // birthday has passed this year.
        int age = Integer.parseInt(df.format(new Date()))
            - Integer.parseInt(client.getClientBirth().split("-")[0]);
        kehu_age.setText(age + "");
        // Comes after client is assigned, because the request is built from client's CUST_ID.
        initdata();
    }

    private void initdata() {
        KhstReq req = new KhstReq();
        req.setCUST_ID(client.getCUST_ID());
        new NetAsyncThread(this, UrlUtil.RequestType.QUERY_JYST, req, new OnResponseListener() {

            @Override
            public void onResult(String result) {
                if (ResUtil.isEmpty(result)) {
                    ToastUtils.showToast(QueryKHJYSTActivity.this, "客户查询请求失败！");
                    // Unlike the no-keys and parse-error branches, a failed request still calls
                    // setdata, with a newly built Khst.
                    setdata(new Khst());
                } else {
                    try {
                        JSONObject jo = new JSONObject(result);
                        if (jo.length() == 0) {
                            // A reply with no keys shows a toast and leaves every field as laid
                            // out.
                            ToastUtils.showToast(QueryKHJYSTActivity.this, "没有更多客户了");
                        } else {
                            Khst client = (Khst) JsonUtil.fromJson(jo.toString(), Khst.class);
                            setdata(client);
                        }

                    } catch (JSONException e) {
                        // A malformed reply is only printed, so the figures stay as laid out with
                        // no message shown.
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

            default:
                break;
        }
    }

    private void showType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择搜索类型");
        builder.setItems(R.array.search_type_jingying, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent query_client = new Intent(QueryKHJYSTActivity.this, QueryKHJLlistActivity.class);
                query_client.putExtra("type", which);
                IntentUtil.startNewActivityWithData(QueryKHJYSTActivity.this, query_client);
            }
        });
        builder.create().show();
    }

    private void setdata(Khst client) {
        if (client.getJjsl().length() == 0) {
            kehu_jj.setText(" - ");
        } else {
            // Codes are matched exactly and case-sensitively: "High" and "Middle" get their own
            // labels, and any other non-empty code, such as "high" or "Low", falls through to 一般.
            if (client.getJjsl().equals("High")) {
                kehu_jj.setText("高");
            } else {
                if (client.getJjsl().equals("Middle")) {
                    kehu_jj.setText("中等");
                } else {
                    kehu_jj.setText("一般");
                }
            }

        }
        if (client.getBzzk().length() == 0) {
            kehu_bz.setText(" - ");
        } else {
            // Only "L1", "L2" and "L3" are mapped one to one; any other non-empty code, e.g. "L4",
            // is shown as the top label 好.
            if (client.getBzzk().equals("L1")) {
                kehu_bz.setText("不足");
            } else {
                if (client.getBzzk().equals("L2")) {
                    kehu_bz.setText("一般");
                } else {
                    if (client.getBzzk().equals("L3")) {
                        kehu_bz.setText("良好");
                    } else {
                        kehu_bz.setText("好");
                    }
                }
            }
        }
        if (client.getKzqn().length() == 0) {
            kehu_kz.setText(" - ");
        } else {
            // "L" and "M" map to the two lower labels, and every other non-empty code is shown as
            // 强.
            if (client.getKzqn().equals("L")) {
                kehu_kz.setText("一般");
            } else {
                if (client.getKzqn().equals("M")) {
                    kehu_kz.setText("较强");
                } else {
                    kehu_kz.setText("强");
                }
            }
        }
        if (client.getSxbdjs().length() == 0) {
            baodan.setText("保单: - 件");
        } else {
            // Policy, car and home counts are shown as sent, without any number formatting.
            baodan.setText("保单:" + client.getSxbdjs() + "件");
        }
        if (client.getJjbf().length() == 0) {
            baofei.setText("件均首期保费: - 元");
        } else {
            // Only the average first-year premium is parsed and formatted, to at most two decimals
            // with the default locale's grouping, e.g. "1234.567" becomes "1,234.57" where commas
            // group thousands.
            NumberFormat ddf1 = NumberFormat.getNumberInstance();
            ddf1.setMaximumFractionDigits(2);
            baofei.setText("件均首期保费:" + ddf1.format(Double.parseDouble(client.getJjbf())) + "元");
        }
        if (client.getCxjs().length() == 0) {
            chexian_num.setText("车险: - 件");
        } else {
            chexian_num.setText("车险:" + client.getCxjs() + "件");
        }
        // Home-policy count follows the same pattern: raw string when present, a dash when empty.
        if (client.getJcxjs().length() == 0) {
            jiacai_num.setText("家财: - 件");
        } else {
            jiacai_num.setText("家财:" + client.getJcxjs() + "件");
        }
    }
}
