/*
 * Builds and runs the main menu: a background and title, a spinning play button, leaderboard,
 * achievements, challenge and sound buttons on stage, and an exit menu that the back key opens on
 * wStage. Textures and the click sound are fetched from the asset manager that the splash screen
 * loaded, so show relies on that loading having finished. Every button click plays the same sound
 * at sonidoVolumen, which is read from and saved to the "jrfbasket" preferences. Input is switched
 * between two multiplexers: input (this screen plus stage) and inputW (this screen plus wStage),
 * so while the exit menu is open only it and the back key receive events.
 */
package jos.rom.basket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MainScreen extends AbstractScreen implements InputProcessor {

	private Image splashImage;
	private Texture splashTexture;

	private Preferences prefes;

	private Image tituloImage;
	private Texture tituloTexture;

	private Image jugar;
	private Texture btnjugar;

	private Image achi;
	private Texture btnachi;

	private Image podium;
	private Texture btnpodium;

	private Image soundOn;
	private Image soundOff;
	private Texture btnsoundOn;
	private Texture btnsoundOff;

	private Image exit;
	private Image next;
	private Texture btnexit;
	private Texture btnnext;

	private Image challenge;
	private Texture btnchallenge;

	private InputMultiplexer input;
	private InputMultiplexer inputW;

	private Sound boton;

	private RotateByAction rotate;
	private RepeatAction repeat;
	/**
	 * Degrees the play button turns in each two-second rotate cycle.
	 */
	private float rota = 30f;

	/**
	 * Volume passed to every click; the sound buttons set it to 1 or 0 and save it under "sonido".
	 */
	private float sonidoVolumen;

	public MainScreen(Juego game) {
		super(game);
	}

	@Override
	public void show() {
		super.show();

		// CARFAR PREFERENCIAS//////////////////////////////////////////////////
		prefes = Gdx.app.getPreferences("jrfbasket");

		// CREAR UN INPUTMULTIPLEXER///////////////////////////////////////////
		input = new InputMultiplexer(this, stage);
		// Both multiplexers put this screen first, so keyDown sees the back key before either
		// stage.
		inputW = new InputMultiplexer(this, wStage);
		// Catching the back key routes it to keyDown instead of letting the platform close the
		// app.
		Gdx.input.setCatchBackKey(true);

		// getFloat gives 0 when the key is missing; the splash screen writes a default of 1 first.
		sonidoVolumen = prefes.getFloat("sonido");

		// GIRAR EL BOTON///////////////////////////////////////////////////////
		rotate = new RotateByAction();
		rotate.setAmount(rota);
		rotate.setDuration(2f);

		repeat = new RepeatAction();
		// A count of -1 repeats forever, so the play button keeps turning 30 degrees every 2
		// seconds, that is 15 degrees per second.
		repeat.setCount(-1);
		repeat.setAction(rotate);

		// JUGAR////////////////////////////////////////////////////////////////
		splashTexture = game.assets.manager.get("imagenes/fondomain.png");
		splashTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		boton = game.assets.manager.get("sonidos/boton2.ogg");
		splashImage = new Image(splashTexture);
		splashImage.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

		tituloTexture = game.assets.manager.get("imagenes/titulo.png");
		tituloTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tituloImage = new Image(tituloTexture);
		tituloImage.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

		// Actors draw in the order they are added, so the title lies over the background and the
		// buttons over both.
		stage.addActor(splashImage);
		stage.addActor(tituloImage);

		btnjugar = game.assets.manager.get("imagenes/play.png");
		btnjugar.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		jugar = new Image(btnjugar);
		jugar.setBounds(16f, 6f, 2f, 2f);
		// The origin must be set after setBounds so it is the centre (1, 1 for a 2 by 2 image);
		// the button then spins in place instead of around its bottom-left corner.
		jugar.setOrigin(jugar.getWidth() / 2, jugar.getHeight() / 2);
		jugar.addAction(repeat);
		jugar.addListener(new InputListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boton.play(sonidoVolumen);
				game.setScreen(new StartGameScreen(game));

				return true;
			}
		});
		stage.addActor(jugar);

		// SCOREBOARD //////////////////////////////////////////////////////
		btnpodium = game.assets.manager.get("imagenes/podium.png");
		btnpodium.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		podium = new Image(btnpodium);
		podium.setBounds(0.7f, 0.6f, 3.5f, 2f);
		podium.addListener(new InputListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// touchUp first restores the full size that touchDown halved, then acts.
				podium.setBounds(0.7f, 0.6f, 3.5f, 2f);
				// When not signed in the tap only starts login; the player taps again to see the
				// leaderboard.
				if (game.services.getSignedInGPGS()) {
					game.services.getLeaderboardGPGS();
				} else
					game.services.loginGPGS();
			}

			// Returning true claims the touch, which scene2d needs before it will deliver touchUp
			// to this listener; without it the leaderboard code never runs.
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boton.play(sonidoVolumen);
				// Half width and half height as press feedback, e.g. 3.5 by 2 becomes 1.75 by 1.
				podium.setBounds(1.575f, 0.75f, 1.75f, 1f);
				return true;
			}
		});
		stage.addActor(podium);

		// ACHIEVEMENTS ///////////////////////////////////////////////////
		btnachi = game.assets.manager.get("imagenes/achievement.png");
		btnachi.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		achi = new Image(btnachi);
		achi.setBounds(7f, 0.6f, 2.5f, 2f);
		achi.addListener(new InputListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				achi.setBounds(7f, 0.6f, 2.5f, 2f);
				if (game.services.getSignedInGPGS()) {
					// When signed in, interstitial is called before the achievements view is
					// requested.
					game.services.interstitial();
					game.services.getAchievementsGPGS();
				} else
					game.services.loginGPGS();
			}

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boton.play(sonidoVolumen);
				achi.setBounds(7.625f, 1.1f, 1.25f, 1f);
				return true;
			}
		});
		stage.addActor(achi);

		// SOUND BUTTON//////////////////////////////////////////////////////
		btnsoundOn = game.assets.manager.get("imagenes/soundOn.png");
		btnsoundOn.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		soundOn = new Image(btnsoundOn);
		soundOn.setBounds(17.5f, 0.6f, 2f, 1.5f);

		btnsoundOff = game.assets.manager.get("imagenes/soundOff.png");
		btnsoundOff.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		soundOff = new Image(btnsoundOff);
		soundOff.setBounds(17.5f, 0.6f, 2f, 1.5f);

		soundOn.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boton.play(sonidoVolumen);
				// Both images share the same bounds, so one replaces the other; the click here
				// plays at the old volume 1, while the unmute click below plays at 0 and is
				// silent.
				soundOn.remove();
				stage.addActor(soundOff);
				sonidoVolumen = 0;

				// flush writes the choice right away so it survives a restart.
				prefes.putFloat("sonido", sonidoVolumen);
				prefes.flush();

				return true;
			}
		});

		soundOff.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boton.play(sonidoVolumen);
				soundOff.remove();
				stage.addActor(soundOn);
				sonidoVolumen = 1;

				prefes.putFloat("sonido", sonidoVolumen);
				prefes.flush();

				return true;
			}
		});

		// Exact comparison: any stored value other than 1 shows the off button.
		if (sonidoVolumen == 1) {
			stage.addActor(soundOn);
		} else
			stage.addActor(soundOff);

		// MENUS/////////////////////////////////////////////////////////////
		btnexit = game.assets.manager.get("imagenes/menu_select.png");
		btnexit.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		exit = new Image(btnexit);
		// exit and next are not added to stage; keyDown places them on wStage when the back key is
		// pressed.
		exit.setBounds(200, 140, 150, 150);

		exit.addListener(new InputListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				exit.setBounds(200, 140, 150, 150);
				Gdx.app.exit();
			}

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boton.play(sonidoVolumen);
				exit.setBounds(237, 177, 75, 75);
				return true;
			}
		});

		btnnext = game.assets.manager.get("imagenes/menu_next.png");
		btnnext.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		next = new Image(btnnext);
		next.setBounds(450, 140, 150, 150);

		next.addListener(new InputListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				next.setBounds(450, 140, 150, 150);
				// Closing the menu hands input back to the stage multiplexer so the menu buttons
				// respond again.
				exit.remove();
				next.remove();
				Gdx.input.setInputProcessor(input);
			}

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boton.play(sonidoVolumen);
				next.setBounds(487, 177, 75, 75);
				return true;
			}
		});

		// CHALLENGE BUTTON//////////////////////////////////////////////////////
		btnchallenge = game.assets.manager.get("imagenes/challenge.png");
		btnchallenge.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		challenge = new Image(btnchallenge);
		challenge.setBounds(11.3f, 0.6f, 3.2f, 1.7f);

		challenge.addListener(new InputListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				challenge.setBounds(11.3f, 0.6f, 3.2f, 1.7f);
				if (game.services.getSignedInGPGS()) {
					// Multiplayer opens only when signed in; otherwise the tap starts login.
					game.setScreen(new MainMultiplayerScreen(game));
				} else
					game.services.loginGPGS();
			}

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boton.play(sonidoVolumen);
				challenge.setBounds(12.1f, 1.025f, 1.6f, 0.85f);
				return true;
			}
		});

		stage.addActor(challenge);

	}

	@Override
	public void render(float delta) {
		super.render(delta);
		Gdx.gl.glClearColor(0.5F, 0.5F, 0.5F, 1.0F);
		// The clear happens after super.render and before drawing, so each frame starts grey.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		update(Gdx.graphics.getDeltaTime());

		stage.draw();
		// wStage draws last, so the exit menu appears over the main menu.
		wStage.draw();
	}

	@Override
	public void update(float delta) {

		// The no-argument act reads the frame time itself, so the delta passed in is not used
		// here.
		stage.act();
		wStage.act();

	}

	@Override
	public void dispose() {
		// The textures and the sound belong to game.assets, which frees them.
		super.dispose();
	}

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

	@Override
	public boolean keyDown(int keycode) {

		// Back key opens the exit menu on the window stage
		if (keycode == Keys.BACK) {
			// The identity check keeps repeated back presses from adding exit and next twice.
			if (!wStage.getActors().contains(exit, true)) {
				wStage.addActor(exit);
				wStage.addActor(next);
				Gdx.input.setInputProcessor(inputW);
			}

		}

		// Returning false leaves the key unhandled, so the multiplexer passes it on to the stage.
		return false;
	}

}
