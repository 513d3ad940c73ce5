package jos.rom.basket;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Net of the basket, drawn over the ball. bb lies inside the hoop, between the rim bodies (inner
 * faces at x 17.14 and 18.28, top near y 6.6) and below their top, so only a ball going through
 * the hoop overlaps it.
 */
public class CanastaActor extends Actor {
	public Rectangle bb;
	public boolean encestando;
	private Texture canastaTexture;
	private Texture encestandoTexture;

	public CanastaActor(Juego game) {
		canastaTexture = game.assets.manager.get("imagenes/canasta2.png", Texture.class);
		canastaTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		encestandoTexture = game.assets.manager.get("imagenes/canasta3.png", Texture.class);
		encestandoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		this.setBounds(16.98f, 5.4f, 1.42f, 1.1f);
		bb = new Rectangle(17.3f, 5.9f, 0.8f, 0.4f);
		encestando = false;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(encestando ? encestandoTexture : canastaTexture, getX(), getY(), getWidth(), getHeight());
	}

	public void dispose() {
		// Both textures belong to game.assets, which frees them.
	}
}
