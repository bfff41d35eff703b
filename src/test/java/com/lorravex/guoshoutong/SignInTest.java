/*
 * Signs in through the login screen. A known user lands on the home screen with user info, cell
 * code, businesses and messages held in app-wide state. An empty field or a wrong password keeps
 * the login screen open and shows a toast. The second test starts the server before it builds
 * LoginActivity itself, so the server address is set before any request.
 */
package com.lorravex.guoshoutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.lorravex.guoshoutong.activities.LoginActivity;
import com.lorravex.guoshoutong.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign in from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void acceptedUserOpensHomeWithTheirData() {
		MainActivity main = TestSupport.signIn("10001", "123456");
		assertEquals("产品中心", ((TextView) main.findViewById(R.id.titleView)).getText().toString());
		assertEquals("张三", MyActivity.app.getUserInfo().getName());
		// cellCode is a static field on LoginActivity, filled from the sign-in answer.
		assertEquals("02", LoginActivity.cellCode);
		assertEquals(4, MyActivity.app.getXians().size());
		// The first business holds its child risk codes as one comma-separated string.
		assertEquals("01,05", MyActivity.app.getXians().get(0).getChildRiskCode());
		assertEquals(10, MyActivity.app.getMessages().size());
	}

	@Test
	public void emptyFieldOrWrongPasswordStaysOnLogin() {
		// Called first so that the server address property is set before the login screen exists.
		TestSupport.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_user)).setText("10001");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.login_password)).setText("wrong");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong password gets its answer asynchronously, so the toast is awaited.
		TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// No activity was started, so the app stayed on the login screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
