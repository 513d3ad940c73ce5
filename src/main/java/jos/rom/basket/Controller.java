/*
 * Shared state between the touch handling and the ball. It is plain public fields with getters and
 * setters that add no checks. setCurrent and setPressed store the given vectors by reference
 * rather than copying them. The constructor starts power at 50 and angle at 0, and begins with no
 * charge and no pending release.
 */
package jos.rom.basket;

import com.badlogic.gdx.math.Vector2;

public class Controller {
	public float power,angle;
	public boolean charging,fixedHorizontalDistance,wasCharging;
	public Vector2 current,pressed;
	public boolean gamePause,newShot;
	public float getPower() {
		return power;
	}
	public float getAngle() {
		return angle;
	}
	public boolean getCharging() {
		return charging;
	}
	public boolean getFixedHorizontalDistance() {
		return fixedHorizontalDistance;
	}
	public boolean getWasCharging() {
		return wasCharging;
	}
	public Vector2 getCurrent() {
		return current;
	}
	public Vector2 getPressed() {
		return pressed;
	}
	public boolean getGamePause() {
		return gamePause;
	}
	public boolean getNewShot() {
		return newShot;
	}
	public void setPower(float power) {
		this.power = power;
	}
	public void setAngle(float angle) {
		this.angle = angle;
	}
	public void setCharging(boolean charging) {
		this.charging = charging;
	}
	public void setFixedHorizontalDistance(boolean fixedHorizontalDistance) {
		this.fixedHorizontalDistance = fixedHorizontalDistance;
	}
	public void setWasCharging(boolean wasCharging) {
		this.wasCharging = wasCharging;
	}
	public void setCurrent(Vector2 current) {
		this.current = current;
	}
	public void setPressed(Vector2 pressed) {
		this.pressed = pressed;
	}
	public void setNewShot(boolean newShot) {
		this.newShot = newShot;
	}
	public void setGamePause(boolean gamePause) {
		this.gamePause = gamePause;
	}
	public Controller(){
		power=50.0f;
		angle=0f;
		charging = false;
		fixedHorizontalDistance = true;
		wasCharging=false;
		current=new Vector2();
		pressed=new Vector2();
		// newShot being true lets the next drag turn into a shot.
		newShot=true;
		// Touches are not read as shots while gamePause is true.
		gamePause=true; //Empieza en pausa la primera vez
		}
}
