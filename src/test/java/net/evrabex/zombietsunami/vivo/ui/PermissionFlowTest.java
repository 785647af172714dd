package net.evrabex.zombietsunami.vivo.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.galrovel.sdk.common.JniCall;

import net.evrabex.zombietsunami.vivo.R;
import net.evrabex.zombietsunami.vivo.SplashActivity;
import net.evrabex.zombietsunami.vivo.ZombieActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {

	private static final String[] BOTH = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	@Before
	public void freshStart() {
		AppState.reset();
	}

	private static void rationale(boolean show) {
		for (String permission : BOTH)
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
	}

	/** The system answers the activity's last request: both denied. */
	private static PermissionsRequest deny(Activity activity) {
		PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(BOTH, asked.requestedPermissions);
		activity.onRequestPermissionsResult(asked.requestCode, BOTH, new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
		return asked;
	}

	/** The activity opened next, past the system's permission screens. */
	private static String opened(Activity activity) {
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
			if (next.getComponent() != null)
				return next.getComponent().getClassName();
		return null;
	}

	/** The button is on the dialog shown last, and on screen. */
	private static boolean shown(int button) {
		View view = ShadowDialog.getLatestDialog().findViewById(button);
		return view != null && view.isShown();
	}

	@Test
	public void splashOpensTheGameOnceAskedAndAnswered() {
		app.grantPermissions(BOTH);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(ZombieActivity.class.getName(), opened(splash));
		assertTrue(splash.isFinishing());

		app.denyPermissions(BOTH);
		rationale(true);
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		PermissionsRequest first = deny(splash);
		assertTrue(shown(R.id.galrovel_permission_ok));
		assertNull(opened(splash));
		ShadowDialog.getLatestDialog().findViewById(R.id.galrovel_permission_ok).performClick();
		assertNotSame(first, deny(splash)); // asked again, denied again
		assertTrue(shown(R.id.galrovel_permission_close));
		ShadowDialog.getLatestDialog().findViewById(R.id.galrovel_permission_close).performClick();
		assertEquals(ZombieActivity.class.getName(), opened(splash));

		rationale(false); // "don't ask again"
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		deny(splash);
		assertTrue(shown(R.id.galrovel_permission_setting));
		assertNull(opened(splash));
	}

	@Test
	public void gameAsksForPermissionsWhenTheEngineSaysSo() {
		app.denyPermissions(BOTH);
		ZombieActivity game = Robolectric.buildActivity(ZombieActivity.class).setup().get();
		JniCall.invokeCommandFromC("ShowPermission", "");
		assertTrue(shown(R.id.galrovel_permission_ok));
		ShadowDialog.getLatestDialog().findViewById(R.id.galrovel_permission_ok).performClick();
		PermissionsRequest asked = deny(game);
		assertTrue(shown(R.id.galrovel_permission_setting)); // no rationale

		app.grantPermissions(BOTH);
		game.onRequestPermissionsResult(asked.requestCode, BOTH, new int[2]);
		JniCall.invokeCommandFromC("ShowPermission", "");
		assertFalse(shown(R.id.galrovel_permission_ok)); // all granted: nothing more to ask
	}
}
