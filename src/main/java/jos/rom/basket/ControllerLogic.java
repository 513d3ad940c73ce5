package jos.rom.basket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;

/**
 * Turns a touch drag into power and angle, and on release hands over the drag points and raises
 * wasCharging.
 */
public class ControllerLogic {
	Controller controller;
	public boolean wasPressed;
	final Vector2 pressedPosition=new Vector2();
	final Vector2 currentPosition=new Vector2();
	final Vector2 tmp=new Vector2();
	private Sound shot;
	private Preferences prefes;
	private float sonidoVolumen;
	public ControllerLogic(Controller controller, Juego game) {
		this.controller=controller;
		wasPressed = false;
		shot = game.assets.manager.get("sonidos/shot.ogg", Sound.class);
		prefes = Gdx.app.getPreferences("jrfbasket");
		sonidoVolumen = prefes.getFloat("sonido");
		}
	public void update(float delta){
		// Touches count only while a new shot is allowed and the game is not paused.
		if (Gdx.input.isTouched() && controller.getNewShot() && !controller.getGamePause()) {
			if (!wasPressed) {
				//Dá la posición del touch en la resolución nueva del dispositivo
				//Tanto a pressedPosition como a currentPosition
				pressedPosition.set(
						Gdx.input.getX()*800/Gdx.graphics.getWidth()*0.05f,
						Gdx.graphics.getHeight()*0.05f - 
						     (Gdx.input.getY()*480/Gdx.graphics.getHeight())*0.05f
						);
				// X uses integer division before scaling. Touch x=800 on a 1600-wide screen gives
				// 800*800/1600=400, then 400*0.05=20.
				wasPressed = true;
				controller.setCharging(true);
				}
			currentPosition.set(
					Gdx.input.getX()*800/Gdx.graphics.getWidth()*0.05f,
					Gdx.graphics.getHeight()*0.05f - 
					   (Gdx.input.getY()*480/Gdx.graphics.getHeight())*0.05f
					);
			// Holding wasCharging false during the drag keeps the ball from launching mid-drag.
			controller.setWasCharging(false);
			tmp.set(currentPosition).sub(pressedPosition);
			// Reversed so that angle and power describe the shot, which points opposite the drag.
			tmp.rotate(180);
			controller.setAngle(tmp.angle());
			controller.setPower(tmp.len());
			}else if (wasPressed) {  //Cuando suelta el raton/touch lanza = true y wasPressed = false
			//Sonido de tiro
	        shot.play(sonidoVolumen);
	        //Lanza el balon
			controller.setNewShot(false); //Codigo para evitar doble disparo del balon
			controller.setWasCharging(true);
			controller.setCharging(false);
			wasPressed = false;
			// These are this object's own vectors, not copies, so the controller sees any later
			// change to them.
			controller.setCurrent(currentPosition);  //Esto es para calcular la trayectoria parabolica
			controller.setPressed(pressedPosition);  //Y Crear la ecuacion de movimiento del BallActor
		 		}
	}
	public void dispose(){
		// The shot sound belongs to game.assets and is shared with later games, so it stays.
	}
}
