/*
 * Checks the first start: the app reaches MainScreen, initializes the ad SDK with the launcher and
 * writes the default jrfbasket preferences. It also checks that sign-in happens at start only when
 * "connect" is "yes", and that pause and resume reach the ad SDK.
 */
package jos.rom.basket.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import com.startapp.android.publish.StartAppSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jos.rom.basket.MainScreen;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startReachesMainMenu() {
		Phone phone = Phone.started();
		assertTrue(phone.screen() instanceof MainScreen);
		assertSame(phone.launcher, StartAppSDK.initialized);
		assertFalse(phone.launcher.gameHelper.isSignedIn());
		Preferences prefs = Gdx.app.getPreferences("jrfbasket");
		// The defaults are full volume, best 0, sign-in off, 10 fouls, every achievement flag
		// "no", and no wins or losses.
		assertEquals(1f, prefs.getFloat("sonido"), 0);
		assertEquals(0, prefs.getInteger("best"));
		assertEquals("no", prefs.getString("connect"));
		assertEquals(10, prefs.getInteger("fouls"));
		for (String flag : new String[] {"unodes", "dosdes", "tresdes", "cuatrodes", "cincodes", "seisdes"})
			assertEquals("no", prefs.getString(flag));
		assertEquals(0, prefs.getInteger("ganadas"));
		assertEquals(0, prefs.getInteger("perdidas"));
		System.out.println("Started: " + phone.screen().getClass().getSimpleName());
	}

	@Test
	public void signsInAtStartOnlyWhenConnectIsYes() {
		Phone first = Phone.started();
		first.tapStage(12.9f, 1.4f);
		// Two challenge taps sign in and set connect to "yes", so a new Phone in the same test
		// signs in without any tap.
		first.tapStage(12.9f, 1.4f);
		assertEquals("yes", Gdx.app.getPreferences("jrfbasket").getString("connect"));
		Phone second = new Phone();
		assertTrue(second.launcher.gameHelper.isSignedIn());
	}

	@Test
	public void pauseAndResumeReachTheAdSdk() {
		Phone phone = Phone.started();
		phone.controller.pause();
		assertTrue(phone.ad().paused);
		phone.controller.resume();
		assertFalse(phone.ad().paused);
		// One frame after resume, the screen must still be MainScreen.
		phone.frames(1);
		assertTrue(phone.screen() instanceof MainScreen);
	}
}
