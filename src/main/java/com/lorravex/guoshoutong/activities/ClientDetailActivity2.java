/*
 * Shows one client's details from a Client2 passed in the intent and offers two actions on it.
 * onCreate must read the "CLIENT" extra before showData, since showData and both click handlers
 * read the client field. The annotation button queries the client's annotation over the network
 * and opens a PizhuDialog with the returned text. The btn_back view opens the policy client query
 * screen with the client's ids, while the title's back view and the hardware back key finish this
 * screen.
 */
package com.lorravex.guoshoutong.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.Client2;
import com.lorravex.guoshoutong.models.PizhuQueryReq;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.UrlUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;
import com.lorravex.guoshoutong.views.PizhuDialog;

import org.json.JSONException;
import org.json.JSONObject;

@ViewUtil.ParentViewInject(R.layout.activity_client_detail2)
public class ClientDetailActivity2 extends MyActivity implements View.OnClickListener {

	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;

	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "批注", value = R.id.pizhu)
	private Button pizhu;

	/**
	 * The fields below take their views from ChildViewInject with empty tags, and showData fills
	 * each one from the client.
	 */
	@ViewUtil.ChildViewInject(tag = "", value = R.id.client_id)
	private TextView kdid;
	@ViewUtil.ChildViewInject(tag = "", value = R.id.client_name)
	private TextView name;
	@ViewUtil.ChildViewInject(tag = "", value = R.id.client_sex)
	private TextView sex;
	@ViewUtil.ChildViewInject(tag = "", value = R.id.client_detail_csrq)
	private TextView csrq;
	@ViewUtil.ChildViewInject(tag = "", value = R.id.client_detail_khzjlb)
	private TextView zjlx;
	@ViewUtil.ChildViewInject(tag = "", value = R.id.client_detail_khzjh)
	private TextView zjhm;
	@ViewUtil.ChildViewInject(tag = "", value = R.id.client_detail_gzdw)
	private TextView gzdw;
	@ViewUtil.ChildViewInject(tag = "", value = R.id.client_detail_tbrid)
	private TextView tbrid;
	@ViewUtil.ChildViewInject(tag = "", value = R.id.client_detail_khzz1)
	private TextView khzz1;
	@ViewUtil.ChildViewInject(tag = "", value = R.id.client_detail_lxdh1)
	private TextView lxdh1;

	/**
	 * Despite its id, this view does not close the screen: onClick sends it to getBtnBack, which
	 * opens another query screen.
	 */
	@ViewUtil.ChildViewInject(tag = "", value = R.id.btn_back)
	private TextView tiaozhuan;

	/**
	 * client is set once in onCreate from the intent; req is rebuilt on each annotation press and
	 * is also handed to the dialog.
	 */
	private Client2 client;
	private PizhuQueryReq req;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views are used right below with no setContentView or lookup in this class, so they
		// must already be bound once super.onCreate returns.
		super.onCreate(savedInstanceState);
		title.setText("客户详情");
		pizhu.setVisibility(View.VISIBLE);
		pizhu.setOnClickListener(this);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(ClientDetailActivity2.this);
			}
		});

		// getExtras() must be non-null and hold a Client2 under "CLIENT", since the cast fails for
		// an unrelated type and showData would fail on a null client.
		client = (Client2) getIntent().getExtras().getSerializable("CLIENT");
		showData();

		tiaozhuan.setOnClickListener(this);
	}

	private void showData() {
		kdid.setText(client.getClientId());
		name.setText(client.getClientName());
		sex.setText(client.getClientSex());
		// Keeps the text before the first space, so "1980-05-06 00:00:00" shows "1980-05-06"; a
		// value with no space is shown whole.
		csrq.setText(client.getClientBirth().split(" ")[0]);// 拆分日期，去掉空格和以后的时分秒
		// Maps the certificate type code to its display name by exact string match; a code outside
		// the listed ones, or null, leaves the field empty.
		if("1".equals(client.getID_TYPE_NAME())){
			zjlx.setText("居民身份证");
		}else if("97".equals(client.getID_TYPE_NAME())){
			zjlx.setText("其他组织证件");
		}else if("31".equals(client.getID_TYPE_NAME())){
			zjlx.setText("组织机构代码证");
		}else if("21".equals(client.getID_TYPE_NAME())){
			zjlx.setText("港澳台证件");
		}else if("20".equals(client.getID_TYPE_NAME())){
			zjlx.setText("营业执照");
		}else if("19".equals(client.getID_TYPE_NAME())){
			zjlx.setText("出生证明");
		}else if("18".equals(client.getID_TYPE_NAME())){
			zjlx.setText("台湾身份证");
		}else if("17".equals(client.getID_TYPE_NAME())){
			zjlx.setText("澳门身份证");
		}else if("16".equals(client.getID_TYPE_NAME())){
			zjlx.setText("香港身份证");
		}else if("15".equals(client.getID_TYPE_NAME())){
			zjlx.setText("台湾居民来往大陆通行证");
		}else if("14".equals(client.getID_TYPE_NAME())){
			zjlx.setText("台湾通行证");
		}else if("13".equals(client.getID_TYPE_NAME())){
			zjlx.setText("其他个人证件");
		}else if("12".equals(client.getID_TYPE_NAME())){
			zjlx.setText("外国人永久居留证");
		}else if("11".equals(client.getID_TYPE_NAME())){
			zjlx.setText("港澳居民来往内地通行证");
		}else if("10".equals(client.getID_TYPE_NAME())){
			zjlx.setText("外国护照");
		}else if("9".equals(client.getID_TYPE_NAME())){
			zjlx.setText("港澳通行证");
		}else if("8".equals(client.getID_TYPE_NAME())){
			zjlx.setText("中国因私护照");
		}else if("7".equals(client.getID_TYPE_NAME())){
			zjlx.setText("中国因公护照");
		}else if("6".equals(client.getID_TYPE_NAME())){
			zjlx.setText("军官离退休证");
		}else if("5".equals(client.getID_TYPE_NAME())){
			zjlx.setText("士官证");
		}else if("4".equals(client.getID_TYPE_NAME())){
			zjlx.setText("军官证");
		}else if("3".equals(client.getID_TYPE_NAME())){
			zjlx.setText("驾驶证");
		}else if("2".equals(client.getID_TYPE_NAME())){
			zjlx.setText("居民户口薄");
		}else{
			zjlx.setText("");
		}
		zjhm.setText(client.getID_NO());
		gzdw.setText(client.getCOMPANY_NAME());
		tbrid.setText(client.getCUST_ID());
		khzz1.setText(client.getClientPosition());
		lxdh1.setText(client.getClientPhone());

	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener and are told apart by view id; the title's back view
		// has its own listener.
		switch (v.getId()) {
		case R.id.btn_back:
			getBtnBack();
			break;
		case R.id.pizhu:
			getPizhuMes();
			break;
		default:
			break;
		}

	}

	private void getBtnBack() {
		// Passes the title plus the client id and CUST_ID read from this client.
		Intent query_insured = new Intent(ClientDetailActivity2.this,PolicyClientQueryActivity3.class);
		query_insured.putExtra("TITLE", "客户查询");
		query_insured.putExtra("CLIENT_ID", client.getClientId());
		query_insured.putExtra("CUST_ID", client.getCUST_ID());

		IntentUtil.startNewActivityWithData(ClientDetailActivity2.this, query_insured);

	}

	private void getPizhuMes() {
		// A fresh request is built on each press; the policy number is left empty and the client
		// id goes into userCode.
		req = new PizhuQueryReq();
		req.setUserForId(app.getUserId_2());
		req.setPolicyNo("");
		req.setRiskType(app.getCellType());
		req.setUsType("0");
		// 保单或客户号
		req.setUserCode(client.getClientId());

		new NetAsyncThread(ClientDetailActivity2.this,UrlUtil.RequestType.QUERY_DETAIL_PIZHU, req,new OnResponseListener() {
			@Override
			public void onResult(String result) {
				// content stays "" unless a "postil" string is read: a non-JSON result throws and
				// is caught, and on an empty result getString on an empty object throws
				// JSONException for the missing key, so the dialog still opens with empty text.
				String content="";
				if(!ResUtil.isEmpty(result)){
					try {
						 content=new JSONObject(result).getString("postil");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					try {
						 content=new JSONObject("{}").getString("postil");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
					// The dialog receives the same request that was sent, together with the text.
					PizhuDialog dialog = new PizhuDialog(ClientDetailActivity2.this, req,content);
					dialog.show();

			}
		}).startReq(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key-down finishes the screen through IntentUtil, and the event still goes on to
		// super.onKeyDown.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				IntentUtil.finishActivity(ClientDetailActivity2.this);
				break;

			default:
				break;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
