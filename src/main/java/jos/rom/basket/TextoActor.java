/*
 * Draws a label made of a text prefix followed by a number, in one of two bitmap fonts.
 */
package jos.rom.basket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextoActor extends Actor {

	public String frase;

	public BitmapFont font;
	public BitmapFont font2;
	public int puntuacion;
	private int choose;

	public TextoActor(String frase, int puntuacion, int choose) {
		// Each instance loads its own copy of both fonts; dispose frees them.
		this.font = new BitmapFont(Gdx.files.internal("font1.fnt"),
				Gdx.files.internal("font1.png"), false);
		this.font2 = new BitmapFont(Gdx.files.internal("Impact40blue.fnt"),
				Gdx.files.internal("Impact40blue.png"), false);
		this.frase = frase;
		this.puntuacion = puntuacion;
		this.choose = choose;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// choose 0 draws with the Impact40blue font, any other value with font1; frase "Score: "
		// and puntuacion 12 give "Score: 12".
		if (choose == 0)
			font2.draw(batch, frase + puntuacion, getX(), getY());
		else
			font.draw(batch, frase + puntuacion, getX(), getY());

	}

	public void dispose() {

		font.dispose();
		font2.dispose();

	}
}
