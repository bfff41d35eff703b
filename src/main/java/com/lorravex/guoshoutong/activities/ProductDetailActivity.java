/*
 * Shows a product's name and HTML description taken from the launching Intent, and sets up the
 * title and bottom action buttons according to the intent's RISKCODE extra. onCreate reads the
 * extras, loads the HTML into the ProgressWebView or shows the noDetail text when it is empty, and
 * makes this activity the click listener. onClick then branches on the clicked view id, RISKCODE
 * and app.getCellType(). Each branch calls a Plugins method, starts ProductDetailIsHtml with user
 * and sales-man extras, or shows a toast. ishtml and ishtmlurl are filled in onCreate and read in
 * onClick, so clicks rely on onCreate having run first.
 */
package com.lorravex.guoshoutong.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.LogUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ToastUtils;
import com.lorravex.guoshoutong.utils.ViewUtil;
import com.lorravex.guoshoutong.utils.ViewUtil.ChildViewInject;
import com.lorravex.guoshoutong.views.ProgressWebView;
import com.sinosoft.mobilebiz.chinalife.Plugins;

/**
 * 产品详情
 */
@ViewUtil.ParentViewInject(R.layout.activity_product_detail)
public class ProductDetailActivity extends MyActivity implements OnClickListener {
	/**
	 * Each annotated field is bound to the view with the given id; this class never assigns them
	 * itself and only uses them after super.onCreate returns.
	 */
	@ChildViewInject(value = R.id.titleView, tag = "标题")
	private TextView title;
	@ChildViewInject(value = R.id.go_back, tag = "返回")
	private TextView back;
	@ChildViewInject(value = R.id.action, tag = "投保按钮")
	private Button toubao;

	/**
	 * toubao2 gets its own case in onClick, and its routing differs from the title-bar toubao
	 * (R.id.action) for RISKCODE "01", "02" and "05".
	 */
	@ChildViewInject(value = R.id.btn_toubao, tag = " 底部投保按钮")
	private LinearLayout toubao2;
	@ChildViewInject(value = R.id.btn_query_ssd, tag = "试算单查询")
	private LinearLayout shiSuanDan;
	@ChildViewInject(value = R.id.btn_query_jf, tag = "缴费查询")
	private LinearLayout jiaoFei;
	@ChildViewInject(value = R.id.btn_lishichaxun, tag = "历史查询")
	private LinearLayout btn_lishichaxun;

	@ChildViewInject(value = R.id.product_title, tag = "产品详情标题")
	private TextView proTitle;

	@ChildViewInject(value = R.id.no_detail, tag = "加载失败")
	private TextView noDetail;

	@ChildViewInject(value = R.id.product_content, tag = "产品详情")
	private ProgressWebView contentWeb;
	
	/**
	 * onCreate swaps this background among pic_tab_bg_1, pic_tab_bg_2 and pic_tab_bg_3, depending
	 * on RISKCODE.
	 */
	@ChildViewInject(value = R.id.lin_tab_bg, tag = "底部按钮背景")
	private LinearLayout actionBgLin;
	
	/**
	 * ISHTML extra. For RISKCODE "05" on the R.id.action button, the value "1" leads to
	 * Plugins.toCustomInsure, and any other value opens ProductDetailIsHtml instead.
	 */
	private String ishtml;
	/**
	 * ISHTMLURL extra, passed on unchanged under the same key every time ProductDetailIsHtml is
	 * started.
	 */
	private String ishtmlurl;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Made visible and labelled 投保 (insure) here; clicks on it arrive in onClick as
		// R.id.action.
		toubao.setVisibility(View.VISIBLE);
		toubao.setText("投保");
		title.setText("产品详情");
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(ProductDetailActivity.this);
			}
		});
		proTitle.setText(getIntent().getStringExtra("PRODUCT_NAME"));
		String content = getIntent().getStringExtra("PRODUCT_CONTENT");
		
		ishtml = getIntent().getStringExtra("ISHTML");
		
		ishtmlurl = getIntent().getStringExtra("ISHTMLURL");

		// An empty description shows the noDetail text and leaves the WebView unloaded; otherwise
		// the text is hidden and the HTML is rendered.
		if (ResUtil.isEmpty(content)) {
			noDetail.setVisibility(View.VISIBLE);
		} else {
			noDetail.setVisibility(View.GONE);
			WebSettings webSettings = contentWeb.getSettings();
			webSettings.setDefaultTextEncodingName("UTF-8");
			// JavaScript is turned on so that scripts inside the product HTML run.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			// Loaded with a base URL, so a "#" or "%" in the HTML is not read as part of a data URL.
			contentWeb.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		}

		// Only these five views are given this activity as their click listener.
		toubao.setOnClickListener(this);
		// toubao2 and the three query views share onClick with toubao; each has its own case
		// there.
		toubao2.setOnClickListener(this);
		shiSuanDan.setOnClickListener(this);
		jiaoFei.setOnClickListener(this);
		btn_lishichaxun.setOnClickListener(this);

		// getExtras() is dereferenced directly, so the intent must carry extras. A missing
		// RISKCODE key gives null and falls to the last branch. Example: "05" shows shiSuanDan and
		// jiaoFei with the three-tab background. "02" hides them, shows btn_lishichaxun and uses
		// the two-tab background.
		if ("05".equals(getIntent().getExtras().get("RISKCODE"))) {
			shiSuanDan.setVisibility(View.VISIBLE);
			jiaoFei.setVisibility(View.VISIBLE);
			actionBgLin.setBackgroundResource(R.drawable.pic_tab_bg_3);

		} else if ("02".equals(getIntent().getExtras().get("RISKCODE"))) {

			shiSuanDan.setVisibility(View.GONE);
			jiaoFei.setVisibility(View.GONE);
			btn_lishichaxun.setVisibility(View.VISIBLE);
			actionBgLin.setBackgroundResource(R.drawable.pic_tab_bg_2);
		}
		else{
			// Any other RISKCODE hides both query views and uses the single-tab background.
			shiSuanDan.setVisibility(View.GONE);
			jiaoFei.setVisibility(View.GONE);
			actionBgLin.setBackgroundResource(R.drawable.pic_tab_bg_1);
			
		}
		
		if("01".equals(app.getCellType())){
			if("05".equals(getIntent().getExtras().get("RISKCODE"))){
				
			}else{
			
			}
		}
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes the screen. The event still goes on to the default handling
		// afterwards.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			IntentUtil.finishActivity(ProductDetailActivity.this);
		}

		return super.onKeyDown(keyCode, event);
	}



	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; the five ids below are the only ones handled.
		switch (v.getId()) {
		case R.id.action:
			// 投保
			if ("05".equals(getIntent().getExtras().get("RISKCODE"))) {
				// Reached only for RISKCODE "05".
				if(ishtml.equals("1")){ 
				if ("01".equals(app.getCellType())) {

					Plugins mPlugins = new Plugins();

					// Cell type "01" passes "1" and the user id, and nothing else varies. Cell
					// type "02" passes "2" with the sales-man code, user id and user name. That
					// call takes 11 arguments instead of 9, so Java resolves it to a different
					// overload.
					mPlugins.toCustomInsure(this, "1", app.getUserId_2(),
							"", "0", "EM4", "N", "3", "");

				} else if ("02".equals(app.getCellType())) {
					// The cell type "02" call needs a sales-man code; without one a toast saying
					// no agent information is shown and no plugin is started.
					if (!ResUtil.isEmpty(app.getLifeInsuranceSalesManCode())) {
						Plugins mPlugins = new Plugins();

						mPlugins.toCustomInsure(this, "2",
								app.getLifeInsuranceSalesManCode(), "", "0",
								"EM4", "N", app.getUserId_2(), app
										.getUserInfo().getName(), "3", "");
					} else {
						ToastUtils.showToast(this, "暂无专员信息");
					}
				} else {
					ToastUtils.showToast(this, "暂未支持投保");
				}
			}else{
				if ("01".equals(app.getCellType())) {
					
					// Sends the user's org number, org name, name and id, the sales-man's code and
					// name, and the sales-man's orgnum under the key "manorgname". It also sends
					// XZ "01" and the URL.
					Intent intent1 = new Intent(ProductDetailActivity.this,ProductDetailIsHtml.class);
					intent1.putExtra("orgnum",app.getUserInfo().getOrgnum());
					intent1.putExtra("orgname",app.getUserInfo().getOrgname());
					intent1.putExtra("name",app.getUserInfo().getName());
					intent1.putExtra("userid",app.getUserId_2());
					
					intent1.putExtra("mancode",app.getLifeInsuranceSalesManCode());
					intent1.putExtra("manname",app.getLifeInsuranceSaleManName());
					intent1.putExtra("manorgname",app.getLifeInsuranceSaleManorgnum());
					intent1.putExtra("XZ","01");
					intent1.putExtra("ISHTMLURL",ishtmlurl);
					startActivity(intent1);
					
				} else if ("02".equals(app.getCellType())) {
					
					// For cell type "02", the user's orgnum must be non-empty and rejected by
					// ResUtil.isDakuohao; otherwise a toast says no organization information.
					if (!ResUtil.isEmpty(app.getUserInfo().getOrgnum())&&!ResUtil.isDakuohao(app.getUserInfo().getOrgnum())) {
						
						Intent intent1 = new Intent(ProductDetailActivity.this,ProductDetailIsHtml.class);
						intent1.putExtra("orgnum",app.getUserInfo().getOrgnum());
						intent1.putExtra("orgname",app.getUserInfo().getOrgname());
						intent1.putExtra("name",app.getUserInfo().getName());
						intent1.putExtra("userid",app.getUserId_2());
						
						intent1.putExtra("mancode",app.getLifeInsuranceSalesManCode());
						intent1.putExtra("manname",app.getLifeInsuranceSaleManName());
						intent1.putExtra("manorgname",app.getLifeInsuranceSaleManorgnum());
						intent1.putExtra("XZ","01");
						intent1.putExtra("ISHTMLURL",ishtmlurl);
						startActivity(intent1);
						
					} else {
						Toast.makeText(this, "暂无机构信息", Toast.LENGTH_SHORT).show();
						
					}
				}else{ToastUtils.showToast(this, "暂未支持投保");}
	
			}
			} else if ("01".equals(getIntent().getExtras().get("RISKCODE"))) {
				// RISKCODE "01" on this button shows the same not-supported toast for every cell
				// type.
				if ("01".equals(app.getCellType())) {
					ToastUtils.showToast(this, "暂未支持投保");
				} else if ("02".equals(app.getCellType())) {
					ToastUtils.showToast(this, "暂未支持投保");
				} else {
					ToastUtils.showToast(this, "暂未支持投保");
				}

			}else if ("02".equals(getIntent().getExtras().get("RISKCODE"))) {

				LogUtil.i("tag", "跳转到寿险HTML5页面");
				// For RISKCODE "02" this button checks the sales-man's orgnum, not the user's, and
				// ignores the cell type. It then opens ProductDetailIsHtml with XZ "02".
				if (!ResUtil.isEmpty(app.getLifeInsuranceSaleManorgnum())&&!ResUtil.isDakuohao(app.getLifeInsuranceSaleManorgnum())) {
					Intent intent2 = new Intent(ProductDetailActivity.this,ProductDetailIsHtml.class);
					intent2.putExtra("orgnum",app.getUserInfo().getOrgnum());
					intent2.putExtra("orgname",app.getUserInfo().getOrgname());
					intent2.putExtra("name",app.getUserInfo().getName());
					intent2.putExtra("userid",app.getUserId_2());
					
					intent2.putExtra("mancode",app.getLifeInsuranceSalesManCode());
					intent2.putExtra("manname",app.getLifeInsuranceSaleManName());
					intent2.putExtra("manorgname",app.getLifeInsuranceSaleManorgnum());
					intent2.putExtra("XZ","02");
					intent2.putExtra("ISHTMLURL",ishtmlurl);
					startActivity(intent2);
					
				} else {
					Toast.makeText(this, "暂无机构信息", Toast.LENGTH_SHORT).show();
				}

			}else if ("03".equals(getIntent().getExtras().get("RISKCODE"))) {
				ToastUtils.showToast(this, "暂未支持投保");
			} else {
				ToastUtils.showToast(this, "暂未支持投保");
			}

			break;
		// Only shows a toast; no query is started.
		case R.id.btn_lishichaxun:
			// 历史查询

			Toast.makeText(ProductDetailActivity.this, "历史查询",Toast.LENGTH_SHORT).show();
			break;
		// Unlike R.id.action, this case does not check ishtml for RISKCODE "05", so cell types
		// "01" and "02" always go through Plugins.toCustomInsure.
		case R.id.btn_toubao:
			// 投保
			if ("05".equals(getIntent().getExtras().get("RISKCODE"))) {
				if ("01".equals(app.getCellType())) {

					Plugins mPlugins = new Plugins();

					mPlugins.toCustomInsure(this, "1", app.getUserId_2(),
							"", "0", "EM4", "N", "3", "");

				} else if ("02".equals(app.getCellType())) {
					if (!ResUtil.isEmpty(app.getLifeInsuranceSalesManCode())) {
						Plugins mPlugins = new Plugins();

						mPlugins.toCustomInsure(this, "2",
								app.getLifeInsuranceSalesManCode(), "", "0",
								"EM4", "N", app.getUserId_2(), app
										.getUserInfo().getName(), "3", "");
					} else {
						ToastUtils.showToast(this, "暂无专员信息");
					}
				} else {
					ToastUtils.showToast(this, "暂未支持投保");
				}
			} else if ("01".equals(getIntent().getExtras().get("RISKCODE"))) {
				// Here RISKCODE "01" with cell type "02" opens ProductDetailIsHtml with XZ "02".
				// R.id.action only does this for RISKCODE "02".
				if ("01".equals(app.getCellType())) {
					ToastUtils.showToast(this, "暂未支持投保");

				} else if ("02".equals(app.getCellType())) {

					LogUtil.i("tag", "跳转到寿险HTML5页面");
					// Same sales-man orgnum check as on R.id.action; if it fails, a toast says no
					// organization information.
					if (!ResUtil.isEmpty(app.getLifeInsuranceSaleManorgnum())&&!ResUtil.isDakuohao(app.getLifeInsuranceSaleManorgnum())) {
						Intent intent2 = new Intent(ProductDetailActivity.this,ProductDetailIsHtml.class);
						intent2.putExtra("orgnum",app.getUserInfo().getOrgnum());
						intent2.putExtra("orgname",app.getUserInfo().getOrgname());
						intent2.putExtra("name",app.getUserInfo().getName());
						intent2.putExtra("userid",app.getUserId_2());
						
						intent2.putExtra("mancode",app.getLifeInsuranceSalesManCode());
						intent2.putExtra("manname",app.getLifeInsuranceSaleManName());
						intent2.putExtra("manorgname",app.getLifeInsuranceSaleManorgnum());
						intent2.putExtra("XZ","02");
						intent2.putExtra("ISHTMLURL",ishtmlurl);
						startActivity(intent2);
						
					} else {
						Toast.makeText(this, "暂无机构信息", Toast.LENGTH_SHORT).show();
					}
				} else {
					ToastUtils.showToast(this, "暂未支持投保");
				}

			}else if ("02".equals(getIntent().getExtras().get("RISKCODE"))) {
				 // RISKCODE "02" only logs and shows a toast here. Example: cell type "02" shows
				 // the not-supported message, and any other cell type shows no organization
				 // information.
				 if ("02".equals(app.getCellType())) {

					LogUtil.i("tag", "跳转到寿险HTML5页面");
					ToastUtils.showToast(this, "暂未支持投保");
				} else {
					ToastUtils.showToast(this, "暂无机构信息");
				}

			}else if ("03".equals(getIntent().getExtras().get("RISKCODE"))) {
				ToastUtils.showToast(this, "暂未支持投保");
			} else {
				ToastUtils.showToast(this, "暂未支持投保");
			}
			break;
		case R.id.btn_query_ssd:
			// 试算单查询

			if ("05".equals(getIntent().getExtras().get("RISKCODE"))) {
				if ("01".equals(app.getCellType())) {

					Plugins mPlugins = new Plugins();

					// Cell type "01" passes "1" and the user id. Cell type "02" passes "2" with
					// the sales-man code, user id and user name, using 10 arguments instead of 8.
					mPlugins.toCustomInsureCont(this, "1",
							app.getUserId_2(), "", "0", "N", "3", "EM4");

				} else if ("02".equals(app.getCellType())) {
					if (!ResUtil.isEmpty(app.getLifeInsuranceSalesManCode())) {
						Plugins mPlugins = new Plugins();

						mPlugins.toCustomInsureCont(this, "2",
								app.getLifeInsuranceSalesManCode(), "", "0",
								"N", app.getUserId_2(), app.getUserInfo()
										.getName(), "3", "EM4");
					} else {
						// A missing sales-man code gives the no-agent toast for RISKCODE "05". For
						// "01" the not-supported toast is shown instead.
						ToastUtils.showToast(this, "暂无专员信息");
					}
				} else {
					ToastUtils.showToast(this, "暂未支持投保");
				}
			} else if ("01".equals(getIntent().getExtras().get("RISKCODE"))) {
				if ("01".equals(app.getCellType())) {

					Plugins mPlugins = new Plugins();

					mPlugins.toCustomInsureCont(this, "1",
							app.getUserId_2(), "", "0", "N", "3", "EM4");

				} else if ("02".equals(app.getCellType())) {
					if (!ResUtil.isEmpty(app.getLifeInsuranceSalesManCode())) {
						Plugins mPlugins = new Plugins();

						mPlugins.toCustomInsureCont(this, "2",
								app.getLifeInsuranceSalesManCode(), "", "0",
								"N", app.getUserId_2(), app.getUserInfo()
										.getName(), "3", "EM4");
					} else {
						ToastUtils.showToast(this, "暂未支持投保");
					}
				} else {
					ToastUtils.showToast(this, "暂未支持投保");
				}

			} else if ("02".equals(getIntent().getExtras().get("RISKCODE"))) {
				 if ("02".equals(app.getCellType())) {
					LogUtil.i("tag", "跳转到寿险HTML5页面");
					ToastUtils.showToast(this, "暂未支持投保");
				} else {
					ToastUtils.showToast(this, "暂未支持投保");
				}

			}
			else if ("03".equals(getIntent().getExtras().get("RISKCODE"))) {
				ToastUtils.showToast(this, "暂未支持投保");
			} else {
				ToastUtils.showToast(this, "暂未支持投保");
			}

			break;
		case R.id.btn_query_jf:
			// 缴费查询

			if ("05".equals(getIntent().getExtras().get("RISKCODE"))) {
				if ("01".equals(app.getCellType())) {

					Plugins mPlugins = new Plugins();

					mPlugins.toCustomInsurePay(this, "1",
							app.getUserId_2(), "", "0", "N", "3", "EM4");

				} else if ("02".equals(app.getCellType())) {
					if (!ResUtil.isEmpty(app.getLifeInsuranceSalesManCode())) {
						Plugins mPlugins = new Plugins();

						// Cell type "02" again swaps the user id for the sales-man code in the
						// third argument and adds the user id and name further on.
						mPlugins.toCustomInsurePay(this, "2",
								app.getLifeInsuranceSalesManCode(), "", "0",
								"N", app.getUserId_2(), app.getUserInfo()
										.getName(), "3", "EM4");
					} else {
						ToastUtils.showToast(this, "暂无专员信息");
					}
				} else {
					ToastUtils.showToast(this, "暂未支持投保");
				}
			} else if ("01".equals(getIntent().getExtras().get("RISKCODE"))) {
				if ("01".equals(app.getCellType())) {

					Plugins mPlugins = new Plugins();

					mPlugins.toCustomInsurePay(this, "1",
							app.getUserId_2(), "", "0", "N", "3", "EM4");

				} else if ("02".equals(app.getCellType())) {
					if (!ResUtil.isEmpty(app.getLifeInsuranceSalesManCode())) {
						Plugins mPlugins = new Plugins();

						mPlugins.toCustomInsurePay(this, "2",
								app.getLifeInsuranceSalesManCode(), "", "0",
								"N", app.getUserId_2(), app.getUserInfo()
										.getName(), "3", "EM4");
					} else {
						ToastUtils.showToast(this, "暂未支持投保");
					}
				} else {
					ToastUtils.showToast(this, "暂未支持投保");
				}

			}else if ("02".equals(getIntent().getExtras().get("RISKCODE"))) {
				 if ("02".equals(app.getCellType())) {

					LogUtil.i("tag", "跳转到寿险HTML5页面");
					ToastUtils.showToast(this, "暂未支持投保");
				} else {
					ToastUtils.showToast(this, "暂未支持投保");
				}

			}
			else if ("03".equals(getIntent().getExtras().get("RISKCODE"))) {
				ToastUtils.showToast(this, "暂未支持投保");
			} else {
				ToastUtils.showToast(this, "暂未支持投保");
			}

			break;
		}
	}

}
