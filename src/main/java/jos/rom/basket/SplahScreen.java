/*
 * Shows a start image that fades in over four seconds while all game assets load, and fills in
 * default preferences so later screens can read them. Once the fade ends, a one-shot action
 * finishes loading and switches to the main menu, which depends on those assets being ready.
 */
package jos.rom.basket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SplahScreen  extends AbstractScreen  {
	
	private Image splashImage;
	private Texture splashTexture;
	
	
	private Preferences prefes;
	
	public SplahScreen(Juego game) {
		super(game);
	}
	
	
	
	@Override 
	public void show(){
		super.show();
		
		//CARFAR PREFERENCIAS//////////////////////////////////////////////
		prefes = Gdx.app.getPreferences("jrfbasket");

		
		splashTexture = new Texture("imagenes/fondoinicio.png");
		splashTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear );
		splashImage = new Image(splashTexture);
		splashImage.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		// Alpha starts at 0 so the fadeIn below rises from invisible.
		splashImage.getColor().a = 0f;
		
		//CARGAR LOS ASSETS
		
		game.assets.loadAssets();
		
		// Each key is written only if absent, so values the player has already saved are kept;
		// "sonido" defaults to 1, which MainScreen shows as the sound-on button.
		if (!prefes.contains("sonido")) {
			prefes.putFloat("sonido", 1);
			prefes.flush();
		}

		if (!prefes.contains("best")) {
			prefes.putInteger("best", 0);
			prefes.flush();
	
		}
		if (!prefes.contains("connect")) {
			prefes.putString("connect", "no");
			prefes.flush();
	
		}
		if (!prefes.contains("fouls")) {
			prefes.putInteger("fouls", 10);
			prefes.flush();
	
		}
		if (!prefes.contains("unodes")) {
			prefes.putString("unodes", "no");
			prefes.flush();
	
		}if (!prefes.contains("dosdes")) {
			prefes.putString("dosdes", "no");
			prefes.flush();
	
		}if (!prefes.contains("tresdes")) {
			prefes.putString("tresdes", "no");
			prefes.flush();
	
		}if (!prefes.contains("cuatrodes")) {
			prefes.putString("cuatrodes", "no");
			prefes.flush();
	
		}if (!prefes.contains("cincodes")) {
			prefes.putString("cincodes", "no");
			prefes.flush();
	
		}if (!prefes.contains("seisdes")) {
			prefes.putString("seisdes", "no");
			prefes.flush();
	
		}if (!prefes.contains("ganadas")) {
			prefes.putInteger("ganadas", 0);
			prefes.flush();
	
		}if (!prefes.contains("perdidas")) {
			prefes.putInteger("perdidas", 0);
			prefes.flush();
	
		}

		
			splashImage.addAction(Actions.sequence(Actions.fadeIn(4f), new Action(){

			@Override
			public boolean act(float delta) {
				// finishLoading blocks until every queued asset is loaded, so update returns true
				// right after and MainScreen opens. Returning true ends this action, so it runs
				// only once.
				game.assets.manager.finishLoading();
				if (game.assets.manager.update()) {
					game.setScreen(new MainScreen(game));
				}
				return true;
			}
			
		}));
		
		stage.addActor(splashImage);
		

	}
	
	
	@Override 
	public void render(float delta){
		super.render(delta);
		
		// Cleared to black behind the fading image.
		Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		update(Gdx.graphics.getDeltaTime());

		stage.draw();
		wStage.draw();

	}
	
	@Override 
	public void update(float delta){	
		stage.act();
		wStage.act();

	}
	
	@Override 
	public void dispose(){
		super.dispose();
		// This texture was made directly rather than through the asset manager, so this screen
		// disposes it itself.
		splashTexture.dispose();
	}
	
	@Override 
	public void resize(int width,int height){
		super.resize(width, height);
	}
	
	@Override 
	public void hide(){
		super.hide();
	}
	
	@Override 
	public void pause(){
		super.pause();
	}
	
	@Override 
	public void resume(){
		super.resume();
	}
	
	
	
}
