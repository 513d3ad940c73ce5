/*
 * Plays single-player rounds from the main menu with Phone's scripted shots (clean scores, miss
 * does not). The tests read the wStage labels by their text: "Score: ", "X " for fouls left,
 * "Ball: " for balls left, and the round and end-of-game labels. Several tests end a round early
 * by setting the balls-left or fouls-left label to 0 and running two frames, then check ads,
 * leaderboards, achievements and jrfbasket preferences.
 */
package jos.rom.basket.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jos.rom.basket.BalonActor;
import jos.rom.basket.StartGameScreen;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	/** Opens a round from the main menu's play button and waits out the 3-2-1-go countdown. */
	static StartGameScreen round(Phone phone) {
		phone.tapStage(17f, 7f);
		assertTrue(phone.screen() instanceof StartGameScreen);
		phone.seconds(6f);
		return (StartGameScreen) phone.screen();
	}

	/** The asset that the ball is drawn from. */
	static String texture(Phone phone, BalonActor ball) {
		Texture[] drawn = new Texture[1];
		// The anonymous SpriteBatch records the texture passed to the ten-argument region draw and
		// draws nothing, so the ball's texture is caught only if it is drawn through that
		// overload.
		ball.draw(new SpriteBatch() {
			@Override
			public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
					float height, float scaleX, float scaleY, float rotation) {
				drawn[0] = region.getTexture();
			}
		}, 1);
		return phone.game().assets.manager.getAssetFileName(drawn[0]);
	}

	@Test
	public void basketScoresAndMissCostsFoul() {
		Phone phone = Phone.started();
		StartGameScreen round = round(phone);
		BalonActor first = round.balon;
		// A basket scores 6, keeps all 10 fouls and uses one of 10 balls. The new unlaunched ball
		// comes from balontrico.png, and the saved best becomes 6.
		phone.play(true);
		assertEquals(6, phone.label("Score: ").puntuacion);
		assertEquals(10, phone.label("X ").puntuacion);
		assertEquals(9, phone.label("Ball: ").puntuacion);
		assertNotSame(first, round.balon);
		assertFalse(round.balon.lanzado);
		assertEquals("imagenes/balontrico.png", texture(phone, round.balon));
		assertEquals(6, Gdx.app.getPreferences("jrfbasket").getInteger("best"));

		// A miss keeps the score but costs one foul and one ball, and the next ball comes from
		// balon128.png.
		phone.play(false);
		assertEquals(6, phone.label("Score: ").puntuacion);
		assertEquals(9, phone.label("X ").puntuacion);
		assertEquals(8, phone.label("Ball: ").puntuacion);
		assertEquals("imagenes/balon128.png", texture(phone, round.balon));
	}

	@Test
	public void comboBonusYeahAndPerfectStreakReset() {
		Phone phone = Phone.started();
		StartGameScreen round = round(phone);
		// Each clean basket in a streak adds more than the last (6, 8, 12, 18, 26, 36), and
		// yeah.png shows only on the sixth.
		int[] totals = {6, 14, 26, 44, 70, 106};
		for (int total : totals) {
			BalonActor ball = round.balon;
			phone.clean(ball);
			phone.frameUntil(() -> phone.label("Score: ").puntuacion > 0 && phone.shows("perfect.png"), 200);
			assertEquals(total, phone.label("Score: ").puntuacion);
			assertEquals(total == 106, phone.shows("yeah.png"));
			phone.frameUntil(() -> round.balon != ball, 1500);
		}
		phone.play(false);
		// A miss resets the streak, so the next basket adds 6 again: 106 + 6 = 112.
		phone.play(true);
		assertEquals(112, phone.label("Score: ").puntuacion);
	}

	@Test
	public void roundsEndWithNextThenEndGame() {
		Phone phone = Phone.started();
		StartGameScreen round = round(phone);
		int ads = phone.ad().shown;
		phone.play(true);
		phone.label("Ball: ").puntuacion = 0;
		phone.frames(2);
		// Ending the round shows and loads one ad, and the summary reads round 1, 10 on "%" and 6
		// on the unnamed label.
		assertEquals(ads + 1, phone.ad().shown);
		assertEquals(ads + 1, phone.ad().loaded);
		assertEquals(1, phone.label("ROUND ").puntuacion);
		assertEquals(10, phone.label("%").puntuacion);
		assertEquals(6, phone.label("").puntuacion);
		for (int next = 2; next <= 12; next++) {
			// Window point (490, 125) is next. Each new round refills 10 balls, drops two aiming
			// dots (48 in round 2, 28 in round 12) and shows its own court, canchamulti.png in
			// round 12.
			phone.tapWindow(490, 125);
			assertEquals(next, phone.label("Round: ").puntuacion);
			assertEquals(10, phone.label("Ball: ").puntuacion);
			assertEquals(50 - 2 * (next - 1), round.trajectoryActor.trajectoryPointCount);
			assertTrue(phone.shows(next < 12 ? "cancha" + next + ".png" : "canchamulti.png"));
			assertFalse(phone.shows("cancha" + (next - 1) + ".png"));
			assertTrue(phone.shows("3.png"));
			phone.seconds(6f);
			phone.label("Ball: ").puntuacion = 0;
			phone.frames(2);
		}
		// After round 12, the same tap ends the game with 2000 added to the 6 scored, giving 2006,
		// which is also saved as best.
		phone.tapWindow(490, 125);
		assertEquals(2006, phone.label("+2000 ").puntuacion);
		assertEquals("0 END GAME ", phone.label("0 END GAME ").frase);
		assertEquals(2006, Gdx.app.getPreferences("jrfbasket").getInteger("best"));
		phone.tapWindow(490, 125);
		assertNotSame(round, phone.screen());
		assertTrue(phone.screen() instanceof StartGameScreen);
	}

	@Test
	public void outOfFoulsOffersRestartAndSubmitsScore() {
		Phone phone = Phone.started();
		phone.launcher.loginGPGS();
		StartGameScreen round = round(phone);
		phone.play(true);
		// Out of fouls, restart.png replaces next.png and the signed-in player's score of 6
		// reaches the leaderboard; (290, 125) returns to the menu.
		phone.label("X ").puntuacion = 0;
		phone.frames(2);
		assertTrue(phone.shows("restart.png"));
		assertFalse(phone.shows("next.png"));
		assertEquals(Long.valueOf(6), phone.client().scores.get(
				phone.launcher.getString(R.string.leaderboard_mvp_of_basketball_shooter)));
		phone.tapWindow(290, 125);
		assertTrue(phone.screen() instanceof jos.rom.basket.MainScreen);
	}

	@Test
	public void backKeyPausesAndContinueResumes() {
		Phone phone = Phone.started();
		StartGameScreen round = round(phone);
		phone.back();
		// While paused, a clean shot leaves the ball unlaunched; after continue at (490, 125), the
		// same shot launches it.
		phone.back();
		assertTrue(phone.shows("continue.png"));
		assertTrue(phone.shows("menu.png"));
		phone.clean(round.balon);
		assertFalse(round.balon.lanzado);
		phone.tapWindow(490, 125);
		assertFalse(phone.shows("continue.png"));
		assertFalse(phone.shows("nexo.png"));
		phone.clean(round.balon);
		phone.frames(1);
		assertTrue(round.balon.lanzado);
	}

	@Test
	public void disposedScreensLeaveSharedAssetsUsable() {
		Phone phone = Phone.started();
		com.badlogic.gdx.Screen menu = phone.screen();
		StartGameScreen first = round(phone);
		menu.dispose();
		phone.back();
		phone.tapWindow(290, 125);
		first.dispose();
		round(phone);
		phone.play(true);
		assertTrue(phone.sharedTexturesAlive());
	}

	@Test
	public void streaksUnlockAchievementsOnceAndRaiseFouls() {
		Phone phone = Phone.started();
		phone.launcher.loginGPGS();
		round(phone);
		for (int shot = 0; shot < 10; shot++)
			phone.play(true);
		java.util.Set<String> unlocked = phone.client().unlocked;
		assertEquals(5, unlocked.size());
		for (int id : new int[] {R.string.achievement_super_combo, R.string.achievement_mega_combo,
				R.string.achievement_lord_perfect, R.string.achievement_prince_perfect,
				R.string.achievement_king_perfect})
			assertTrue(unlocked.contains(phone.launcher.getString(id)));
		assertEquals(12, Gdx.app.getPreferences("jrfbasket").getInteger("fouls"));
		phone.tapWindow(490, 125);
		phone.seconds(6f);
		phone.play(false);
		for (int shot = 0; shot < 5; shot++)
			phone.play(true);
		assertEquals(12, Gdx.app.getPreferences("jrfbasket").getInteger("fouls"));
	}
}
