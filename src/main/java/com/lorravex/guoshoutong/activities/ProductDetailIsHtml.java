/*
 * Shows an insurance product page inside a WebView and passes the caller's handler, organisation,
 * user and insurance-type details to it. onCreate reads these values from the launching Intent and
 * joins them into a query string. It Base64-encodes that string as "key" and signs it with an MD5
 * of the key, a fixed "gst" literal and the current date-time. It then loads the page URL with
 * key, data and interfere appended. Links clicked inside the page stay in the same view, and the
 * back button or back key finishes the activity.
 */
package com.lorravex.guoshoutong.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.utils.Base64Util;
import com.lorravex.guoshoutong.utils.DateUtil;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.MD5Util;
import com.lorravex.guoshoutong.utils.ViewUtil;
import com.lorravex.guoshoutong.views.ProgressWebView;

/**
 * 产品详情页
 *
 */
@ViewUtil.ParentViewInject(R.layout.activity_product_detai_htmll)
public class ProductDetailIsHtml extends MyActivity implements View.OnClickListener {

	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;
	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "投保按钮", value = R.id.action)
	private Button toubao;
	@ViewUtil.ChildViewInject(tag = "产品详情标题", value = R.id.product_title)
	private TextView proTitle;
	@ViewUtil.ChildViewInject(tag = "产品详情", value = R.id.product_content)
	private ProgressWebView contentWeb;
	@ViewUtil.ChildViewInject(tag = "加载失败", value = R.id.no_detail)
	private TextView noDetail;
	private String mIshtmlurl;
	private String mOrgnum;
	private String mOrgname;
	private String mName;
	private String mUserid;
	private String mMancode;
	private String mManname;
	private String mManorgname;
	private String mXz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action button starts hidden, so its later text, background and enabled state only
		// matter if something shows it again.
		toubao.setVisibility(View.GONE);
		toubao.setText("投保");
		title.setText("车辆投保");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(ProductDetailIsHtml.this);
			}
		});

		Intent intent = getIntent();
		// ISHTMLURL is the base page address; the signed query is appended to it directly with
		// "?", so the extra is expected to carry no query string of its own.
		mIshtmlurl = intent.getStringExtra("ISHTMLURL");
        mOrgnum = intent.getStringExtra("orgnum");
        mOrgname = intent.getStringExtra("orgname");
        mName = intent.getStringExtra("name");
        mUserid = intent.getStringExtra("userid");
        mMancode = intent.getStringExtra("mancode");
        mManname = intent.getStringExtra("manname");
        mManorgname = intent.getStringExtra("manorgname");
        mXz = intent.getStringExtra("XZ");

		noDetail.setVisibility(View.GONE);

		WebSettings settings = contentWeb.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");
		// JavaScript is turned on for the loaded page.
		settings.setJavaScriptEnabled(true);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
		// Each field is appended as name=value joined by "&", with no URL-escaping of the values;
		// a missing extra is appended as the text "null".
		StringBuffer sb = new StringBuffer();
        sb.append("handlerCode=");
        sb.append(mMancode);
        sb.append("&");
        sb.append("handlerName=");
        sb.append(mManname);
        sb.append("&");
        sb.append("handlerOrgnum=");
        sb.append(mManorgname);
        sb.append("&");
        sb.append("BackName=");
        sb.append(mName);
        sb.append("&");
        sb.append("BackOrgnum=");
        sb.append(mOrgnum);
        sb.append("&");
        sb.append("BackOrgname=");
        sb.append(mOrgname);
        sb.append("&");
        sb.append("userId=");
        sb.append(mUserid);
        sb.append("&");
        sb.append("insuranceType=");
        sb.append(mXz);
		// The whole query string travels as a single Base64 "key" parameter rather than as
		// separate parameters.
		String key = Base64Util.encode(sb.toString());
		String interfere = DateUtil.getCurrentDateTime();
		// interfere is sent in clear alongside data, so the server can rebuild the same MD5 input
		// from key, "gst" and interfere to check the request.
		String data = MD5Util.getMD5(key+"gst"+interfere);
        System.out.println("https://insurer.example/online/saleNewCar/carProposalproposal.do?proposalArea=3110000");
		contentWeb.loadUrl(mIshtmlurl+"?key="+key+"&"+"data="+data+"&"+"interfere="+interfere);
		// 重写shouldoverrideUrlloading
		contentWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL here keeps every followed link inside this
				// WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});

		toubao.setOnClickListener(this);
		
		// For cell type "01", the button is greyed and disabled unless the RISKCODE extra is "05".
		if ("01".equals(app.getCellType()) && !"05".equals(getIntent().getExtras().get("RISKCODE"))) {
			toubao.setBackgroundResource(R.drawable.pic_pizhu_pressed);
			toubao.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下返回键时关闭页面
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			IntentUtil.finishActivity(this);
		}

		// The back key still reaches the superclass after the finish request.
		return super.onKeyDown(keyCode, event);
	}
}
