package com.lorravex.guoshoutong;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravex.guoshoutong.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): starts the stub server and the app from its launcher under
 * Robolectric, signs in as -Duser / -Dpassword, prints what the home screen shows and saves a
 * screenshot to target/home.png. Not a test: surefire runs it only when named with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void run() throws Exception {
		MainActivity main = TestSupport.signIn(System.getProperty("user", "10001"), System.getProperty("password", "123456"));
		ListView products = main.findViewById(R.id.product_list);
		TestSupport.waitFor(() -> products.getCount() > products.getHeaderViewsCount() + products.getFooterViewsCount());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		View root = main.getWindow().getDecorView();
		System.out.println("== home screen of " + MyActivity.app.getUserInfo().getName() + " ==");
		print(root);
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
