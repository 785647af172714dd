/*
 * Runs up to five screens in a row: it builds each started activity and idles the main looper,
 * uses a showing dialog's view in place of the window, then prints the visible texts and saves a
 * PNG.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, its host here: the stand-in servers, then the activity named
 * by -Dactivity (default the launcher, PolicyActivity). It follows the activities each screen
 * starts, prints each screen's texts and saves a PNG of it under target/screens.
 * Run with: mvn -B test -Dtest=RunApp [-Dactivity=com.galrovel.convertsdk.MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		StubServers.start();
		Application app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity", "net.evrabex.zombietsunami.vivo.ui.PolicyActivity");
		Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(app, name);
		File dir = new File("target/screens");
		dir.mkdirs();
		for (int screen = 1; intent != null && screen <= 5; screen++) {
			String activityName = intent.getComponent().getClassName();
			Activity activity = Robolectric.buildActivity(Class.forName(activityName).asSubclass(Activity.class), intent)
					.setup().get();
			// Idling runs work posted during setup, such as a dialog shown later, before the view
			// is read.
			shadowOf(Looper.getMainLooper()).idle();
			View root = activity.getWindow().getDecorView();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing())
				root = dialog.getWindow().getDecorView();
			String simpleName = activityName.substring(activityName.lastIndexOf('.') + 1);
			System.out.println("== Screen " + screen + ": " + simpleName);
			printTexts(root);
			File png = new File(dir, screen + "-" + simpleName + ".png");
			save(root, png);
			System.out.println("   picture: " + png.getPath());
			intent = shadowOf(app).getNextStartedActivity();
		}
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}

	private static void save(View view, File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
