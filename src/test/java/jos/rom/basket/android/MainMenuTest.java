/*
 * Drives the main menu with Phone's taps and back key, starting each test from a fresh
 * Phone.started() already on MainScreen. The tests check what each button leaves behind: the
 * volume saved in the jrfbasket preferences, the exit menu's actors on wStage, the Google Play
 * Games activities started and the ad counters.
 */
package jos.rom.basket.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import jos.rom.basket.MainMultiplayerScreen;
import jos.rom.basket.MainScreen;
import jos.rom.basket.StartGameScreen;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void soundButtonSwitchesVolumeAndIsKept() {
		Phone phone = Phone.started();
		// Stage point (18.5, 1.3) becomes window point (722.7, 60.9), so the touch lands at
		// (722.7, 419.1) in the 800 x 480 view, where y counts from the top.
		phone.tapStage(18.5f, 1.3f);
		assertTrue(phone.shows("soundOff.png"));
		assertFalse(phone.shows("soundOn.png"));
		assertEquals(0f, Gdx.app.getPreferences("jrfbasket").getFloat("sonido"), 0);
		phone.tapStage(17f, 7f);
		assertTrue(phone.screen() instanceof StartGameScreen);
		phone.frames(1);
		assertEquals(0f, phone.lastVolume(), 0);

		// A second start in the same test reads the volume saved by the first, so the off icon
		// shows at once.
		Phone again = Phone.started();
		assertTrue(again.shows("soundOff.png"));
		again.tapStage(18.5f, 1.3f);
		assertEquals(1f, Gdx.app.getPreferences("jrfbasket").getFloat("sonido"), 0);
		again.tapStage(17f, 7f);
		again.frames(1);
		assertEquals(1f, again.lastVolume(), 0);
	}

	@Test
	public void backKeyOpensExitMenuOnce() {
		Phone phone = Phone.started();
		MainScreen menu = (MainScreen) phone.screen();
		phone.back();
		// A second back press must not add another menu: wStage keeps the two actors of the first.
		phone.back();
		assertEquals(2, menu.wStage.getActors().size);
		// While the exit menu is open, the play button must not leave the menu screen.
		phone.tapStage(17f, 7f);
		assertTrue(phone.screen() == menu);

		phone.tapWindow(525, 215);
		assertEquals(0, menu.wStage.getActors().size);
		phone.tapStage(18.5f, 1.3f);
		assertEquals(0f, Gdx.app.getPreferences("jrfbasket").getFloat("sonido"), 0);

		// Back reopens the menu; window point (275, 215) exits, and the activity is finishing one
		// frame later.
		phone.back();
		phone.tapWindow(275, 215);
		phone.frames(1);
		assertTrue(phone.launcher.isFinishing());
	}

	@Test
	public void exitMenuFollowsRotatedScreen() {
		Phone phone = Phone.started();
		MainScreen menu = (MainScreen) phone.screen();
		// Doubling the surface to 1600 x 960 maps window point (525, 215) to raw pixel (1050,
		// 530): 215 from the bottom of 480 is 265 from the top, and both coordinates are doubled.
		phone.resize(1600, 960);
		phone.back();
		phone.down(1050, 530);
		phone.up(1050, 530);
		assertEquals(0, menu.wStage.getActors().size);
	}

	@Test
	public void leaderboardSignsInFirst() {
		Phone phone = Phone.started();
		assertFalse(phone.launcher.gameHelper.isSignedIn());
		phone.tapStage(2.4f, 1.6f);
		assertTrue(phone.launcher.gameHelper.isSignedIn());
		// The first tap only signs in, and no activity starts until the second tap.
		assertNull(shadowOf(phone.launcher).getNextStartedActivityForResult());
		phone.tapStage(2.4f, 1.6f);
		IntentForResult board = shadowOf(phone.launcher).getNextStartedActivityForResult();
		assertEquals(phone.launcher.getString(R.string.leaderboard_mvp_of_basketball_shooter),
				board.intent.getStringExtra("leaderboard_id"));
	}

	@Test
	public void achievementsShowAnAdWhenSignedIn() {
		Phone phone = Phone.started();
		phone.tapStage(8.2f, 1.6f);
		assertTrue(phone.launcher.gameHelper.isSignedIn());
		assertEquals(0, phone.ad().shown);
		phone.tapStage(8.2f, 1.6f);
		assertEquals(1, phone.ad().shown);
		assertEquals(1, phone.ad().loaded);
		assertEquals("games.SHOW_ACHIEVEMENTS",
				shadowOf(phone.launcher).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void challengeSignsInThenOpensLobby() {
		Phone phone = Phone.started();
		phone.tapStage(12.9f, 1.4f);
		assertTrue(phone.screen() instanceof MainScreen);
		assertTrue(phone.launcher.gameHelper.isSignedIn());
		phone.tapStage(12.9f, 1.4f);
		assertTrue(phone.screen() instanceof MainMultiplayerScreen);
	}
}
