/*
 * Base class for the game screens. It builds two stages with stretch viewports: stage in small
 * screen units (20.48 x 10.24) and wStage in world units (800 x 480). It also builds a camera
 * centred on the screen-unit area and a sprite batch. Input goes first to the screen itself and
 * then to stage. Resize keeps both viewports fitted to the window, and dispose frees both stages
 * and the batch. Subclasses must supply update, and the other lifecycle methods do nothing here.
 */
package jos.rom.basket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Random;

public abstract class AbstractScreen extends InputAdapter implements Screen {
	public Juego game;
	public Stage stage;					//Escena para introducir los actores del TitleScreen
	public Stage wStage;			    //Escena para wait en Multiplayer
	public OrthographicCamera oCam;		//Camara de los actores
	public SpriteBatch batcher;			//Dibuja las imagenes de la camara

	Random oRan;
	public static final float SCREEN_WIDTH = 20.48f;
	public static final float SCREEN_HEIGHT = 10.24f;
	public static final float WORLD_WIDTH   = 800f;
	public static final float WORLD_HEIGHT  = 480f;
	public AbstractScreen(Juego game) {
		super();
		this.game = game;
		stage=new Stage(new StretchViewport(SCREEN_WIDTH,SCREEN_HEIGHT));
		wStage=new Stage(new StretchViewport(WORLD_WIDTH,WORLD_HEIGHT));
		oCam=new OrthographicCamera(SCREEN_WIDTH,SCREEN_HEIGHT);
		// Centring the camera at half the width and height puts (0,0) at the bottom-left corner,
		// which matches the stage coordinates.
		oCam.position.set(SCREEN_WIDTH/2f,SCREEN_HEIGHT/2f, 0);
		// The screen sees each event first, and only events it leaves unhandled reach stage.
		// Because this runs in the constructor, merely creating a screen takes over input, even
		// before it is shown.
		InputMultiplexer input = new InputMultiplexer(this,stage);
		Gdx.input.setInputProcessor(input);
        batcher = new SpriteBatch();
	}

	@Override
	public void render(float delta) {

	}
	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);   //El tercer param true, centra la camara
		// wStage is refitted the same way, so its 800 x 480 layout stretches over the same window.
		wStage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		stage.dispose();
		wStage.dispose();
		batcher.dispose();
	}
	public abstract void update(float delta);
}
