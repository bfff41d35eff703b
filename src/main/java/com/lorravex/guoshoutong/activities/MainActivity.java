/*
 * Hosts the home screen, where every tab click goes through onClick: it hides each fragment
 * created so far, then adds or shows the one for the tapped tab and sets the title and background
 * to match. The unread-message badge is placed and seeded in initMessage. After that, the
 * MessageFragment callbacks onReaded, onClear and onAddCount keep it current through the shared
 * count field. A download URL is fetched at creation and read later when the setting1 tab is
 * tapped, to either launch another installed app or offer to download it. Back must be pressed
 * twice within two seconds to leave.
 */
package com.lorravex.guoshoutong.activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.fragments.KeHuQueryFragment;
import com.lorravex.guoshoutong.fragments.MessageFragment;
import com.lorravex.guoshoutong.fragments.ProductFragment2;
import com.lorravex.guoshoutong.fragments.QueryFragment;
import com.lorravex.guoshoutong.fragments.SettingFragment;
import com.lorravex.guoshoutong.models.Message;
import com.lorravex.guoshoutong.models.YwyTjApkUrlReq;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.LogUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ToastUtils;
import com.lorravex.guoshoutong.utils.UrlUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;
import com.lorravex.guoshoutong.views.UpdateTipDialog_YeWuYuan;

/**
 * 国寿通首页
 *
 */
@ViewUtil.ParentViewInject(R.layout.activity_main)
public class MainActivity extends MyActivity implements View.OnClickListener ,MessageFragment.OnMessageReadedListener{
	/**
	 * Badge cap: 150 unread shows "99+", 99 unread shows "99".
	 */
	public static final int COUNT_WEIDU = 99;	//未读消息显示上限99
	@ViewUtil.ChildViewInject(tag = "设置", value = R.id.action)
    public  TextView action;
    @ViewUtil.ChildViewInject(tag = "返回", value =R.id.go_back)
     private TextView back;
    @ViewUtil.ChildViewInject(tag = "消息提示", value =R.id.count)
    public  TextView mesCount;
    @ViewUtil.ChildViewInject(tag = "消息中心", value =R.id.message)
     private RadioButton messageRb;
    @ViewUtil.ChildViewInject(tag = "业务查询", value =R.id.query)
     private RadioButton queryRb;
    @ViewUtil.ChildViewInject(tag = "客户查询", value =R.id.keju_quey)
    private RadioButton keju_quey;
    @ViewUtil.ChildViewInject(tag = "系统配置", value =R.id.setting)
     private RadioButton settingRb;
    @ViewUtil.ChildViewInject(tag = "系统配置", value =R.id.setting1)
    private RadioButton settingRb1;
    @ViewUtil.ChildViewInject(tag = "产品中心", value =R.id.product)
     private RadioButton productRb;
    @ViewUtil.ChildViewInject(tag = "title", value =R.id.titleView)
     private TextView title;//标题
    @ViewUtil.ChildViewInject(tag = "tabs", value =R.id.bottom_tabs)
     private RadioGroup rg;
    @ViewUtil.ChildViewInject(tag = "container", value =R.id.container)
     private LinearLayout container;
     /**
      * Time of the last back press that showed the exit toast; starting at 0 makes the first press
      * always far more than waitTime (2000 ms) later, so it only warns.
      */
     private long touchTime = 0;		//点击时间点
     private long waitTime = 2000;		//等待时间
     /**
      * Index into the bottom tab group of the tab clicked at startup by initUI.
      */
     private int currentindex = 0;		//当前按钮索引
     /**
      * Unread total shared by initMessage and the three listener callbacks; every badge text is
      * derived from it.
      */
     public int count = 0;   //消息条数
     /**
      * Each fragment field is created on the first tap of its tab and reused afterwards, so a tab
      * keeps its state while hidden; hideFragments treats null as not yet added.
      */
     private ProductFragment2 productFrag;   //产品fragment
     private QueryFragment queryFrag;		//查询fragment
     private KeHuQueryFragment keHuQueryFragment;//客户查询
     private MessageFragment messageFrag;				//消息fragment
     private SettingFragment settingFrag;				//设置fragment

     private SettingFragment settingFrag1;				//设置fragment

     /**
      * Reset on each setting1 tap from the package lookup; null when the other app is not
      * installed.
      */
     private PackageInfo packageInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The injected view fields are used right after this call, so they are filled by then.
        super.onCreate(savedInstanceState);
        // The back button is hidden; leaving this screen goes through onKeyDown instead.
        back.setVisibility(View.GONE);
        initUI();
        // The request runs asynchronously; onCreate does not wait for its reply.
        getApkUrl();
    }

    /**
     * Stays null until the reply arrives, so a setting1 tap before then takes the failure-toast
     * path.
     */
    private String apkUrl = null;
    private void getApkUrl() {
        new NetAsyncThread(this, UrlUtil.RequestType.YWY_TJ_APK_URL, new YwyTjApkUrlReq(), new OnResponseListener() {

            @Override
            public void onResult(String result) {
                // Drops the first and last character of the response, so a 12-character reply
                // keeps the 10 between. A failed request ("") leaves apkUrl null, as it is until
                // this runs.
                if (result.length() > 1) apkUrl = result.substring(1,result.length()-1);
            }
        }).startReq(true);
    }

    @SuppressLint("NewApi")
	private void initUI(){
        // Turns the title-bar action into an icon-only button: text cleared, selector drawn on the
        // left, background removed; setBounds is needed because setCompoundDrawables draws nothing
        // without bounds, unlike the WithIntrinsicBounds variant.
        action.setVisibility(View.VISIBLE);		//显示设置按钮
        action.setText("");
        Drawable img_off = this.getResources().getDrawable(R.drawable.selector_tab_setting);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        action.setCompoundDrawables(img_off,null,null,null);
        action.setBackground(null);
        // Listeners are set before the performClick below; otherwise the startup click would not
        // reach onClick and no fragment would appear.
        productRb.setOnClickListener(this);
        queryRb.setOnClickListener(this);
        messageRb.setOnClickListener(this);
        settingRb.setOnClickListener(this);
        settingRb1.setOnClickListener(this);
        keju_quey.setOnClickListener(this);
        action.setOnClickListener(this);
        // Clicking child 0 runs onClick for that tab, which creates its fragment, shows it and
        // sets the title.
        rg.getChildAt(currentindex).performClick();
        initMessage();
	}
	/**初始化显示消息条数*/
    private void initMessage() {
        // Badge margins inside its RelativeLayout: the left margin is four fifths of the screen
        // width minus 45 px, e.g. 1080/5*4-45 = 819; the bottom margin is five eighths of the tab
        // bar height, e.g. 96*5/8 = 60.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mesCount.getLayoutParams();
        params.leftMargin = screenWidth/5*4-45;
        int tabHeight = (int) getResources().getDimension(R.dimen.tab_bar_height);
        params.bottomMargin = tabHeight*5/8;
        mesCount.setLayoutParams(params);
        count = new Message().getNewMessageCount(app.getDbHelper(), app.getMessages());
        LogUtil.i("新消息条数",count+"条");
        // With a count of 0 or less the badge keeps the visibility given by the layout.
        if (count > 0) {
            mesCount.setVisibility(View.VISIBLE);
            if (count <= COUNT_WEIDU) {
                mesCount.setText(""+count);
            } else {
                mesCount.setText(COUNT_WEIDU+"+");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch commits this one transaction after hideFragments has filled it, so the
        // previous page is hidden and only the chosen one shows; commitAllowingStateLoss lets the
        // commit run even after state has been saved.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        hideFragments(ft);
        switch (v.getId()) {
            case R.id.product: {
                title.setText(productRb.getText().toString());
                container.setBackgroundColor(Color.WHITE);
                if (productFrag == null) {
                    productFrag = new ProductFragment2();
                    ft.add(R.id.container, productFrag);
                } else {
                    ft.show(productFrag);
                }
                ft.commitAllowingStateLoss();

                break;
            }
            case R.id.keju_quey: {
                title.setText(keju_quey.getText().toString());
                // Product and message pages get a white background, the other pages 0xf6f6f6f6.
                container.setBackgroundColor(0xf6f6f6f6);
                if (keHuQueryFragment == null) {
                    keHuQueryFragment = new KeHuQueryFragment();
                    ft.add(R.id.container, keHuQueryFragment);
                } else {
                    ft.show(keHuQueryFragment);
                }
                ft.commitAllowingStateLoss();
                break;
            }
            case R.id.query: {
                title.setText(queryRb.getText().toString());
                container.setBackgroundColor(0xf6f6f6f6);
                if (queryFrag == null) {
                    queryFrag = new QueryFragment();
                    ft.add(R.id.container, queryFrag);
                } else {
                    ft.show(queryFrag);
                }
                ft.commitAllowingStateLoss();
                break;
            }
            case R.id.message: {
                title.setText(messageRb.getText().toString());
                container.setBackgroundColor(Color.WHITE);
                if (messageFrag == null) {
                    // This activity is passed in and implements the fragment's
                    // OnMessageReadedListener callbacks at the end of this class.
                    messageFrag = new MessageFragment(this);
                    ft.add(R.id.container, messageFrag);
                } else {
                    ft.show(messageFrag);
                }

                ft.commitAllowingStateLoss();
                break;
            }
            case R.id.action:
                // performClick checks the setting radio button in the group; the nested onClick
                // pass for R.id.setting matches no case and commits nothing.
                settingRb.performClick();
                title.setText("设置");
                container.setBackgroundColor(0xf6f6f6f6);
                if (settingFrag == null) {
                    settingFrag = new SettingFragment();
                    ft.add(R.id.container, settingFrag);
                } else {
                    ft.show(settingFrag);
                }
                ft.commitAllowingStateLoss();
                break;
            // This tab has no page of its own: it switches to the product tab, then either
            // launches the other app or offers its download.
            case R.id.setting1: {
                productRb.setChecked(true);
                title.setText(productRb.getText().toString());
                container.setBackgroundColor(Color.WHITE);
                if (productFrag == null) {
                    productFrag = new ProductFragment2();
                    ft.add(R.id.container, productFrag);
                } else {
                    ft.show(productFrag);
                }
                ft.commitAllowingStateLoss();
                // An empty URL (request failed or not yet answered) ends here with a toast, after
                // the product page is already shown.
                if (ResUtil.isEmpty(apkUrl)) {
                    ToastUtils.showToast(this,"业务员推荐下载失败");
                    break;
                }
                try {
                    // The lookup only decides whether the package is installed;
                    // NameNotFoundException means it is not and leaves packageInfo null.
                    packageInfo = getPackageManager().getPackageInfo("com.example.chinalife_clerk", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    packageInfo = null;
                    e.printStackTrace();
                }
                // Cell type "02" launches with Frag "S", a channel and Jobno, and "01" with Frag
                // "C" and Idcode; both pass app.getUserId_2(). Any other cell type stops after the
                // product page.
                if ("02".equals(app.getCellType())) {
                    if (packageInfo != null) {
                        ComponentName comp = new ComponentName("com.example.chinalife_clerk", "com.example.chinalife_clerk.MainActivity");
                        Intent intent = new Intent();
                        intent.putExtra("Frag", "S");
                        intent.putExtra("BussChannel", "01");
                        intent.putExtra("Jobno", app.getUserId_2());
                        intent.putExtra("Environmental", "PROD");
                        intent.setComponent(comp);
                        startActivity(intent);
                    } else {
                        // When the app is missing, the dialog offers the fetched apkUrl, with
                        // update type "0".
                        UpdateTipDialog_YeWuYuan yewuyuan = new UpdateTipDialog_YeWuYuan(this, "是否下载？", apkUrl, R.style.myDialog_loading);
                        yewuyuan.setUpdateType("0");
                        yewuyuan.show();
                    }

                    break;
                }
                if ("01".equals(app.getCellType())) {
                    if (packageInfo != null) {
                        ComponentName comp = new ComponentName("com.example.chinalife_clerk", "com.example.chinalife_clerk.MainActivity");
                        Intent intent = new Intent();
                        intent.putExtra("Frag", "C");
                        intent.putExtra("Idcode", app.getUserId_2());
                        intent.putExtra("Environmental", "PROD");
                        intent.setComponent(comp);
                        startActivity(intent);
                    } else {
                        UpdateTipDialog_YeWuYuan yewuyuan = new UpdateTipDialog_YeWuYuan(this, "是否下载？", apkUrl, R.style.myDialog_loading);
                        yewuyuan.setUpdateType("0");
                        yewuyuan.show();
                    }
                }
            }

            break;
            default:
            	break;
        }
    }
    /**界面重建时各标签和fragment都由onCreate重新建立，不留旧的状态，免得恢复的fragment叠在新建的上面*/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }
    /**隐藏所有fragment*/
    private void hideFragments(FragmentTransaction transaction) {
        // Fragments still null were never added, so they are skipped.
        if (productFrag != null) {
            transaction.hide(productFrag);
        }
        if (queryFrag != null) {
            transaction.hide(queryFrag);
        }
        if (messageFrag != null) {
            transaction.hide(messageFrag);
        }
        if (settingFrag != null) {
            transaction.hide(settingFrag);
        }
        if (keHuQueryFragment != null) {
            transaction.hide(keHuQueryFragment);
        }

    }
    /**重写back键监听
     * 两次退出应用*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back key-down is handled here; other keys go to super. Example: presses 1500 ms
        // apart are under waitTime, so the second one exits; presses 2500 ms apart each just show
        // the toast again.
        boolean consumed = false;
        // 双击back键，退出应用
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis(); // 当按下返回键时，获得当前时间保存在currentTime中
            if(currentTime - touchTime >= waitTime) { 	// 两次按下时间不小于waitTime，则不退出
                ToastUtils.showToast(this, "再按一次退出");
                touchTime = currentTime; // 同时touchTime等于currentTime
            }
            else {
                // Data is cleared before finish and System.exit, because exit ends the process at
                // once.
                app.clearData();
            	this.finish();
                System.exit(0);
            }
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
    @Override
    public void onReaded() {
    	// One message read: 100 drops to 99 and shows "99"; at 0 the badge is hidden.
    	count --;
    	if (count <= COUNT_WEIDU) {
    		if (count == 0) {
    			mesCount.setVisibility(View.GONE);
    		} else {
    			mesCount.setVisibility(View.VISIBLE);
    			mesCount.setText(""+count);
    		}
    	} else {
    		mesCount.setText(COUNT_WEIDU+"+");
    	}
    }
	
	@Override
	public void onClear() {
		// Clearing all messages zeroes the total and hides the badge outright.
		count = 0;
		mesCount.setVisibility(View.GONE);
	}
	
	@Override
	public void onAddCount(int count) {
		// The parameter shadows the field, so this.count is the running total; e.g. 95 plus 10
		// gives 105, shown as "99+".
		this.count += count;
		mesCount.setVisibility(View.VISIBLE);
		if (this.count > COUNT_WEIDU) {
			mesCount.setText(COUNT_WEIDU+"+");
		} else{
			mesCount.setText(this.count+"");
		}
	}
}
