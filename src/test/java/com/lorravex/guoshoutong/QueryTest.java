/*
 * Runs each row of the business query menu as user 10001 and checks the screen or plug-in call it
 * leads to. The rows cover policy pages per business with paging and rotation, summed premiums and
 * fees, outlets and postils. tapRow signs in, opens the query menu and clicks a row by position;
 * open then builds the activity that the click asked for. The policy tests read the static
 * PolicyQueryFragment.items and ChildriskCode, which hold whatever the last page queried. That is
 * why the waits compare the size of items.
 */
package com.lorravex.guoshoutong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorravex.guoshoutong.activities.MainActivity;
import com.lorravex.guoshoutong.activities.PolicyQueryActivity2;
import com.lorravex.guoshoutong.activities.PolicyQueryPiZhuActivity;
import com.lorravex.guoshoutong.activities.ShouruQueryActivity2;
import com.lorravex.guoshoutong.activities.WangdianQueryActivity;
import com.lorravex.guoshoutong.activities.YejiQueryActivity2;
import com.lorravex.guoshoutong.fragments.PolicyQueryFragment;
import com.lorravex.guoshoutong.models.Policy;
import com.lorravex.guoshoutong.models.Shouru;
import com.lorravex.guoshoutong.models.Wangdian;
import com.lorravex.guoshoutong.models.Yeji;
import com.lorravex.guoshoutong.views.PizhuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 业务查询: each row of QueryFragment as user 10001 runs it. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {

	/**
	 * Set by tapRow. Later steps read the intents this home screen started.
	 */
	private MainActivity main;

	/** Signs in as 10001, opens 业务查询 and taps the given row. */
	private void tapRow(int row) {
		main = TestSupport.signIn("10001", "123456");
		main.findViewById(R.id.query).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = main.findViewById(R.id.list_query);
		// A ListView counts header rows first, so the row index is moved past them. No view and id
		// 0 are passed.
		menu.performItemClick(null, row + menu.getHeaderViewsCount(), 0);
	}

	private <T extends Activity> T open(int row, Class<T> cls) {
		tapRow(row);
		return TestSupport.next(main, cls);
	}

	private static ListView policyPage(PolicyQueryActivity2 a, int page) {
		// Finds a page through the tag FragmentPagerAdapter gives its pages,
		// "android:switcher:<pager id>:<position>", then takes that page's list.
		return a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.policy_query_pager + ":" + page)
				.getView().findViewById(R.id.list_query_bd);
	}

	/** Taps the list's 加载更多 footer and lets its delayed load run. */
	private static void loadMore(ListView list) {
		// The footer is the adapter's last row. The one-second idle lets its delayed load start.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void policiesPerBusinessMoveOnToNextChildRiskCode() {
		PolicyQueryActivity2 a = open(0, PolicyQueryActivity2.class);
		assertEquals("保单查询", ((TextView) a.findViewById(R.id.titleView)).getText().toString());
		// 财险 opens first: its 家财 (01) has no policies, so its 车险 (05) shows, ten a page.
		TestSupport.waitFor(() -> PolicyQueryFragment.items.size() == 10);
		// ChildriskCode records which child code the shown policies belong to.
		assertEquals("05", PolicyQueryFragment.ChildriskCode);
		ListView list = policyPage(a, 0);
		// Position 0 is the list header, so the first policy is at position 1.
		assertEquals("P010510001", ((Policy) list.getItemAtPosition(1)).getPolicyNo());
		loadMore(list);
		// Page 2 adds two policies, so 10 + 2 = 12.
		TestSupport.waitFor(() -> PolicyQueryFragment.items.size() == 12);
		loadMore(list);
		TestSupport.waitFor(() -> "没有更多保单了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, PolicyQueryFragment.items.size());

		// The 寿险 tab runs its own page's query.
		((RadioGroup) a.findViewById(R.id.policy_query_tabs)).getChildAt(1).performClick();
		// items now holds the 寿险 page's four policies, replacing the 财险 ones, because both pages
		// share the one static list.
		TestSupport.waitFor(() -> PolicyQueryFragment.items.size() == 4);
		assertEquals("终身寿险（分红型）", ((Policy) policyPage(a, 1).getItemAtPosition(1)).getRiskName());
	}

	@Test
	public void policyQueryStartsAgainAfterRotation() {
		tapRow(0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The screen is built through a controller that the test keeps, so that the same screen
		// can be recreated below.
		ActivityController<PolicyQueryActivity2> screen = Robolectric.buildActivity(PolicyQueryActivity2.class, intent).setup();
		TestSupport.waitFor(() -> PolicyQueryFragment.items.size() == 10);
		((RadioGroup) screen.get().findViewById(R.id.policy_query_tabs)).getChildAt(1).performClick();
		TestSupport.waitFor(() -> PolicyQueryFragment.items.size() == 4);
		// recreate destroys and rebuilds the activity as a configuration change would. The first
		// page must then query again, bringing items back to 10.
		screen.recreate();
		// Rebuilt, the screen queries its first page again, and the tabs still run their pages.
		PolicyQueryActivity2 a = screen.get();
		TestSupport.waitFor(() -> PolicyQueryFragment.items.size() == 10);
		assertEquals("P010510001", ((Policy) policyPage(a, 0).getItemAtPosition(1)).getPolicyNo());
		((RadioGroup) a.findViewById(R.id.policy_query_tabs)).getChildAt(1).performClick();
		TestSupport.waitFor(() -> PolicyQueryFragment.items.size() == 4);
		assertEquals("终身寿险（分红型）", ((Policy) policyPage(a, 1).getItemAtPosition(1)).getRiskName());
	}

	@Test
	public void yejiSumsPremiumsPerBusiness() {
		YejiQueryActivity2 a = open(1, YejiQueryActivity2.class);
		ListView list = a.findViewById(R.id.list_query_yj);
		// Four rows, one per business, each holding that business's summed premium and policy
		// count.
		TestSupport.waitFor(() -> list.getCount() == 4);
		Yeji caixian = (Yeji) list.getItemAtPosition(0);
		assertEquals("财险", caixian.getBusinessName());
		// The premium is the sum over the business's 12 policies, written with two decimals.
		assertEquals("26580.00", caixian.getPremium());
		assertEquals("12", caixian.getCount());
		assertEquals("28300.00", ((Yeji) list.getItemAtPosition(1)).getPremium());
	}

	@Test
	public void shouruSumsFeesPerMonth() {
		ShouruQueryActivity2 a = open(2, ShouruQueryActivity2.class);
		ListView list = a.findViewById(R.id.list_query_sr);
		// Six rows, one per month, each with that month's summed fees.
		TestSupport.waitFor(() -> list.getCount() == 6);
		Shouru january = (Shouru) list.getItemAtPosition(0);
		assertEquals("2026-01", january.getMonth());
		assertEquals("2062.40", january.getFee());
	}

	@Test
	public void claimQueryStartsThePlugin() {
		// Row 3 opens no app screen; it starts the plug-in instead.
		tapRow(3);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("com.sinosoft.mobilebiz.chinalife.PluginActivity", intent.getComponent().getClassName());
		assertEquals("toClaimQuery", intent.getStringExtra("method"));
		// The arguments are "1", the user id, and then "0" twice.
		assertArrayEquals(new String[] {"1", "10001", "0", "0"}, intent.getStringArrayExtra("args"));
	}

	@Test
	public void wangdianListsTheOrgsOutlets() {
		WangdianQueryActivity a = open(4, WangdianQueryActivity.class);
		ListView list = a.findViewById(R.id.list_query_wd);
		// The user's organisation has three outlets.
		TestSupport.waitFor(() -> list.getCount() == 3);
		assertEquals("浦东营业部", ((Wangdian) list.getItemAtPosition(0)).getName());
	}

	@Test
	public void policyPostilIsKeptForTheNextOpening() {
		PolicyQueryPiZhuActivity a = open(5, PolicyQueryPiZhuActivity.class);
		ListView list = a.findViewById(R.id.list_query_pizhu);
		// The postil list shows 20 policies.
		TestSupport.waitFor(() -> list.getCount() == 20);
		// Clicking the first row opens the postil dialog, filled with that policy's saved text.
		list.performItemClick(null, 0, 0);
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PizhuDialog);
		PizhuDialog dialog = (PizhuDialog) ShadowDialog.getLatestDialog();
		EditText content = dialog.findViewById(R.id.pizhu_content);
		assertEquals("客户要求到期前一个月提醒续保", content.getText().toString());

		// Empty text is not sent.
		content.setText("");
		// Submitting empty text only shows a toast and leaves the dialog open.
		dialog.findViewById(R.id.pizhu_submit).performClick();
		assertEquals("请输入批注内容", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		content.setText("已电话回访，下月续保");
		dialog.findViewById(R.id.pizhu_submit).performClick();
		// The dialog closes only after the submit answer arrives, so the test waits for that.
		TestSupport.waitFor(() -> !dialog.isShowing());
		assertEquals("批注提交成功", ShadowToast.getTextOfLatestToast());

		// Reopening the same row builds a new dialog. The != check keeps the wait from matching
		// the old one.
		list.performItemClick(null, 0, 0);
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PizhuDialog
				&& ShadowDialog.getLatestDialog() != dialog);
		EditText again = ShadowDialog.getLatestDialog().findViewById(R.id.pizhu_content);
		// The submitted text comes back, so the postil was stored for later openings.
		assertEquals("已电话回访，下月续保", again.getText().toString());
	}
}
