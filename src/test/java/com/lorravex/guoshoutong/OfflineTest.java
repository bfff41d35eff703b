/*
 * Checks the app with no active network. Sign-in and the home screen must still come up, using
 * data from files under the assets localData folder. OfflineUtil must map a product request's
 * insurance type to the right asset file, or give null where none exists. The first test clears
 * the network info before signing in, so that every request takes the offline path.
 */
package com.lorravex.guoshoutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravex.guoshoutong.activities.MainActivity;
import com.lorravex.guoshoutong.models.Message;
import com.lorravex.guoshoutong.utils.OfflineUtil;
import com.lorravex.guoshoutong.utils.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With no network every request is answered from the bundled files. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

	@Test
	public void signsInAndShowsHomeFromBundledFiles() {
		Context context = RuntimeEnvironment.getApplication();
		// Setting the active network info to null makes the app see no connection before signIn
		// starts any request.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Any user id and password are accepted here, since the answers come from the bundled
		// files.
		MainActivity main = TestSupport.signIn("anyone", "any");
		assertEquals("张三", MyActivity.app.getUserInfo().getName());
		assertEquals("10", ((TextView) main.findViewById(R.id.count)).getText().toString());
		// U+FFFD is the replacement character that appears when bytes are decoded with the wrong
		// charset. Its absence in every title and content shows the bundled messages were read
		// correctly.
		for (Message message : MyActivity.app.getMessages()) {
			assertFalse(message.getTitle() + message.getContent(), (message.getTitle() + message.getContent()).contains("\uFFFD"));
		}
		assertEquals("产品中心", ((TextView) main.findViewById(R.id.titleView)).getText().toString());
		ListView products = main.findViewById(R.id.product_list);
		// Products arrive asynchronously, so the list counts as filled once it holds more rows
		// than its header and footer views.
		TestSupport.waitFor(() -> products.getAdapter().getCount() > products.getHeaderViewsCount() + products.getFooterViewsCount());
	}

	@Test
	public void productsByInsureTypeAndNullWhereNoFile() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The result must equal the whole asset text: "02" maps to shouxianList.json and "09" maps
		// to jijinList.json.
		assertEquals(asset(context, "shouxianList.json"), OfflineUtil.getOfflineString(context, UrlUtil.RequestType.PRODUCTS, "02"));
		assertEquals(asset(context, "jijinList.json"), OfflineUtil.getOfflineString(context, UrlUtil.RequestType.PRODUCTS, "09"));
		// An empty insurance type, and a request type with no bundled file, both yield null.
		assertNull(OfflineUtil.getOfflineString(context, UrlUtil.RequestType.PRODUCTS, ""));
		assertNull(OfflineUtil.getOfflineString(context, UrlUtil.RequestType.QUERY_POLICY, null));
	}

	private static String asset(Context context, String name) throws Exception {
		// Reads the raw asset as UTF-8, so the comparison is against the file's exact text.
		return new String(context.getAssets().open("localData/" + name).readAllBytes(), "UTF-8");
	}
}
