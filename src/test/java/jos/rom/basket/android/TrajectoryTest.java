/*
 * Checks that the aiming dots drawn during a drag follow the path the ball then flies, and that
 * the next round draws fewer dots. dots() renders the aiming actor into a SpriteBatch that records
 * dot centres instead of drawing. The test drives a round through Phone: it drags, compares the
 * dots with ball positions sampled frame by frame after release, then starts another round and
 * counts the dots again.
 */
package jos.rom.basket.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jos.rom.basket.BalonActor;
import jos.rom.basket.StartGameScreen;

@RunWith(RobolectricTestRunner.class)
public class TrajectoryTest {
	/** The centres of the dots that the aiming actor draws. */
	static List<Vector2> dots(StartGameScreen round) {
		List<Vector2> dots = new ArrayList<>();
		// Only this five-argument draw overload is recorded, so dots drawn through another
		// overload would not be counted.
		SpriteBatch batch = new SpriteBatch() {
			@Override
			public void draw(Texture texture, float x, float y, float width, float height) {
				dots.add(new Vector2(x + width / 2, y + height / 2));
			}
		};
		round.trajectoryActor.draw(batch, 1);
		return dots;
	}

	@Test
	public void dotsTraceThePathOfTheShotAndShrinkEachRound() {
		Phone phone = Phone.started();
		StartGameScreen round = RoundTest.round(phone);
		BalonActor ball = round.balon;
		// Fixed start position, so the drag below always aims the same shot.
		ball.ballBody.setTransform(4f, 2f, 0);
		phone.frames(1);
		phone.down(400, 100);
		phone.move(260, 330);
		List<Vector2> dots = dots(round);
		assertEquals(50, dots.size());
		assertTrue(round.stage.getActors().contains(round.trajectoryActor, true));

		phone.up(260, 330);
		List<Vector2> path = new ArrayList<>();
		for (int frame = 0; frame < 60; frame++) {
			path.add(ball.ballBody.getPosition().cpy());
			phone.frames(1);
		}
		// Only the first 20 of the 50 dots are checked, each against the nearest of the 60 sampled
		// body positions; this holds only if dots are drawn in the body's coordinates.
		for (Vector2 dot : dots.subList(0, 20)) {
			float nearest = Float.MAX_VALUE;
			for (Vector2 point : path)
				nearest = Math.min(nearest, point.dst(dot));
			assertTrue(dot + " is " + nearest + " off the path", nearest < 0.25f);
		}

		// Waits at most 1500 frames for the round to replace the ball after the shot.
		phone.frameUntil(() -> round.balon != ball, 1500);
		phone.label("Ball: ").puntuacion = 0;
		phone.frames(2);
		phone.tapWindow(490, 125);
		phone.seconds(6f);
		phone.down(400, 100);
		phone.move(260, 330);
		// The same drag in the next round gives 48 dots, two fewer than the 50 above.
		assertEquals(48, dots(round).size());
	}
}
