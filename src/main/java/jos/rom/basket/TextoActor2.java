/*
 * A scene2d actor that draws frase followed by puntuacion in red at 1.3 times scale, using a
 * bitmap font it loads itself and frees in dispose.
 */
package jos.rom.basket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextoActor2 extends Actor {

	public String frase;
	public int puntuacion;
	public BitmapFont font2;

	public TextoActor2(String frase, int puntuacion) {
		this.font2 = new BitmapFont(Gdx.files.internal("zaz.fnt"),
				Gdx.files.internal("zaz_0.png"), false);
		
		this.frase = frase;
		this.puntuacion = puntuacion;
		this.font2.setColor(Color.RED);
		this.font2.getData().setScale(1.3F);
	}

	public void draw(Batch batch, float parentAlpha) {
		// Nothing is drawn while puntuacion is 0 or 1. With frase "x" and puntuacion 3, it draws
		// "x3" at the actor's position.
		if (this.puntuacion > 1)
			this.font2.draw(batch, this.frase + this.puntuacion,
					this.getX(), this.getY());
	}
	
	public void dispose(){
		font2.dispose();
	}
	
}
