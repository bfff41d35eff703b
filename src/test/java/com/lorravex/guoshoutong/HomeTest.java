/*
 * Robolectric tests of the signed-in home screen: tab switching and titles, the unread badge, the
 * back key, the recommendation entry with and without the companion app, and rebuilding on
 * recreate. Each test signs in as 10001 against the stub server, so the badge count and download
 * address come from its data.
 */
package com.lorravex.guoshoutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lorravex.guoshoutong.activities.MainActivity;

import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's tabs, badge and back key; the 业务员推荐 tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void tabsSwitchBadgeCountsUnreadAndBackAsksAgain() {
		MainActivity main = TestSupport.signIn("10001", "123456");
		assertEquals(View.VISIBLE, main.findViewById(R.id.count).getVisibility());
		// The badge is shown and reads 10 for this user.
		assertEquals("10", text(main, R.id.count));

		main.findViewById(R.id.query).performClick();
		// The query and message pages load after the click, so each title is checked only once its
		// list is shown; the settings title is checked straight after its click.
		TestSupport.waitFor(() -> main.findViewById(R.id.list_query) != null
				&& main.findViewById(R.id.list_query).isShown());
		assertEquals("业务查询", text(main, R.id.titleView));
		main.findViewById(R.id.message).performClick();
		TestSupport.waitFor(() -> main.findViewById(R.id.mes_list) != null && main.findViewById(R.id.mes_list).isShown());
		assertEquals("消息中心", text(main, R.id.titleView));
		main.findViewById(R.id.action).performClick();
		assertEquals("设置", text(main, R.id.titleView));

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recommendOffersDownloadOrOpensCompanionApp() throws Exception {
		MainActivity main = TestSupport.signIn("10001", "123456");
		main.findViewById(R.id.setting1).performClick();
		// Without the companion package installed, this click shows the download prompt.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.update_sure).performClick();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The expected address is read from the stub server's users.json, so the test follows that
		// file.
		assertEquals(JsonParser.parseReader(new FileReader("stubs/server/data/users.json")).getAsJsonObject()
				.get("ywyTjApkUrl").getAsString(), download.getDataString());

		PackageInfo companion = new PackageInfo();
		companion.packageName = "com.example.chinalife_clerk";
		// Registering a package under the companion's name makes the same click open that app
		// instead of the prompt.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(companion);
		main.findViewById(R.id.setting1).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("com.example.chinalife_clerk.MainActivity", open.getComponent().getClassName());
		// The signed-in job number travels in the Jobno extra, and the home screen stays on its
		// product page.
		assertEquals("10001", open.getStringExtra("Jobno"));
		assertEquals("产品中心", text(main, R.id.titleView));
	}

	@Test
	public void rotatingRebuildsTheHomeTabs() {
		MainActivity signedIn = TestSupport.signIn("10001", "123456");
		// An ActivityController is needed for recreate; this one builds a fresh home screen from
		// the signed-in intent.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, signedIn.getIntent()).setup();
		home.get().findViewById(R.id.message).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.recreate();
		MainActivity main = home.get();
		// After the rebuild, the product tab is selected again rather than the message tab chosen
		// before.
		assertEquals("产品中心", text(main, R.id.titleView));
		assertTrue(((RadioButton) main.findViewById(R.id.product)).isChecked());
		main.findViewById(R.id.message).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the message list shows: no page from before the rotation stays over it.
		ViewGroup container = main.findViewById(R.id.container);
		int shown = 0;
		// Counts the visible pages in the container; any page left from before recreate would push
		// the count above one.
		for (int i = 0; i < container.getChildCount(); i++) {
			shown += container.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(1, shown);
		assertTrue(main.findViewById(R.id.mes_list).isShown());
	}
}
