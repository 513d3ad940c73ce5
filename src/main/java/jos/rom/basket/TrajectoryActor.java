package jos.rom.basket;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Aiming dots: while the Controller is charging, trajectoryPointCount dots, one every 1/20 s, on
 * the path that BalonActor will launch the ball along (the Controller's power along its angle)
 * from this actor's position.
 */
public class TrajectoryActor extends Actor {
	public int trajectoryPointCount;
	private Controller controller;
	private ProjectileEquation projectileEquation;
	private Texture pointTexture;

	public TrajectoryActor(Controller controller, float gravity, Juego game, int trajectoryPointCount) {
		this.controller = controller;
		this.trajectoryPointCount = trajectoryPointCount;
		projectileEquation = new ProjectileEquation();
		projectileEquation.gravity = gravity;
		pointTexture = game.assets.manager.get("imagenes/white-circle.png", Texture.class);
		pointTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		projectileEquation.startPoint.set(getX(), getY());
		projectileEquation.startVelocity.set(controller.getPower(), 0f).rotate(controller.getAngle());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!controller.getCharging())
			return;
		for (int i = 0; i < trajectoryPointCount; i++) {
			batch.draw(pointTexture, projectileEquation.getX(i), projectileEquation.getY(i), 0.2f, 0.2f);
		}
	}

	public void dispose() {
		// The point texture belongs to game.assets, which frees it.
	}
}
