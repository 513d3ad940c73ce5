/*
 * Gives the position at a time value on a parabolic path, scaling time by 1/20 (0.05) in both
 * axes; y is startPoint.y plus startVelocity.y times t plus half gravity times t squared.
 */
package jos.rom.basket;

import com.badlogic.gdx.math.Vector2;

public class ProjectileEquation {

	public float gravity;
	public Vector2 startVelocity = new Vector2();
	public Vector2 startPoint = new Vector2();
	public Vector2 gravityVec = new Vector2(0, -9.8f);

	public float getX(float time) {
		return (startVelocity.x * (time / 20)) + startPoint.x;
	}

	public float getY(float time) {
		float t = 0.05f * time;
		return ((0.5f * gravity * t * t) + (startVelocity.y * t) + startPoint.y);

	}

}
