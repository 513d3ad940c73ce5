/*
 * Multiplayer lobby screen. show builds a background and four image buttons on stage, plus a wait
 * image meant for wStage. Each button shrinks on touch down and plays the click sound, then
 * restores its size on touch up before calling a game.services action. Every button except exit
 * falls back to sign-in when the player is not signed in. Each frame, update acts both stages.
 * While services.espera() is true, update shows the wait image and sends input only to wStage, so
 * the buttons get no touches. render switches to MultiplayerScreen once services.multiplayerOK()
 * is true.
 */
package jos.rom.basket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MainMultiplayerScreen extends AbstractScreen implements InputProcessor {
	private Texture splashTexture;
	private Texture btnpodium;
	private Texture btnexit;
	private Texture btninvite;
	private Texture btninvi; //invitations
	private Texture waitTexture;
	private Image splashImage,podium,exit, invite, wait;
	private Image invi;
	private Sound boton;
    private Preferences prefes;
	private float sonidoVolumen;
	private InputMultiplexer input; //InputMultiplexer para la pantalla
    private InputMultiplexer inputW; //InputMultiplexer para wStage sin Listeners
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	public MainMultiplayerScreen(Juego game) {
		super(game);
	}

@Override
public void show() {
	super.show();
	prefes = Gdx.app.getPreferences("jrfbasket");
	// Both multiplexers put this screen first. input adds stage with the button listeners, while
	// inputW adds wStage, which has none.
	input = new InputMultiplexer(this, stage);
	inputW = new InputMultiplexer(this, wStage);
	// The Android back key is kept from the system, so its events reach the input processor
	// instead.
	Gdx.input.setCatchBackKey(true);
	// If no volume was ever stored, getFloat returns 0 and the clicks play silently.
	sonidoVolumen=prefes.getFloat("sonido"); //Cogemos el sonido grabado
    //Fondo multiplayer
    splashTexture = game.assets.manager.get("imagenes/fondomulti.png",Texture.class);
    splashTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    //Sonido de click menu
    boton = game.assets.manager.get("sonidos/boton2.ogg", Sound.class);
    //Introducir la primera imagen en splashImage para stage
    splashImage = new Image(splashTexture);
    // The background fills the whole 20.48 x 10.24 stage.
    splashImage.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    stage.addActor(splashImage); //Introduce el fondo en stage

    //wStage (imagen de wait)
    waitTexture = game.assets.manager.get("imagenes/wait.png",Texture.class);
    waitTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    wait = new Image(waitTexture);
    // These bounds are in wStage's 800 x 480 units. Since 200 + 400/2 = 400, the image sits
    // centred horizontally.
    wait.setBounds(200, 250, 400, 100);
    
    //Imagen podium
    btnpodium = game.assets.manager.get("imagenes/podium2.png",Texture.class);
    btnpodium.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    podium = new Image(btnpodium);
    podium.setBounds(14, 2, 4, 3);
    podium.addListener(new InputListener(){
    	@Override
    	public boolean touchDown(InputEvent event, float x, float y, int pointer,
    			int button) {
    		boton.play(sonidoVolumen);
    		// The pressed size is half of 4 x 3, placed so it stays centred: 14 + (4 - 2)/2 = 15
    		// and 2 + (3 - 1.5)/2 = 2.75.
    		podium.setBounds(15, 2.75f, 2, 1.5f);
    		return true;
    	}
    	@Override
    	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            podium.setBounds(14, 2, 4, 3);
            // The leaderboard and the interstitial are only requested when the player is signed
            // in, and a sign-in is started otherwise.
            if (game.services.getSignedInGPGS()){
            	game.services.getLeaderboardChallenge();
            	game.services.interstitial();		
            	}else{
            	game.services.loginGPGS();
            	}
        	}   	
    });    
    stage.addActor(podium);
    //Casilla de salida al menu principal
    btnexit = game.assets.manager.get("imagenes/menu_select.png",Texture.class);
    btnexit.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    exit = new Image(btnexit);
    exit.setBounds(18, 0.3f, 2, 2);
    exit.addListener(new InputListener(){
    	@Override
    	public boolean touchDown(InputEvent event, float x, float y, int pointer,
    			int button) {
    		boton.play(sonidoVolumen);
    		// The 2 x 2 button shrinks to 1 x 1, shifted by 0.5 so it stays centred.
    		exit.setBounds(18.5f, 0.8f, 1f, 1f);
    		return true;
    	}
    	@Override
    	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    		exit.setBounds(18, 0.3f, 2, 2);
    		//Esto es para finalizar el multiplayer y volver a la pantalla Main
            game.services.exitMulti();
            // Creating MainScreen runs the AbstractScreen constructor, which takes over the input
            // processor.
            game.setScreen(new MainScreen(game));
    	}
    });
    stage.addActor(exit);
    
  //Imagen invitationPlayer
    btninvite = game.assets.manager.get("imagenes/invitePlayer.png",Texture.class);
    btninvite.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    invite = new Image(btninvite);
    invite.setBounds(2, 2, 4, 3.5f);  //x,y,width,height
    invite.addListener(new InputListener(){
    	@Override
    	public boolean touchDown(InputEvent event, float x, float y, int pointer,
    			int button) {
    		boton.play(sonidoVolumen);
    		// The button shrinks to half size, close to its centre.
    		invite.setBounds(3, 2.85f, 2, 1.75f);
    		return true;
    	}
    	@Override
    	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    		invite.setBounds(2, 2, 4, 3.5f);
            if (game.services.getSignedInGPGS()){
                game.services.invitePlayers();                
            	}else{
            	game.services.loginGPGS();
            	}
    	}   	
    });    
    stage.addActor(invite); 
    
  //Imagen invitations
    btninvi = game.assets.manager.get("imagenes/invitations.png",Texture.class);
    btninvi.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    invi = new Image(btninvi);
    invi.setBounds(8, 2, 4, 3.5f);  //x,y,width,height
    invi.addListener(new InputListener(){
    	@Override
    	public boolean touchDown(InputEvent event, float x, float y, int pointer,
    			int button) {
    		boton.play(sonidoVolumen);
    		// The same half-size press effect is used as on the invite button.
    		invi.setBounds(9, 2.85f, 2, 1.75f);
    		return true;
    	}
    	@Override
    	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    			invi.setBounds(8, 2, 4, 3.5f);
    			if (game.services.getSignedInGPGS()){
    				game.services.inBoxInvitatios();
    	    	}else{
    		    	game.services.loginGPGS();
        			}
    	}   	
    });    
    stage.addActor(invi);    
}
@Override
public void dispose() {
	// The textures and the sound belong to game.assets, which frees them.
	super.dispose();
}
@Override
public void render(float delta) {
	super.render(delta);
	Gdx.gl.glClearColor(0.5f, 0.5f, 0.5f, 1);
	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	// Update runs before drawing, so the wait image and the input routing match the current
	// waiting state.
	update(Gdx.graphics.getDeltaTime());
	stage.draw();
	// wStage is drawn after stage, so the wait image appears on top of the buttons.
	wStage.draw();
	// This is checked every frame after drawing, and a new MultiplayerScreen is built as soon as
	// services report success.
	if (game.services.multiplayerOK()){
		game.setScreen(new MultiplayerScreen(game));
	}
}

@Override
public void update(float delta) {
	// act() with no argument takes the frame time itself.
	stage.act();
	wStage.act();
	if (game.services.espera()){
		// This runs every frame while waiting. Adding an actor that is already in the stage
		// removes it first, so only one copy is ever present.
		wStage.addActor(wait);
		//Mientras espera, la entrada va a wStage sin los botones
		Gdx.input.setInputProcessor(inputW);
	}else {
		// remove has no effect when the image is not on a stage, so calling it every frame is
		// harmless.
		wait.remove();
		// The processor is reassigned every frame, which restores the buttons as soon as waiting
		// ends.
		Gdx.input.setInputProcessor(input);
	}
	}

}
