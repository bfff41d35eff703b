/*
 * Tests the product centre: tabs per business with paged lists; where the detail buttons lead for
 * different risk codes, ISHTML flags and users; and how the online proposal URL is built. Each
 * test signs in, picks a tab, finds the visible RefreshListView and waits for the server to
 * answer. openProduct finds the first product that matches a risk code and an ISHTML value and
 * opens its detail screen. Plug-in calls are checked through the intent they start, comparing its
 * "method" extra and its "args" array in order.
 */
package com.lorravex.guoshoutong;

import static com.lorravex.guoshoutong.TestSupport.next;
import static com.lorravex.guoshoutong.TestSupport.signIn;
import static com.lorravex.guoshoutong.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorravex.guoshoutong.activities.MainActivity;
import com.lorravex.guoshoutong.activities.ProductDetailActivity;
import com.lorravex.guoshoutong.activities.ProductDetailIsHtml;
import com.lorravex.guoshoutong.models.Product;
import com.lorravex.guoshoutong.views.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 产品中心：列表与分页，详情按钮的去向，网页投保地址 */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

	@Test
	public void listsPerBusinessLoadAndPage() {
		MainActivity main = signIn("10001", "123456");
		RadioGroup tabs = main.findViewById(R.id.product_tabs);
		// Four tabs with the first one checked, so the first business shows on entry.
		assertEquals(4, tabs.getChildCount());
		assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
		RefreshListView list = shownList(main);
		// The first page holds five products.
		waitFor(() -> products(list).size() == 5);
		List<Product> first = products(list);
		assertEquals("安居家庭财产保险", first.get(0).getpName());
		// 点“加载更多”：一秒后取第2页，接在后面
		loadMore(list);
		// Page 2 adds two products, giving 7. The first five must be unchanged and still in front.
		waitFor(() -> products(list).size() == 7);
		assertEquals(first, products(list).subList(0, 5));
		assertEquals("机动车附加险组合", products(list).get(6).getpName());
		// 第3页是空的：提示，列表不变
		loadMore(list);
		// An empty third page only shows a toast, so the count stays at 7.
		waitFor(() -> "没有更多产品了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(7, products(list).size());
		// 下拉刷新：从第1页重新取
		TestSupport.pullToRefresh(list);
		// Refresh replaces the list with page 1 again, so it drops back to 5 rather than growing.
		waitFor(() -> products(list).size() == 5);
		assertEquals(first.get(4).getpName(), products(list).get(4).getpName());
		// 寿险标签显示寿险的产品
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Each tab has its own list page, so the visible list is looked up again after switching.
		RefreshListView life = shownList(main);
		waitFor(() -> products(life).size() == 5);
		assertEquals("安康终身寿险", products(life).get(0).getpName());
	}

	@Test
	public void detailButtonsRouteByRiskCodeAndCellType() {
		// 专员类型02：插件带专员代码和用户
		MainActivity main = signIn("10001", "123456");
		// Risk code 05 with ISHTML 1 goes to the plug-in, and its extra query buttons are shown.
		ProductDetailActivity car = openProduct(main, 0, "05", "1");
		assertEquals(View.VISIBLE, car.findViewById(R.id.btn_query_jf).getVisibility());
		car.findViewById(R.id.action).performClick();
		// Ten arguments here and nine for the two query buttons, which move "EM4" from fifth place
		// to the end.
		assertPlugin(car, "toCustomInsure", "2", "S3100021", "", "0", "EM4", "N", "10001", "张三", "3", "");
		car.findViewById(R.id.btn_query_ssd).performClick();
		assertPlugin(car, "toCustomInsureCont", "2", "S3100021", "", "0", "N", "10001", "张三", "3", "EM4");
		car.findViewById(R.id.btn_query_jf).performClick();
		assertPlugin(car, "toCustomInsurePay", "2", "S3100021", "", "0", "N", "10001", "张三", "3", "EM4");
		// Risk code 01 with ISHTML 0 hides the ssd button, and its action only shows a toast.
		ProductDetailActivity home = openProduct(main, 0, "01", "0");
		assertEquals(View.GONE, home.findViewById(R.id.btn_query_ssd).getVisibility());
		home.findViewById(R.id.action).performClick();
		assertEquals("暂未支持投保", ShadowToast.getTextOfLatestToast());

		// 专员类型01：插件只带用户；ISHTML不是1的车险打开网页投保；没有专员机构的寿险只提示
		main = signIn("20001", "654321");
		car = openProduct(main, 0, "05", "1");
		car.findViewById(R.id.action).performClick();
		// For this user toCustomInsure gets eight arguments; the fields that carried user 10001's
		// data are dropped.
		assertPlugin(car, "toCustomInsure", "1", "20001", "", "0", "EM4", "N", "3", "");
		ProductDetailActivity online = openProduct(main, 0, "05", "0");
		online.findViewById(R.id.action).performClick();
		// ISHTML 0 on a risk code 05 product opens the HTML page instead of the plug-in, with XZ
		// set to "01".
		assertEquals("01", next(online, ProductDetailIsHtml.class).getIntent().getStringExtra("XZ"));
		ProductDetailActivity life = openProduct(main, 1, "02", "0");
		life.findViewById(R.id.action).performClick();
		assertEquals("暂无机构信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlinePageKeyAndDataComeFromUser() throws Exception {
		MainActivity main = signIn("10001", "123456");
		// Tab 1, risk code 02 and ISHTML 0 lead to the HTML proposal page for user 10001.
		ProductDetailActivity life = openProduct(main, 1, "02", "0");
		life.findViewById(R.id.action).performClick();
		ProductDetailIsHtml page = next(life, ProductDetailIsHtml.class);
		String url = shadowOf((WebView) page.findViewById(R.id.product_content)).getLastLoadedUrl();
		// The whole URL must match: the proposal address, followed by the key, data and interfere
		// parameters in that order.
		Matcher m = Pattern.compile("http://127\\.0\\.0\\.1:8080/online/life/proposal\\.do"
				+ "\\?key=(.*)&data=(.*)&interfere=(.*)").matcher(url);
		assertTrue(url, m.matches());
		// key is Base64 of the user's handler and branch fields, joined as a query string and
		// ending with insuranceType 02.
		assertEquals("handlerCode=S3100021&handlerName=王五&handlerOrgnum=3110100&BackName=张三"
				+ "&BackOrgnum=3110000&BackOrgname=上海市分公司&userId=10001&insuranceType=02",
				new String(Base64.getDecoder().decode(m.group(1)), StandardCharsets.UTF_8));
		// data must be the MD5 of key, "gst" and interfere joined in that order. %032x writes it
		// as 32 lowercase hex digits and keeps the leading zeros that BigInteger drops.
		byte[] md5 = MessageDigest.getInstance("MD5")
				.digest((m.group(1) + "gst" + m.group(3)).getBytes(StandardCharsets.UTF_8));
		assertEquals(String.format("%032x", new BigInteger(1, md5)), m.group(2));
	}

	/** 产品中心当前显示的列表 */
	private static RefreshListView shownList(Activity main) {
		ViewGroup pages = main.findViewById(R.id.product_pages);
		// Returns the list inside the first visible page, and fails if every page is hidden.
		for (int i = 0; i < pages.getChildCount(); i++) {
			if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
				return (RefreshListView) pages.getChildAt(i).findViewById(R.id.product_list);
			}
		}
		throw new AssertionError("no product list shown");
	}

	private static List<Product> products(RefreshListView list) {
		List<Product> out = new ArrayList<Product>();
		// Keeps only Product items, which skips header and footer rows whose items are not
		// products.
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof Product) {
				out.add((Product) list.getItemAtPosition(i));
			}
		}
		return out;
	}

	/** 点列表底部的“加载更多”，等过请求前的一秒 */
	private static void loadMore(RefreshListView list) {
		// The last position is the load-more footer; the one-second idle covers the delay before
		// the request.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** 点险种标签，再点第一个险种代码和ISHTML相符的产品 */
	private static ProductDetailActivity openProduct(MainActivity main, int tab, String riskCode, String ishtml) {
		((RadioGroup) main.findViewById(R.id.product_tabs)).getChildAt(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		RefreshListView list = shownList(main);
		// A one-element array lets the lambda report the position it found, since a lambda may
		// only capture effectively final locals.
		int[] at = { -1 };
		// Polls until the wanted product is loaded, because the list fills asynchronously.
		waitFor(() -> {
			for (int i = 0; i < list.getCount(); i++) {
				Object item = list.getItemAtPosition(i);
				if (item instanceof Product && riskCode.equals(((Product) item).getRiskCode())
						&& ishtml.equals(((Product) item).getIshtml())) {
					at[0] = i;
					return true;
				}
			}
			return false;
		});
		// The found position is also passed as the row id.
		list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], at[0]);
		return next(main, ProductDetailActivity.class);
	}

	private static void assertPlugin(Activity from, String method, String... args) {
		// Compares the next started activity's class, then its method extra, then the whole
		// argument array in order, so a length difference also fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals("com.sinosoft.mobilebiz.chinalife.PluginActivity", intent.getComponent().getClassName());
		assertEquals(method, intent.getStringExtra("method"));
		assertArrayEquals(args, intent.getStringArrayExtra("args"));
	}
}
