/*
 * Draws a "Time: m:ss" label for a count of seconds kept in puntuacion, recomputing minutes and
 * seconds on every act so a caller can change puntuacion while the actor is shown.
 */
package jos.rom.basket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RelojActor extends Actor {

	public BitmapFont font;

	public int puntuacion;
	private int min;
	private int seg;

	public RelojActor(int puntuacion) {

		this.font = new BitmapFont(Gdx.files.internal("font1.fnt"),
				Gdx.files.internal("font1.png"), false);

		this.puntuacion = puntuacion;

		calcularMin();

	}

	/**
	 * min is the whole minutes and seg the remainder; for example 75 gives min 1 and seg 75 minus
	 * 60 = 15. The cases cover 0 to 10 minutes.
	 */
	public void calcularMin() {

		min = puntuacion / 60;
		switch (min) {

		case 0:
			seg = puntuacion;
			break;

		case 1:
			seg = puntuacion - 60;
			break;
		case 2:
			seg = puntuacion - 120;
			break;
		case 3:
			seg = puntuacion - 180;
			break;
		case 4:
			seg = puntuacion - 240;
			break;
		case 5:
			seg = puntuacion - 300;
			break;
		case 6:
			seg = puntuacion - 360;
			break;
		case 7:
			seg = puntuacion - 420;
			break;
		case 8:
			seg = puntuacion - 480;
			break;
		case 9:
			seg = puntuacion - 540;
			break;
		case 10:
			seg = puntuacion - 600;
			break;
		}
	}

	@Override
	public void act(float delta) {
		calcularMin();

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// Seconds below 10 get a leading zero, so 65 draws as "Time: 1:05".
		if (seg >= 10)
			font.draw(batch, "Time: " + min + ":" + seg, getX(), getY());
		else
			font.draw(batch, "Time: " + min + ":0" + seg, getX(), getY());
	}

}
