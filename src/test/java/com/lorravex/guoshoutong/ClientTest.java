/*
 * Robolectric tests of the client query tab, run as user 10001 against the stub server. Most tests
 * go through open, which signs in, switches to the tab and taps a menu row. They then drive the
 * started screen and wait for asynchronous loads with TestSupport.waitFor. Names, counts and codes
 * expected here come from the stub server's client data. The search tests build the search screen
 * directly and need main set first.
 */
package com.lorravex.guoshoutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorravex.guoshoutong.activities.ClientDetailActivity2;
import com.lorravex.guoshoutong.activities.ClientQueryActivity;
import com.lorravex.guoshoutong.activities.ClientQueryPiZhuActivity;
import com.lorravex.guoshoutong.activities.MainActivity;
import com.lorravex.guoshoutong.activities.PolicyClientQueryActivity3;
import com.lorravex.guoshoutong.activities.QueryKHJLlistActivity;
import com.lorravex.guoshoutong.activities.QueryKHJYActivity2;
import com.lorravex.guoshoutong.activities.QueryKHJYSTActivity;
import com.lorravex.guoshoutong.models.Client;
import com.lorravex.guoshoutong.models.Client2;
import com.lorravex.guoshoutong.models.Policy;
import com.lorravex.guoshoutong.views.ClearEditText;
import com.lorravex.guoshoutong.views.PizhuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** 客户查询 tab: each row of KeHuQueryFragment as user 10001 runs it. */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {

	/**
	 * open or a test's own sign-in sets this field; search uses it as the intent's context, so it
	 * must be set before search runs.
	 */
	private MainActivity main;

	/** Signs in as 10001, opens the 客户查询 tab and taps the given row. */
	private <T extends Activity> T open(int row, Class<T> cls) {
		main = TestSupport.signIn("10001", "123456");
		main.findViewById(R.id.keju_quey).performClick();
		// Idling the main looper runs the pending tab switch, so the menu list exists before it is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = main.findViewById(R.id.list_query);
		// Adapter positions count the header views first, so menu row r sits at r plus the header
		// count; with one header, row 2 is position 3.
		menu.performItemClick(null, row + menu.getHeaderViewsCount(), 0);
		return TestSupport.next(main, cls);
	}

	private static int rows(ListView list) {
		// Counts data rows only: a list with one header, one footer and a getCount of 12 has 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static Object row(ListView list, int i) {
		return list.getItemAtPosition(i + list.getHeaderViewsCount());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the list's 加载更多 footer and lets its delayed load run. */
	private static void loadMore(ListView list) {
		// The footer comes after all data rows, so the last adapter position is the footer view,
		// and clicking it runs its click listener.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		// Advancing the main looper clock by one second lets posts delayed up to that long run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void clientQueryPagesPerBusiness() {
		ClientQueryActivity a = open(0, ClientQueryActivity.class);
		assertEquals("客户查询", text(a, R.id.titleView));
		assertEquals(4, ((RadioGroup) a.findViewById(R.id.client_query_tabs)).getChildCount());
		ListView list = a.findViewById(R.id.list_query_kh);
		// 财险 first: all twelve clients hold one, ten a page.
		TestSupport.waitFor(() -> rows(list) == 10);
		loadMore(list);
		TestSupport.waitFor(() -> rows(list) == 12);
		loadMore(list);
		TestSupport.waitFor(() -> "没有更多客户了".equals(ShadowToast.getTextOfLatestToast()));
		// A refresh reloads page 1 alone.
		TestSupport.pullToRefresh(list);
		TestSupport.waitFor(() -> rows(list) == 10);
		assertEquals("赵一", ((Client) row(list, 0)).getClientName());
		// 寿险: the four clients with a life policy.
		((RadioGroup) a.findViewById(R.id.client_query_tabs)).getChildAt(1).performClick();
		TestSupport.waitFor(() -> rows(list) == 4);
		assertEquals("赵一", ((Client) row(list, 0)).getClientName());
	}

	@Test
	public void typeButtonsFilterTheLoadedClients() {
		ClientQueryActivity a = open(0, ClientQueryActivity.class);
		ListView list = a.findViewById(R.id.list_query_kh);
		TestSupport.waitFor(() -> rows(list) == 10);
		RadioGroup types = a.findViewById(R.id.client_query_res);
		List<Object> tags = new ArrayList<>();
		// Buttons from 1 onward carry the client types as tags; button 0 is checked separately,
		// since it shows every loaded row.
		for (int i = 1; i < types.getChildCount(); i++) {
			tags.add(types.getChildAt(i).getTag());
		}
		// The three typed counts, 6 + 2 + 2, add up to the 10 rows shown by button 0.
		int[] expected = {10, 6, 2, 2};
		// Clicking from the last button down to button 0 ends with every row shown again. Each
		// count is asserted with no wait, so the filter works on the ten rows already loaded.
		for (int i = types.getChildCount() - 1; i >= 0; i--) {
			types.getChildAt(i).performClick();
			assertEquals(expected[i], rows(list));
			for (int r = 0; r < rows(list); r++) {
				String type = ((Client) row(list, r)).getUserType();
				// Each client's type has its own button.
				assertTrue(type, tags.contains(type));
				assertTrue(i == 0 || type.equals(types.getChildAt(i).getTag()));
			}
		}
	}

	@Test
	public void clientDetailPostilAndPolicies() {
		ClientQueryActivity q = open(0, ClientQueryActivity.class);
		ListView list = q.findViewById(R.id.list_query_kh);
		TestSupport.waitFor(() -> rows(list) == 10);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		ClientDetailActivity2 a = TestSupport.next(q, ClientDetailActivity2.class);
		assertEquals("赵一", text(a, R.id.client_name));
		assertEquals("居民身份证", text(a, R.id.client_detail_khzjlb));
		assertEquals("KH0001", text(a, R.id.client_detail_tbrid));
		assertEquals("13800000001", text(a, R.id.client_detail_lxdh1));

		a.findViewById(R.id.pizhu).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PizhuDialog);
		PizhuDialog dialog = (PizhuDialog) ShadowDialog.getLatestDialog();
		EditText content = dialog.findViewById(R.id.pizhu_content);
		assertEquals("", content.getText().toString());
		content.setText("月底前回访");
		dialog.findViewById(R.id.pizhu_submit).performClick();
		TestSupport.waitFor(() -> "批注提交成功".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.pizhu).performClick();
		// A second tap must open a new dialog, and that dialog shows the text just submitted.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PizhuDialog
				&& ShadowDialog.getLatestDialog() != dialog);
		assertEquals("月底前回访", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pizhu_content))
				.getText().toString());

		a.findViewById(R.id.btn_back).performClick();
		// In this flow the back button starts the policy list screen rather than only closing the
		// detail.
		PolicyClientQueryActivity3 p = TestSupport.next(a, PolicyClientQueryActivity3.class);
		ListView policies = p.findViewById(R.id.list_client_policy);
		TestSupport.waitFor(() -> rows(policies) == 2);
		assertEquals("P010510001", ((Policy) row(policies, 0)).getPolicyNo());
	}

	@Test
	public void clientPostilsListTheAnnotatedClients() {
		ClientQueryPiZhuActivity a = open(1, ClientQueryPiZhuActivity.class);
		assertEquals("客户批注查询", text(a, R.id.titleView));
		ListView list = a.findViewById(R.id.list_client_pizhu);
		TestSupport.waitFor(() -> rows(list) > 0);
		List<String> names = new ArrayList<>();
		for (int r = 0; r < rows(list); r++) {
			names.add(((Client) row(list, r)).getClientName());
		}
		// Only annotated clients appear: 钱二 and 郑七 are listed and 孙三 is not; names.toString()
		// serves as the failure message.
		assertTrue(names.toString(), names.contains("钱二") && names.contains("郑七") && !names.contains("孙三"));
		list.performItemClick(null, names.indexOf("钱二") + list.getHeaderViewsCount(), 0);
		ClientDetailActivity2 d = TestSupport.next(a, ClientDetailActivity2.class);
		assertEquals("KH0002", text(d, R.id.client_detail_tbrid));
	}

	@Test
	public void idTypeCodesShowTheirNames() {
		// A code missing from this map maps to null and fails the assertion, so the map must cover
		// every code the twelve clients carry.
		Map<String, String> names = Map.of("1", "居民身份证", "2", "居民户口薄", "3", "驾驶证", "4", "军官证",
				"8", "中国因私护照", "16", "香港身份证", "19", "出生证明", "20", "营业执照");
		ClientQueryActivity q = open(0, ClientQueryActivity.class);
		ListView list = q.findViewById(R.id.list_query_kh);
		TestSupport.waitFor(() -> rows(list) == 10);
		loadMore(list);
		TestSupport.waitFor(() -> rows(list) == 12);
		// Every code the server's clients carry shows its name.
		for (int r = 0; r < 12; r++) {
			Client c = (Client) row(list, r);
			Intent i = new Intent(q, ClientDetailActivity2.class).putExtra("CLIENT", c);
			ClientDetailActivity2 d = Robolectric.buildActivity(ClientDetailActivity2.class, i).setup().get();
			// getID_TYPE_NAME holds the code here, and the screen must show the name that code
			// maps to.
			assertEquals(names.get(c.getID_TYPE_NAME()), text(d, R.id.client_detail_khzjlb));
		}
	}

	@Test
	public void clientManagementSummarySearchAndView() {
		QueryKHJYActivity2 a = open(2, QueryKHJYActivity2.class);
		assertEquals("客户经营查询", text(a, R.id.titleView));
		TestSupport.waitFor(() -> text(a, R.id.kehu_num).equals("总12人"));
		// Percentages are of the 12 total: 4 of 12 shows as 33%, 12 of 12 as 100% and 0 as 0%.
		assertEquals("客户:4人，覆盖率33%", text(a, R.id.kehu_tv));
		assertEquals("保单:4人，客均1件", text(a, R.id.baodan_tv));
		assertEquals("车险客户:12人，覆盖率100%", text(a, R.id.chexian_tv));
		assertEquals("家财客户:0人，覆盖率0%", text(a, R.id.jiacai_tv));

		a.findViewById(R.id.btn_search).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		QueryKHJLlistActivity s = TestSupport.next(a, QueryKHJLlistActivity.class);
		((EditText) s.findViewById(R.id.et_key)).setText("小");
		s.findViewById(R.id.btn_search_go).performClick();
		ListView list = s.findViewById(R.id.list_query_kh_key);
		TestSupport.waitFor(() -> rows(list) == 1);
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();

		QueryKHJYSTActivity v = TestSupport.next(s, QueryKHJYSTActivity.class);
		assertEquals("李小四", text(v, R.id.kehu_name));
		TestSupport.waitFor(() -> text(v, R.id.kehu_jj).equals("高"));
		// Holds 财险 and 寿险: protection L3, high economy with room to grow.
		assertEquals("良好", text(v, R.id.kehu_bz));
		assertEquals("强", text(v, R.id.kehu_kz));
		assertEquals("保单:1件", text(v, R.id.baodan));
		assertEquals("件均首期保费:6,200元", text(v, R.id.baofei));
		assertEquals("车险:1件", text(v, R.id.chexian_num));
	}

	/** Starts the search screen of the type, lets fill set its inputs, searches; the names found. */
	private List<String> search(int type, Consumer<QueryKHJLlistActivity> fill) {
		// The type extra picks the search mode, so no tap through the search button's list is
		// needed.
		Intent i = new Intent(main, QueryKHJLlistActivity.class).putExtra("type", type);
		QueryKHJLlistActivity s = Robolectric.buildActivity(QueryKHJLlistActivity.class, i).setup().get();
		fill.accept(s);
		// Clearing toasts first keeps a toast from an earlier search from ending the wait or being
		// returned.
		ShadowToast.reset();
		s.findViewById(R.id.btn_search_go).performClick();
		ListView list = s.findViewById(R.id.list_query_kh_key);
		TestSupport.waitFor(() -> rows(list) > 0 || ShadowToast.getTextOfLatestToast() != null);
		List<String> names = new ArrayList<>();
		for (int r = 0; r < rows(list); r++) {
			names.add(((Client2) row(list, r)).getClientName());
		}
		// With no rows, the result is a one-element list of the toast text, so callers compare
		// names and messages the same way.
		return names.isEmpty() ? List.of(ShadowToast.getTextOfLatestToast()) : names;
	}

	private static Consumer<QueryKHJLlistActivity> set(int id, String value) {
		return s -> ((TextView) s.findViewById(id)).setText(value);
	}

	@Test
	public void eachSearchTypeFindsTheClientsItsKeyNames() {
		main = TestSupport.signIn("10001", "123456");
		// Each line runs one search type with its input. The lists are compared in order, so the
		// server's result order matters as well as membership.
		assertEquals(List.of("李小四"), search(0, set(R.id.et_key, "小")));
		assertEquals(List.of("郑七", "王八"), search(1, set(R.id.et_key, "P0404")));
		assertEquals(List.of("钱二", "周五", "郑七", "陈十"), search(2, set(R.id.et_key, "中等")));
		// Type 3 takes a from and to count in qizhijian and zhongzhijian; the range 1 to 1 finds
		// four clients.
		assertEquals(List.of("冯九", "陈十", "褚晓", "卫东"),
				search(3, set(R.id.qizhijian, "1").andThen(set(R.id.zhongzhijian, "1"))));
		assertEquals(List.of("赵一", "郑七", "褚晓"), search(4, set(R.id.et_key, "3")));
		assertEquals(List.of("吴六", "王八", "卫东"),
				search(5, set(R.id.qizhi_time, "2026-06-01").andThen(set(R.id.zhongzhi_time, "2026-06-30"))));
	}

	@Test
	public void aSearchThatFindsNoneEmptiesTheList() {
		main = TestSupport.signIn("10001", "123456");
		Intent i = new Intent(main, QueryKHJLlistActivity.class).putExtra("type", 3);
		QueryKHJLlistActivity s = Robolectric.buildActivity(QueryKHJLlistActivity.class, i).setup().get();
		ListView list = s.findViewById(R.id.list_query_kh_key);
		set(R.id.qizhijian, "1").andThen(set(R.id.zhongzhijian, "1")).accept(s);
		s.findViewById(R.id.btn_search_go).performClick();
		// The first range fills the list with four rows, so the later empty result has rows to
		// clear.
		TestSupport.waitFor(() -> rows(list) == 4);
		set(R.id.qizhijian, "9").andThen(set(R.id.zhongzhijian, "9")).accept(s);
		ShadowToast.reset();
		s.findViewById(R.id.btn_search_go).performClick();
		TestSupport.waitFor(() -> "没有更多客户了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(list));
	}

	@Test
	public void emptySearchesOnlyToast() {
		main = TestSupport.signIn("10001", "123456");
		String[] toasts = {"搜索内容不能为空", "搜索内容不能为空", "搜索内容不能为空", "搜索件数不能为空",
				"搜索内容不能为空", "搜索时间不能为空"};
		for (int type = 0; type < 6; type++) {
			// The clear icon shows while the field holds text and a tap on it empties the field.
			assertEquals(List.of(toasts[type]), search(type, s -> {
				ClearEditText key = s.findViewById(R.id.et_key);
				key.setText("张");
				assertNotNull(key.getCompoundDrawables()[2]);
				// This x sits one pixel left of the inner edge of the right padding, inside the
				// icon's hit band as long as the icon is wider than one pixel.
				float x = key.getWidth() - key.getPaddingRight() - 1;
				// ClearEditText reacts only to ACTION_UP and does not check y, so a single UP
				// event at y 1 is enough.
				key.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 1, 0));
				assertEquals("", key.getText().toString());
				assertNull(key.getCompoundDrawables()[2]);
			}));
		}
	}
}
