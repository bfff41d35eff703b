/*
 * Drives the message centre and the settings page from a signed-in home screen against the test
 * server, checking the unread badge, how rows are marked read, message paging, cache clearing,
 * update checks and the about and QR-code screens. Each test starts with TestSupport.signIn, taps
 * a home control, and idles the main looper so the screen is built. It then clicks views and waits
 * with TestSupport.waitFor for answers that arrive off the main thread. The settings test adds a
 * release record to the one server that all tests share, and removes it again in a finally block.
 */
package com.lorravex.guoshoutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorravex.guoshoutong.activities.AboutUsActivity;
import com.lorravex.guoshoutong.activities.D2Activity;
import com.lorravex.guoshoutong.activities.MainActivity;
import com.lorravex.guoshoutong.activities.MessageDetailActivity;
import com.lorravex.guoshoutong.views.RefreshListView;
import com.lorravex.guoshoutong.views.TipDialog;
import com.lorravex.guoshoutong.views.UpdateTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** 消息中心和设置，从首页进入。 */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingTest {

	@Test
	public void messageCentre() {
		// The badge is read before the message list is opened, so its count comes from the
		// messages loaded during login.
		MainActivity main = TestSupport.signIn("10001", "123456");
		TextView badge = main.findViewById(R.id.count);
		// 登录时取到最新一页（10条），都未读
		assertEquals("10", badge.getText().toString());
		main.findViewById(R.id.message).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		RefreshListView list = main.findViewById(R.id.mes_list);
		ListAdapter rows = list.getAdapter(); // 含下拉头和加载更多

		// 点最新一条：标题变灰，角标减一，打开详情
		View row = rows.getView(1, null, list);
		list.performItemClick(row, 1, rows.getItemId(1));
		int gray = main.getResources().getColor(R.color.gray);
		assertEquals(gray, title(row).getCurrentTextColor());
		assertEquals("9", badge.getText().toString());
		// next asserts that the click asked for MessageDetailActivity and builds that activity
		// from the intent.
		MessageDetailActivity detail = TestSupport.next(main, MessageDetailActivity.class);
		assertEquals("优秀业务员表彰", ((TextView) detail.findViewById(R.id.mess_title)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.no_mess).getVisibility());
		// 内容里的“#”和“%”原样交给网页
		assertEquals("<p style=\"color:#c00\">优秀业务员表彰</p><p>季度计划完成率120%以上的业务员予以表彰。</p>",
				shadowOf((WebView) detail.findViewById(R.id.mes_web_ontent)).getLastLoadDataWithBaseURL().data);

		// 下拉刷新：重新取最新一页，角标按未读重算，已读的仍是灰色
		TestSupport.pullToRefresh(list);
		// Ten messages plus the header row and the footer row give 12, so the wait ends once the
		// refreshed page is in place.
		TestSupport.waitFor(() -> rows.getCount() == 12);
		assertTrue(text(rows.getView(0, null, list), R.id.refresh_header_time).startsWith("最后更新"));
		// The badge stays at 9 rather than going back to 10, because the message read above stays
		// read across the refresh.
		assertEquals("9", badge.getText().toString());
		assertEquals(gray, title(rows.getView(1, null, list)).getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.black), title(rows.getView(2, null, list)).getCurrentTextColor());

		// 加载更多：接上更早的3条，角标加3；再加载没有了
		View more = rows.getView(rows.getCount() - 1, null, list);
		more.performClick();
		// The load is posted with a delay, so the looper clock is moved on one second before
		// polling.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// 12 rows plus 3 older messages give 15.
		TestSupport.waitFor(() -> rows.getCount() == 15);
		assertEquals("12", badge.getText().toString());
		// With 13 messages between the header at 0 and the footer at 14, position 13 is the last
		// of the three appended messages.
		assertEquals("关于开展年终客户回访的通知", title(rows.getView(13, null, list)).getText().toString());
		more.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The second load finds nothing older and only shows a toast, so the row count stays at
		// 15.
		TestSupport.waitFor(() -> "没有更多消息了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(15, rows.getCount());
	}

	@Test
	public void settings() throws Exception {
		MainActivity main = TestSupport.signIn("10001", "123456");
		// A 2048-byte file in the cache directory gives the size label a known value: 2048 / 1024
		// = 2.0, shown as 2.0KB.
		File cached = new File(main.getCacheDir(), "page.tmp");
		Files.write(cached.toPath(), new byte[2048]);
		main.findViewById(R.id.action).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup container = main.findViewById(R.id.container);
		// The newest child of the container is the page that the action button just added.
		View set = container.getChildAt(container.getChildCount() - 1);
		assertEquals("1.0", text(set, R.id.version));
		assertEquals("2.0KB", text(set, R.id.clear_size));

		// 清除缓存要先确认
		set.findViewById(R.id.lin_clear).performClick();
		// getLatestDialog returns the dialog just shown by the click, so it must be the
		// confirmation.
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip instanceof TipDialog);
		// The file is deleted and the label redrawn only after confirming, so afterwards the size
		// reads 0.0B.
		tip.findViewById(R.id.tip_sure).performClick();
		assertFalse(cached.exists());
		assertEquals("0.0B", text(set, R.id.clear_size));

		// 检查更新：服务器最新的就是当前版本
		set.findViewById(R.id.lin_update).performClick();
		// With only the original releases on the server, its newest version equals the running
		// 1.0, so only a toast appears.
		TestSupport.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// 服务器发布了强制升级的新版本：提示框没有取消，确定打开下载地址
		JsonObject release = new JsonObject();
		release.addProperty("versionCode", 2);
		release.addProperty("versionName", "1.1");
		release.addProperty("notes", "修复若干问题");
		release.addProperty("downUrl", "http://127.0.0.1/download/guoshoutong-1.1.apk");
		// With force set to "1", the dialog must offer no cancel, as checked below.
		release.addProperty("force", "1");
		// records returns the server's release list itself, so adding to it changes what the next
		// update check sees. The finally block takes the record out again even when an assertion
		// fails.
		JsonArray releases = TestSupport.server().records("releases");
		releases.add(release);
		try {
			set.findViewById(R.id.lin_update).performClick();
			// The check answers asynchronously, so waitFor polls until the update dialog is the
			// latest one.
			TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateTipDialog);
			Dialog update = ShadowDialog.getLatestDialog();
			assertTrue(((TextView) update.findViewById(R.id.update_message)).getText().toString().contains("1.1"));
			assertEquals(View.GONE, update.findViewById(R.id.update_cancel).getVisibility());
			update.findViewById(R.id.update_sure).performClick();
			// Confirming starts a VIEW intent on the download URL, which is read from the
			// activity's started-intent queue.
			Intent download = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals("http://127.0.0.1/download/guoshoutong-1.1.apk", download.getDataString());
		} finally {
			releases.remove(release);
		}

		// 关于我们、二维码下载
		set.findViewById(R.id.lin_about).performClick();
		AboutUsActivity about = TestSupport.next(main, AboutUsActivity.class);
		assertEquals("关于我们", text(about.getWindow().getDecorView(), R.id.titleView));
		assertEquals("版本：1.0", text(about.getWindow().getDecorView(), R.id.about_version));
		// go_back finishes the screen, which isFinishing shows without running the rest of the
		// lifecycle.
		about.findViewById(R.id.go_back).performClick();
		assertTrue(about.isFinishing());
		set.findViewById(R.id.lin_2d).performClick();
		D2Activity d2 = TestSupport.next(main, D2Activity.class);
		assertEquals("二维码下载", text(d2.getWindow().getDecorView(), R.id.titleView));
		// A non-null drawable shows the QR image was set on the view.
		assertNotNull(((ImageView) d2.findViewById(R.id.d2_image)).getDrawable());
		d2.findViewById(R.id.go_back).performClick();
		assertTrue(d2.isFinishing());
	}

	/**
	 * Gives the title view of a message row; its text colour tells read (gray) from unread
	 * (black).
	 */
	private static TextView title(View row) {
		return (TextView) row.findViewById(R.id.mes_title);
	}

	/**
	 * Reads a TextView found under parent by id, as a plain String for assertEquals.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
