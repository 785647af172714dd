package net.evrabex.zombietsunami.vivo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galrovel.sdk.common.JniCall;

import net.evrabex.zombietsunami.vivo.R;
import net.evrabex.zombietsunami.vivo.SplashActivity;
import net.evrabex.zombietsunami.vivo.ZombieActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

	@Before
	public void freshStart() {
		AppState.reset();
	}

	@Test
	public void consentIsAskedOnceThenRemembered() {
		PolicyActivity first = Robolectric.buildActivity(PolicyActivity.class).setup().get();
		TextView description = first.findViewById(R.id.description);
		assertTrue(description.getText().toString().contains("《隐私政策》和《服务协议》"));
		assertEquals("同意", ((TextView) first.findViewById(R.id.agree_tv)).getText().toString());
		assertEquals("不同意", ((TextView) first.findViewById(R.id.disagree_tv)).getText().toString());
		assertNull(shadowOf(first).getNextStartedActivity());

		first.findViewById(R.id.agree_tv).performClick();
		Intent next = shadowOf(first).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(first.isFinishing());

		PolicyActivity second = Robolectric.buildActivity(PolicyActivity.class).setup().get();
		assertEquals(SplashActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		assertNull(second.findViewById(R.id.agree_tv));
	}

	@Test
	public void gameScreenPolicyButtonsOpenTheirPages() {
		ZombieActivity game = Robolectric.buildActivity(ZombieActivity.class).setup().get();
		JniCall.invokeCommandFromC("showSetsceneBtn", "");
		View buttons = (View) game.findViewById(R.id.servetxt).getParent();
		assertEquals(View.VISIBLE, buttons.getVisibility());
		game.findViewById(R.id.servetxt).performClick();
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://www.studio.example/zh/terms-of-service-2/#index.html", page.getDataString());
		game.findViewById(R.id.policytxt).performClick();
		assertEquals("https://www.studio.example/zh/privacy-policy-2/", shadowOf(game).getNextStartedActivity().getDataString());
		JniCall.invokeCommandFromC("hideSetsceneBtn", "");
		assertEquals(View.INVISIBLE, buttons.getVisibility());
	}
}
