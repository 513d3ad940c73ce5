/*
 * Runs one basketball shooting game. A Box2D world holds a static floor, two side walls, a
 * backboard and two rim pieces, while the ball, basket and trajectory actors sit on the play stage
 * and the scores, counters and panels sit on a second stage (wStage). Each frame render calls
 * update, draws both stages and only then steps the physics. beginContact clears the clean-shot
 * and can-score flags as the ball touches things, encesta awards points when the ball and basket
 * boxes overlap, and finBalon closes the shot once the ball body sleeps and spawns the next ball.
 * Running out of misses or out of the ten balls in a round pauses play and shows a summary panel,
 * from which nextScreen advances through up to twelve rounds.
 */
package jos.rom.basket;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Acts as its own ContactListener, registered on the world in show, and as an InputProcessor
 * placed first in both multiplexers, so keyDown sees keys whether play or a panel has input.
 */
public class StartGameScreen extends AbstractScreen implements ContactListener, InputProcessor{

	private Texture backgroundTexture; 
	private Image backgroundImage ;
	private Texture canasTexture;
	private Image canasImage;
	private Texture canchaTexture;
	private Image canchaImage;
	private Texture ballTexture;
	private Image ballImage;
	private Texture nexoTexture;
	private Image nexoImage;
	private Texture btnnext;
	private Image next;
	private Texture btnmenu;
	private Image menu;
	private Texture btnrestart;
	private Image restart;
	private Texture btnseguir;
	private Image seguir;
	private Texture tapTexture; 
	private Image tap ;
	private Texture comboTexture; 
	private Image comboImage ;
	private Texture yeahTexture; 
	private Image yeahImage ;
	private Texture oneTexture;  
	private Texture twoTexture; 
	private Texture tresTexture; 
	private Texture goTexture; 
	private Image one;
	private Image two;
	private Image tres;
	private Image go;
	/**
	 * Shows the perfect multiplier puntPerfect; every change to puntPerfect is copied into this
	 * label by hand.
	 */
	private TextoActor2 textperfecombo;

	//controlador
	private Controller controller;
	/**
	 * Updated first in every update call; update clears its wasPressed flag when a touch starts
	 * outside the shooting area.
	 */
	private ControllerLogic controllerLogic;

	//objetos balon canasta y trajectoria
	public BalonActor balon; 
	public CanastaActor canasta;
	public TrajectoryActor trajectoryActor;

	//textos
	private TextoActor texto, puntos, tiros, rou, accu, pun, best, comboImg, textRound;
	/**
	 * tirostmp counts the balls left in the round (10 at the start), encestes counts makes this
	 * round, puntosTrayect is the trajectory point count (50 in round 1, two fewer each round),
	 * fallos is the miss allowance read from preferences, puntcombo counts consecutive makes,
	 * combobox counts combo-bonus makes toward every fifth celebration, and puntPerfect is the
	 * clean-shot multiplier, starting at 1.
	 */
	private int tirostmp, encestes, puntosTrayect, fallos, round, puntcombo, combobox, puntPerfect;
	/**
	 * Per-ball flags: encesta lets a ball score once and is cleared by scoring or by a floor or
	 * wall contact; clear stays true only while the ball has touched nothing, marking a perfect;
	 * cleartmp drops after a perfect so later rim and backboard hits are silent; encestado records
	 * that this ball scored; combo says the previous ball also scored. finBalon resets encesta,
	 * clear and cleartmp for each new ball.
	 */
	private boolean encesta, clear, cleartmp, encestado, combo;
	/**
	 * t is the angular damping applied while the ball is still moving: 0.01 for each new ball plus
	 * 1.4 per floor contact, so after three floor bounces it is 4.21. aleX and aleY hold the spawn
	 * point for the next ball.
	 */
	private float t, gravity, aleX, aleY, sonidoVolumen;
	private Preferences prefes;
	/**
	 * Mirrors the stored "best" score and is raised and saved whenever the score passes it.
	 */
	private int mejor;

	//sonido
	private Sound bounce, collide, tableson, red, silvato, perfect, timer, boton, fin, yeah;

	//input
	private InputMultiplexer input, inputW;

	//fisicas
	private Body suelo;
	private Body paredI;
	private Body paredD;
	private Body tablero;
	/**
	 * Static rim bodies, compared by identity in beginContact; aro sits against the backboard and
	 * aro2 stands in front of it.
	 */
	private Body aro, aro2;

	//gestionamos velocidad e iteraciones del mundo
	World world;
	/**
	 * Velocity and position iteration counts passed to every world.step call.
	 */
	static final int BOX_VELOCIDAD_ITERACIONES = 8;
	static final int BOX_POSICION_ITERACIONES = 3;

	/**
	 * Only sets the physics tuning values. The world, bodies and actors are built in show, so the
	 * body fields stay null until then.
	 */
	public StartGameScreen(final Juego game) { 
		super(game);
		suelo = null;
		paredI = null;
		paredD = null;
		tablero = null;
		aro = null;
		aro2 = null;
		t = 0.01F;
		gravity = -9.8F;
	}

	/**
	 * Builds the whole game: reads preferences, creates the world and its static bodies, loads
	 * sounds and textures from the asset manager, wires the panel buttons and stacks the play
	 * stage in draw order (court, crowd, baskets, then ball, basket and trajectory). It ends with
	 * the start countdown, whose last step unpauses the controller.
	 */
	@Override
	public void show () {
		super.show();

		// Permitir la tecla de menu atrás en movil
		Gdx.input.setCatchBackKey(true);

		// input routes events to this screen and then the play stage, and inputW routes them to
		// this screen and then the panel stage; the game switches between the two as panels open
		// and close.
		input = new InputMultiplexer(this,stage);
		inputW = new InputMultiplexer(this,wStage);

		//preferencias
		prefes = Gdx.app.getPreferences("jrfbasket");
		// Volume and best score come from the "jrfbasket" preferences. The "fouls" value read
		// below is the starting number of misses allowed, and desbloquearAchi raises it.
		sonidoVolumen = prefes.getFloat("sonido");
		mejor = prefes.getInteger("best");

		// Gravity is -9.8 along y. The true argument lets resting bodies sleep, which finBalon
		// relies on to tell that a shot has ended.
		world = new World(new Vector2(0,gravity),true);	
		world.setContactListener(this);

		fallos = prefes.getInteger("fouls");
		// Every round starts with ten balls, so the accuracy in sacarNexo is simply makes times
		// ten.
		tirostmp = 10;
		round = 1;
		puntosTrayect = 50;
		encestes = 0;
		combobox = 0;
		puntPerfect = 1;
		encesta = true;
		clear = true;
		cleartmp = true;
		encestado = false;
		combo = false;
		puntcombo = 0;

		// Needs the world created above; each body is kept in a field so that beginContact can
		// tell what the ball hit.
		createSuelo();
		createParedDere();
		createParedIz();
		createTablero();
		createAro();
		createAro2();

		//sonidos
		bounce = game.assets.manager.get("sonidos/bounce.ogg");
		collide = game.assets.manager.get("sonidos/collide.ogg");
		tableson = game.assets.manager.get("sonidos/tablesoni.ogg");
		red = game.assets.manager.get("sonidos/red.ogg");
		silvato = game.assets.manager.get("sonidos/silvato.ogg");
		perfect = game.assets.manager.get("sonidos/perfect.ogg");
		timer = game.assets.manager.get("sonidos/timer.ogg");
		boton = game.assets.manager.get("sonidos/boton2.ogg");
		fin = game.assets.manager.get("sonidos/fin.ogg");
		yeah = game.assets.manager.get("sonidos/yeah.ogg");

		//imagenes de fondo
		backgroundTexture = game.assets.manager.get("imagenes/imggente.png");
		backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		backgroundImage = new Image(backgroundTexture);
		backgroundImage.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

		//imagen tap screen
		tapTexture = game.assets.manager.get("imagenes/tap.png");
		tap = new Image(tapTexture);
		tap.setBounds(0, 0, WORLD_WIDTH, WORLD_HEIGHT);

		//NexoTexture
		nexoTexture = game.assets.manager.get("imagenes/nexo.png");
		nexoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		nexoImage = new Image(nexoTexture);
		nexoImage.setBounds(0, 0, WORLD_WIDTH, WORLD_HEIGHT); 

		//botón de next round
		btnnext = game.assets.manager.get("imagenes/next.png");
		btnnext.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		next = new Image(btnnext);
		next.setBounds(400f, 85f, 180f, 80f);
		// Pressing shrinks the button to half size about the same centre (400+45, 85+20, 90 by
		// 40), and releasing restores it before acting. touchDown returns true so that scene2d
		// delivers the touchUp.
		next.addListener(new InputListener(){
			@Override
			public void touchUp(InputEvent event, float x,
					float y, int pointer, int button) {
				next.setBounds(400f, 85f, 180f, 80f);
				// nextScreen advances the round, or after round 12 shows the final panel.
				nextScreen();
			}

			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				boton.play(sonidoVolumen);
				next.setBounds(445f, 105f, 90f, 40f);
				return true;
			}

		});

		//boton menu
		btnmenu = game.assets.manager.get("imagenes/menu.png");
		btnmenu.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		menu = new Image(btnmenu);
		menu.setBounds(200f, 85f, 180f, 80f);
		menu.addListener(new InputListener(){

			@Override
			public void touchUp(InputEvent event, float x,
					float y, int pointer, int button) {
				menu.setBounds(200f, 85f, 180f, 80f);
				game.setScreen(new MainScreen(game));
			}

			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				boton.play(sonidoVolumen);
				menu.setBounds(245f, 105f, 90f, 40f);
				return true;
			}

		});

		//boton restart
		btnrestart = game.assets.manager.get("imagenes/restart.png");
		btnrestart.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		restart = new Image(btnrestart);
		restart.setBounds(400f, 85f, 180f, 80f);
		restart.addListener(new InputListener(){

			@Override
			public void touchUp(InputEvent event, float x,
					float y, int pointer, int button) {
				restart.setBounds(400f, 85f, 180f, 80f);
				// Builds a fresh screen, so round, score and counters start over from show.
				game.setScreen(new StartGameScreen(game));
			}

			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				boton.play(sonidoVolumen);
				restart.setBounds(445f, 105f, 90f, 40f);
				return true;
			}
		});

		//boton seguir 
		btnseguir = game.assets.manager.get("imagenes/continue.png");
		btnseguir.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		seguir = new Image(btnseguir);
		seguir.setBounds(400f, 85f, 180f, 80f);
		// Used only by the back-key pause panel. touchDown plays the click and takes down the
		// panel labels and the menu button; touchUp hands input back to the play multiplexer,
		// removes this button and unpauses.
		seguir.addListener(new InputListener(){
			@Override
			public void touchUp(InputEvent event, float x,
					float y, int pointer, int button) {
				Gdx.input.setInputProcessor(input);
				seguir.remove();
				controller.setGamePause(false);
			}

			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				boton.play(sonidoVolumen);
				nexoImage.remove();
				rou.remove();
				accu.remove();
				pun.remove();
				best.remove();
				menu.remove();
				return true;
			}

		});

		//canvia com per cada ronda
		canchaTexture = getCancha();
		// round is 1 here. The court goes on the stage first, so the crowd, the baskets and the
		// play actors added after it draw on top.
		canchaTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		canchaImage = new Image(canchaTexture);
		canchaImage.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		stage.addActor(canchaImage);

		stage.addActor(backgroundImage);

		//imagen canastas
		canasTexture = game.assets.manager.get("imagenes/imgcanasta.png");
		canasTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		canasImage = new Image(canasTexture);
		canasImage.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		stage.addActor(canasImage);

		//imagen balón caras score
		ballTexture = game.assets.manager.get("imagenes/balon128.png");
		ballTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		ballImage = new Image(ballTexture);
		ballImage.setBounds(35f, 425f, 32f, 32f);
		// Score and counter widgets go on wStage, which is drawn after the play stage, so they sit
		// above it.
		wStage.addActor(ballImage);

		//label fallos restantes
		texto = new TextoActor("X ",fallos,1);
		texto.setPosition(80f, 450f);
		wStage.addActor(texto);

		//label score
		puntos = new TextoActor("Score: ",0,1);
		puntos.setPosition(270f, 450f);
		puntos.font.getData().setScale(0.8f);
		wStage.addActor(puntos);

		//label balones
		tiros = new TextoActor("Ball: ",tirostmp,1);
		tiros.setPosition(500f, 450f);
		tiros.font.getData().setScale(0.8f);
		wStage.addActor(tiros);

		//label ronda
		textRound = new TextoActor("Round: ",round,1);
		textRound.setPosition(650f, 450f);
		textRound.font.getData().setScale(0.8f);
		wStage.addActor(textRound);

		//clase controller lógica
		controller = new Controller();
		// The ball and the trajectory share this controller, which carries the pause, charging and
		// new-shot state. aleatorio runs before the ball is built so the first ball spawns at a
		// fresh random point.
		controllerLogic = new ControllerLogic(controller, game);

		//inicializamos los valores aleatorios para posiciones
		aleatorio();

		//clase balón
		balon = new BalonActor(controller, game, world, aleX, aleY, 2);

		//clase canasta
		canasta = new CanastaActor(game);

		//label comboperfect
		textperfecombo = new TextoActor2("COMBO X ",puntPerfect);
		textperfecombo.setPosition(590f, 40f);
		wStage.addActor(textperfecombo);

		//clase trajectorieactor
		trajectoryActor = new TrajectoryActor(controller,gravity,game,puntosTrayect);

		//labels 
		comboImg = new TextoActor("Combo +",puntcombo,0);

		//Combo Texture
		comboTexture = game.assets.manager.get("imagenes/perfect.png");
		comboTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The perfect and yeah images, like the combo label, are built once and reused; each
		// insert method resets their alpha and re-adds them.
		comboImage = new Image(comboTexture);
		comboImage.setBounds(640f, 340f, 100f, 50f);

		//Yeah Texture
		yeahTexture = game.assets.manager.get("imagenes/yeah.png");
		yeahTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		yeahImage = new Image(yeahTexture);
		yeahImage.setBounds(650f, 220f, 70f, 35f);

		//Imagenes Game Start
		oneTexture = game.assets.manager.get("imagenes/3.png");
		oneTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		one = new Image(oneTexture);
		one.setBounds(360f, 200f, 80f, 80f);
		twoTexture = game.assets.manager.get("imagenes/2.png");
		twoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		two = new Image(twoTexture);
		two.setBounds(360f, 200f, 80f, 80f);
		tresTexture = game.assets.manager.get("imagenes/1.png");
		tresTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		tres = new Image(tresTexture);
		tres.setBounds(360f, 200f, 80f, 80f);
		goTexture = game.assets.manager.get("imagenes/go.png");
		goTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		go = new Image(goTexture);
		go.setBounds(320f, 200f, 160f, 80f);

		//añadimos los actores
		stage.addActor(balon);
		// Added after the court images so they draw above them.
		stage.addActor(canasta);
		stage.addActor(trajectoryActor);

		//comienzo del juego
		insertarComienzo();

	}

	/**
	 * Assumes show has run, because the actors and world freed here are created there.
	 */
	@Override
	public void dispose() {
		// Textures and sounds belong to game.assets, which frees them.
		super.dispose();
		balon.dispose();
		trajectoryActor.dispose();
		controllerLogic.dispose();
		canasta.dispose();
		world.dispose();
		texto.dispose();
		puntos.dispose();
		tiros.dispose();
		textRound.dispose();
		// The summary labels exist only once an end or pause panel has been shown.
		if (rou != null) {
			rou.dispose();
			accu.dispose();
			pun.dispose();
			best.dispose();
		}
		comboImg.dispose();
		textperfecombo.dispose();
	}

	/**
	 * update runs before world.step, so finBalon can destroy the ball body while the world is not
	 * locked in a step. Drawing happens between the two, so the stages show positions from the
	 * previous step.
	 */
	@Override
	public void render(float delta) {
		super.render(delta);
		Gdx.gl.glClearColor(0.5f, 0.5f, 0.5f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		//delta time
		float ventanaTiempo = Gdx.graphics.getDeltaTime();

		//update
		update(ventanaTiempo);

		//dibujamos actores
		stage.draw();
		wStage.draw();

		//updateamos las fisicas world en funcion del delta time, la velocidad y la posicion!
		world.step( ventanaTiempo, BOX_VELOCIDAD_ITERACIONES, BOX_POSICION_ITERACIONES);

	}

	/**
	 * Runs one frame of logic in a fixed order: controller logic, trajectory following the ball
	 * body, shot resolution, actor actions, the scoring check, the end check and the shooting-area
	 * check. The end check is skipped while paused, so it fires once per ending and never during
	 * the countdown.
	 */
	@Override
	public void update(float delta) {
		//actualizamos el controlador del juego
		controllerLogic.update(delta);

		//situamos el trayectorio en la posicion central del balón
		trajectoryActor.setPosition(balon.ballBody.getPosition().x - 0.1f, balon.ballBody.getPosition().y - 0.1f);

		//comprobamos el final del balon
		finBalon();

		//actualizamos el escenario con los actores
		stage.act();
		wStage.act();

		//comprobamos si encesta
		encesta();

		//comprobar end game
		if(controller.getGamePause() == false){
			comprobarEndGame();
		}

		//aparece el texto cuando se puede disparar
		if(Gdx.input.isTouched() && controller.getWasCharging() == false && controller.getNewShot()  == true){
			// Touch coordinates are scaled into an 800 by 480 space with integer division; for
			// example x 300 on a 1600-pixel-wide screen becomes 150. Touches with x from 50 to 750
			// and y from 40 to 440 (y counted from the top) may aim. Any other touch shows the tap
			// hint, clears the pending press and hides the trajectory.
			if(Gdx.input.getX()*800/Gdx.graphics.getWidth() >= 50 
					&& Gdx.input.getX()*800/Gdx.graphics.getWidth() <= 750
					&& Gdx.input.getY()*480/Gdx.graphics.getHeight() >= 40 
					&& Gdx.input.getY()*480/Gdx.graphics.getHeight() <= 440){
				tap.remove();
				stage.addActor(trajectoryActor);
			}else{
				wStage.addActor(tap);
				controllerLogic.wasPressed = false;
				trajectoryActor.remove();
			}
		}else{
			// With no fresh touch, or while charging or mid-shot, the hint is removed.
			tap.remove();
		}

	}

	//creamos los objetos de físicas en el mundo
	private void createSuelo(){
		// The floor box has half-extents 20.48 by 0.3 centred at the origin, so its top face is at
		// y 0.3 and it spans x from -20.48 to 20.48. No body type is set, so this body and every
		// other one built here is static.
		PolygonShape shape = new PolygonShape();
		//origen centro shape y dimensiones del shape
		shape.setAsBox(20.48f, 0.3f);
		//definicion cuerpo
		BodyDef bd = new BodyDef();
		//posición inicial
		bd.position.set(0,0);
		//definicion fixture(misma forma que el body) para generar el body.
		FixtureDef fd = new FixtureDef();
		//le pasamos el shape para crear la fixture a partir de la body definition
		fd.shape = shape;
		//creamos los objetos
		suelo = world.createBody(bd);
		suelo.createFixture(fd);
		shape.dispose();
	}

	private void createParedDere(){
		// Right wall: a centre at x 20.78 with half-width 0.3 puts its inner face at x 20.48, the
		// floor's right end. Its half-height of 102.4 makes it span y from -102.4 to 102.4.
		PolygonShape shape1 = new PolygonShape();
		//origen centro shape y dimensiones del shape
		shape1.setAsBox(0.3f, 102.399994f);
		//definicion cuerpo
		BodyDef bd = new BodyDef();
		//posición inicial
		bd.position.set(20.78f, 0);
		//definicion fixture(misma forma que el body) para generar el body.
		FixtureDef fd = new FixtureDef();
		//le pasamos el shape para crear la fixture a partir de la body definition
		fd.shape = shape1;
		//creamos los objetos
		paredD = world.createBody(bd);
		paredD.createFixture(fd);
		shape1.dispose();
	}

	private void createParedIz(){
		// Left wall: a centre at x -0.3 puts its inner face at x 0, so the field runs from 0 to
		// 20.48 and every spawn x from aleatorio (below 15.2) lies inside it.
		PolygonShape shape2 = new PolygonShape();
		//origen centro shape y dimensiones del shape
		shape2.setAsBox(0.3f, 102.399994f);
		//definicion cuerpo
		BodyDef bd = new BodyDef();
		//posición inicial
		bd.position.set(-0.3f, 0);
		//definicion fixture(misma forma que el body) para generar el body.
		FixtureDef fd = new FixtureDef();
		//le pasamos el shape para crear la fixture a partir de la body definition
		fd.shape = shape2;
		//creamos los objetos
		paredI = world.createBody(bd);
		paredI.createFixture(fd);
		shape2.dispose();
	}

	/**
	 * Closes a shot once the ball has been launched, the world has at least one contact and the
	 * ball body has gone to sleep. Until it sleeps, the growing damping t is applied each frame.
	 * On closing, it records the miss or make, saves a new best, uses up a ball and replaces the
	 * ball actor and body at a new random point.
	 */
	private  void finBalon(){
		if(balon.lanzado == true && world.getContactCount() >= 1){
			if(balon.ballBody.isAwake() == false){
				//si no encesta
				if(encestado == false){
					// A miss costs one allowed miss and breaks every streak: combo, combo count,
					// combo box and the perfect multiplier all reset.
					texto.puntuacion--;
					combo = false;
					puntcombo = 0;
					combobox = 0;
					puntPerfect = 1;
					textperfecombo.puntuacion = puntPerfect;
				}else{
					// A make extends the streak. puntcombo rises only here, so the combo bonus in
					// encesta uses the count of earlier makes.
					encestado = false;
					combo = true;
					puntcombo++;
					desbloquearAchi();
				}
				//comprobamos mejor puntuación
				if(puntos.puntuacion > mejor){
					prefes.putInteger("best", puntos.puntuacion);
					prefes.flush();
					mejor = puntos.puntuacion;
				}
				// Resets for the next shot. The body is destroyed below from update, which render
				// calls before world.step.
				controller.setNewShot(true);
				//generamos nuevos números aleatorios para posición para el balón
				aleatorio();
				//destruimos el balon
				world.destroyBody(balon.ballBody);
				balon.remove();			
				tirostmp--;
				tiros.puntuacion = tirostmp;
				//generamos el nuevo balon
				if(puntPerfect > 1){
					balon = new BalonActor(controller, game, world, aleX, aleY, 1);
				}else{
					balon = new BalonActor(controller, game, world, aleX, aleY, 2);
				}
				//quitamos los trajetoryActor
				trajectoryActor.remove();
				// Removing and re-adding the basket and the trajectory puts them after the new
				// ball in draw order.
				canasta.remove();

				//añadimos actores
				stage.addActor(balon);
				stage.addActor(canasta);
				stage.addActor(trajectoryActor);
				//volvemos a poner a true los siguientes boleanos
				encesta = true;
				clear = true;
				cleartmp = true;
				//amortiguación angular inicial del balón
				t=0.01f;
			}else{
				balon.ballBody.setAngularDamping(t);
			}
		}
	}

	private void createTablero(){
		// The backboard is centred at (18.65, 7.35) with half-extents 0.26 by 1.09, spanning x
		// 18.39 to 18.91 and y 6.26 to 8.44.
		PolygonShape shape3 = new PolygonShape();
		//origen centro shape y dimensiones del shape
		shape3.setAsBox(0.26f, 1.09f);
		//definicion cuerpo
		BodyDef bd = new BodyDef();
		//posición inicial
		bd.position.set(18.65f,7.35f);
		//definicion fixture(misma forma que el body) para generar el body.
		FixtureDef fd = new FixtureDef();
		//le pasamos el shape para crear la fixture a partir de la body definition
		fd.shape = shape3;
		//creamos los objetos
		tablero = world.createBody(bd);
		tablero.createFixture(fd);
		shape3.dispose();
	}

	private void createAro(){
		// Back rim piece: a 0.12 by 0.24 box at (18.34, 6.55) whose right edge at x 18.40 overlaps
		// the backboard's left face by 0.01.
		PolygonShape shape4 = new PolygonShape();
		//origen centro shape y dimensiones del shape
		shape4.setAsBox(0.06f, 0.12f);
		//definicion cuerpo
		BodyDef ar = new BodyDef();
		//posición inicial
		ar.position.set(18.34f,6.55f);
		//definicion fixture(misma forma que el body) para generar el body.
		FixtureDef fd = new FixtureDef();
		//le pasamos el shape para crear la fixture a partir de la body definition
		fd.shape = shape4;
		//creamos los objetos
		aro = world.createBody(ar);
		aro.createFixture(fd);
		shape4.dispose();
	}

	private void createAro2(){
		// Front rim piece: a 0.16 by 0.76 box at (17.06, 6.28), spanning y 5.90 to 6.66 and
		// sitting 1.28 units left of the back piece.
		PolygonShape shape5 = new PolygonShape();
		//origen centro shape y dimensiones del shape
		shape5.setAsBox(0.08f, 0.38f);
		//definicion cuerpo
		BodyDef ar = new BodyDef();
		//posición inicial
		ar.position.set(17.06f,6.28f);
		//definicion fixture(misma forma que el body) para generar el body.
		FixtureDef fd = new FixtureDef();
		//le pasamos el shape para crear la fixture a partir de la body definition
		fd.shape = shape5;
		//creamos los objetos
		aro2 = world.createBody(ar);
		aro2.createFixture(fd);
		shape5.dispose();
	}

	/**
	 * Scores at most once per ball, on the first frame the ball and basket boxes overlap while
	 * encesta is still true. A make is worth 1, plus puntcombo times puntPerfect when combo is on,
	 * plus 5 for a clean shot, which also raises puntPerfect after the combo bonus has used it.
	 * Example: with puntcombo 2 and puntPerfect 2, a clean shot gives 1 + 4 + 5 = 10 and leaves
	 * puntPerfect at 3.
	 */
	public void encesta(){
		//comprobamos si se ha encestado
		if((balon.bb.overlaps(canasta.bb))){
			// The basket's state follows the overlap on every frame, even after the ball has
			// scored.
			canasta.encestando = true;
			if(encesta){
				red.play(sonidoVolumen);
				puntos.puntuacion++;
				encesta = false;
				encestado = true;
				encestes++;
				//si hay combo
				if(combo){
					puntos.puntuacion = puntos.puntuacion+(puntcombo*puntPerfect);
					insertarCombos();
					combobox++;
				}
				//si hay perfect
				if(clear){
					perfect.play(sonidoVolumen);
					insertarPerfect();
					puntos.puntuacion += 5;
					cleartmp = false;
					puntPerfect++;
					textperfecombo.puntuacion = puntPerfect;
				}else{
					// A make that touched something resets the multiplier to 1 but keeps the
					// combo.
					puntPerfect = 1;
					textperfecombo.puntuacion = puntPerfect;
				}
				//cada 5 combos
				if(combobox == 5){
					combobox = 0;
					yeah.play(sonidoVolumen);
					insertarYeah();
				}
			}
		}else{
			canasta.encestando = false;
		}
	}

	/**
	 * aleX is uniform in [0, 15.2) and aleY in [0.4, 5.9), in world units; insertarCombos also
	 * reuses them to place its label.
	 */
	private void aleatorio(){
		//números aleatorios para posiciones
		aleX = (float)Math.random()* 15.2f;
		aleY = 0.4f + (float)Math.random() * 5.5f;
	}

	/**
	 * Maps rounds 1 to 11 to their own court image and round 12 to the last one. Any other round
	 * returns null, so callers must keep round within 1 to 12, as nextScreen does.
	 */
	private Texture getCancha(){
		Texture tmp = null;
		switch (round){
		case 1:	
			tmp = game.assets.manager.get("imagenes/cancha1.png");
			break;
		case 2:	
			tmp = game.assets.manager.get("imagenes/cancha2.png");
			break;
		case 3:	
			tmp = game.assets.manager.get("imagenes/cancha3.png");
			break;
		case 4:	
			tmp = game.assets.manager.get("imagenes/cancha4.png");
			break;
		case 5:	
			tmp = game.assets.manager.get("imagenes/cancha5.png");
			break;
		case 6:	
			tmp = game.assets.manager.get("imagenes/cancha6.png");
			break;
		case 7:	
			tmp = game.assets.manager.get("imagenes/cancha7.png");
			break;
		case 8:	
			tmp = game.assets.manager.get("imagenes/cancha8.png");
			break;
		case 9:	
			tmp = game.assets.manager.get("imagenes/cancha9.png");
			break;
		case 10:	
			tmp = game.assets.manager.get("imagenes/cancha10.png");
			break;
		case 11:	
			tmp = game.assets.manager.get("imagenes/cancha11.png");
			break;
		case 12:	
			tmp = game.assets.manager.get("imagenes/canchamulti.png");
			break;
		}
		return tmp;
	}

	private void insertarCombos(){
		// Places the label at the shot's spawn point scaled to screen units: aleX 10 and aleY 2
		// give x 360 and y 150.
		comboImg.setBounds(aleX*36f, (aleY*65f)+20f, 80f, 40f);
		comboImg.font2.getData().setScale(1.3f);
		comboImg.puntuacion = puntcombo;
		// Alpha starts at 0 so the label fades in over 1 s, holds for 2 s, fades out over 1 s and
		// then removes itself.
		comboImg.getColor().a = 0f;
		comboImg.addAction(sequence(fadeIn(1f), delay(2f), fadeOut(1f),new Action(){
			@Override
			public boolean act(float delta) {
				comboImg.remove();
				return true;
			}
		}));
		wStage.addActor(comboImg);	
	}

	private void insertarPerfect(){
		// Same fade and self-removal as the combo label but with a 1 s hold, 3 s in total.
		comboImage.getColor().a = 0f;
		comboImage.addAction(sequence(fadeIn(1f), delay(1f), fadeOut(1f),new Action(){
			@Override
			public boolean act(float delta) {
				comboImage.remove();
				return true;
			}
		}));
		wStage.addActor(comboImage);	
	}

	private void insertarYeah(){
		// Same 3 s fade pattern, used for the image shown on every fifth combo.
		yeahImage.getColor().a = 0f;
		yeahImage.addAction(sequence(fadeIn(1f), delay(1f), fadeOut(1f),new Action(){
			@Override
			public boolean act(float delta) {
				yeahImage.remove();
				return true;
			}
		}));
		wStage.addActor(yeahImage);	
	}

	/**
	 * Ends play when the misses run out or the round's balls are gone: it pauses, shows the
	 * matching panel and hands input to the panel stage so that touches no longer reach the play
	 * stage.
	 */
	private void comprobarEndGame(){
		if((texto.puntuacion <= 0) || (tiros.puntuacion <= 0)){
			controller.setGamePause(true);
			endGame();
			Gdx.input.setInputProcessor(inputW);
		}
	}

	/**
	 * Exactly one of the three cases matches. Running out of misses, with or without balls left,
	 * offers menu and restart; using up the balls with misses left offers menu and next round.
	 * Each case submits the score when the player is signed in to the games service.
	 */
	private void endGame(){
		if((controller.getGamePause()) && (texto.puntuacion <= 0) && (tiros.puntuacion > 0)){
			sacarNexo();
			wStage.addActor(menu);
			wStage.addActor(restart);
			if(game.services.getSignedInGPGS()){
				game.services.submitScoreGPGS(puntos.puntuacion);
			}
		}
		if((controller.getGamePause()) && (tiros.puntuacion <= 0) && (texto.puntuacion > 0)){
			sacarNexo();
			wStage.addActor(menu);
			wStage.addActor(next);
			if(game.services.getSignedInGPGS()){
				game.services.submitScoreGPGS(puntos.puntuacion);
			}
		}
		if((controller.getGamePause()) && (texto.puntuacion <= 0) && (tiros.puntuacion <= 0)){
			sacarNexo();
			wStage.addActor(menu);
			wStage.addActor(restart);
			if(game.services.getSignedInGPGS()){
				game.services.submitScoreGPGS(puntos.puntuacion);
			}
		}
	}

	/**
	 * Builds the summary panel from new label actors on each call, replacing the earlier
	 * references. Accuracy is makes times ten, so 7 makes out of 10 balls shows 70.
	 */
	private void sacarNexo(){
		fin.play(sonidoVolumen);
		wStage.addActor(nexoImage);
		rou = new TextoActor("ROUND ", round,0);
		rou.setPosition(320f, 400f);
		rou.font.getData().setScale(1.2f);
		wStage.addActor(rou);
		accu = new TextoActor("%", encestes*10,1);
		accu.setPosition(500f, 320f);
		accu.font.getData().setScale(0.8f);
		wStage.addActor(accu);
		pun = new TextoActor("",puntos.puntuacion,1);
		pun.setPosition(500f, 260f);
		pun.font.getData().setScale(0.8f);
		wStage.addActor(pun);
		best = new TextoActor("",mejor,1);
		best.setPosition(500f, 205f);
		best.font.getData().setScale(0.8f);
		wStage.addActor(best);
		game.services.interstitial();
	}

	/**
	 * Called from the next button. It raises round and, up to 12, clears the panel, refills ten
	 * balls, swaps in the next court and re-adds the crowd, baskets and play actors so they draw
	 * above it, shortens the trajectory and runs the countdown again. The misses left and the
	 * score carry over.
	 */
	private void nextScreen(){
		round++;
		if(round<=12){
			textRound.puntuacion = round;
			nexoImage.remove();
			rou.remove();
			accu.remove();
			pun.remove();
			best.remove();
			next.remove();
			menu.remove();
			restart.remove();
			canchaImage.remove();
			tirostmp = 10;
			tiros.puntuacion = tirostmp;
			canchaTexture = getCancha();
			canchaTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			canchaImage = new Image(canchaTexture);
			canchaImage.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			stage.addActor(canchaImage);
			stage.addActor(backgroundImage);
			stage.addActor(canasImage);
			controller.setGamePause(false);
			// Trajectory points drop by two per round: 48 in round 2, down to 28 in round 12.
			puntosTrayect = puntosTrayect-2;
			trajectoryActor.trajectoryPointCount = puntosTrayect;
			encestes = 0;
			stage.addActor(balon);
			stage.addActor(canasta);
			stage.addActor(trajectoryActor);
			Gdx.input.setInputProcessor(input);
			// The countdown's last step unpauses the game, so pause is left on until then.
			controller.setGamePause(true);
			insertarComienzo();
		}else{
			rou.remove();
			next.remove();
			pun.remove();
			rou = new TextoActor("0 END GAME ", 0,0);
			rou.setPosition(290f, 400f);
			rou.font.getData().setScale(1.2f);
			puntos.puntuacion = puntos.puntuacion+2000;
			pun = new TextoActor("+2000 ",puntos.puntuacion,1);
			//comprobamos mejor puntuación
			if(puntos.puntuacion > mejor){
				prefes.putInteger("best", puntos.puntuacion);
				prefes.flush();
				mejor = puntos.puntuacion;
			}
			pun.setPosition(420f, 260f);
			pun.font.getData().setScale(0.8f);
			wStage.addActor(pun);
			wStage.addActor(rou);
			wStage.addActor(restart);
			if(game.services.getSignedInGPGS()){
				game.services.submitScoreGPGS(puntos.puntuacion);
			}
		}
	}

	private void insertarComienzo(){
		// Alpha starts at 0 so each fade-in begins from invisible, also when the countdown replays
		// in later rounds.
		one.getColor().a = 0;
		two.getColor().a = 0;
		tres.getColor().a = 0;
		go.getColor().a = 0;
		// Every image gets its action now, but an actor's actions run only while it is on a stage,
		// so each starts when the previous one's final step adds it. Each step takes 0.4 + 0.6 +
		// 0.4 = 1.4 s, about 5.6 s in all.
		one.addAction(sequence(fadeIn(0.4f), delay(0.6f), fadeOut(0.4f),new Action(){
			@Override
			public boolean act(float delta) {
				one.remove();
				wStage.addActor(two);
				timer.play(sonidoVolumen);
				return true;
			}
		}));
		two.addAction(sequence(fadeIn(0.4f), delay(0.6f), fadeOut(0.4f),new Action(){
			@Override
			public boolean act(float delta) {
				two.remove();
				wStage.addActor(tres);
				timer.play(sonidoVolumen);
				return true;
			}
		}));
		tres.addAction(sequence(fadeIn(0.4f), delay(0.6f), fadeOut(0.4f),new Action(){
			@Override
			public boolean act(float delta) {
				tres.remove();
				wStage.addActor(go);
				silvato.play(sonidoVolumen);
				return true;
			}
		}));
		go.addAction(sequence(fadeIn(0.4f), delay(0.6f), fadeOut(0.4f),new Action(){
			@Override
			public boolean act(float delta) {
				go.remove();
				controller.setGamePause(false);
				return true;
			}
		}));
		wStage.addActor(one);
		// The timer sound plays for the first three images and the whistle for the last.
		timer.play(sonidoVolumen);
	}

	//desbloquear logros
	private void desbloquearAchi(){
		//combos y perfects seguidos
			if((puntcombo == 5) && (prefes.getString("unodes").equals("no"))){
				// Each combo milestone from 5 to 30 fires only while its stored flag reads "no".
				// It unlocks achievement 1 to 6, writes 11 to 16 into "fouls", the miss allowance
				// read by later games, and sets the flag to "si" so it does not repeat; flush
				// persists the change.
				game.services.unlockAchievementGPGS(1);
				prefes.putInteger("fouls",11);
				prefes.putString("unodes","si");
				prefes.flush();
			}
			if((puntcombo == 10) && (prefes.getString("dosdes").equals("no"))){
				game.services.unlockAchievementGPGS(2);
				prefes.putInteger("fouls",12);
				prefes.putString("dosdes","si");
				prefes.flush();
			}
			if((puntcombo == 15) && (prefes.getString("tresdes").equals("no"))){
				game.services.unlockAchievementGPGS(3);
				prefes.putInteger("fouls",13);
				prefes.putString("tresdes","si");
				prefes.flush();
			}
			if((puntcombo == 20) && (prefes.getString("cuatrodes").equals("no"))){
				game.services.unlockAchievementGPGS(4);
				prefes.putInteger("fouls",14);
				prefes.putString("cuatrodes","si");
				prefes.flush();
			}
			if((puntcombo == 25) && (prefes.getString("cincodes").equals("no"))){
				game.services.unlockAchievementGPGS(5);
				prefes.putInteger("fouls",15);
				prefes.putString("cincodes","si");
				prefes.flush();
			}
			if((puntcombo == 30) && (prefes.getString("seisdes").equals("no"))){
				game.services.unlockAchievementGPGS(6);
				prefes.putInteger("fouls",16);
				prefes.putString("seisdes","si");
				prefes.flush();
			}
			// The perfect-streak checks keep no stored flag, so they are requested again whenever
			// a make is resolved at 4, 7 or 10.
			if(puntPerfect == 4){
				game.services.unlockAchievementGPGS(7);
			}
			if(puntPerfect == 7){
				game.services.unlockAchievementGPGS(8);
			}
			if(puntPerfect == 10){
				game.services.unlockAchievementGPGS(9);
			}
	}

	/**
	 * These lifecycle calls only forward to AbstractScreen.
	 */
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

	//interface de las físicas colisiones entre cuerpos
	@Override
	public void beginContact(Contact contact) {
		// Body A is matched against the static bodies and body B against the ball. Floor contacts
		// with the ball, and any contact whose body A is a wall, play the bounce and end both
		// scoring and the perfect for this ball. Rim and backboard contacts end only the perfect
		// and play a sound until cleartmp drops; the aro2 check, like the wall check, looks only
		// at body A. Each floor contact with the ball adds 1.4 to t.
		Body fa = contact.getFixtureA().getBody();
		Body fb = contact.getFixtureB().getBody();

		if(((fb.equals(balon.ballBody)) && (fa.equals(suelo))) || (((fa.equals(paredD)) || (fa.equals(paredI))))){
			bounce.play(sonidoVolumen);
			clear = false;
			encesta = false;
		}
		if(((fb.equals(balon.ballBody)) && (fa.equals(aro))) || ((fa.equals(aro2)))){
			if(cleartmp){
				collide.play(sonidoVolumen);
				clear = false;
			}else{
				clear = false;
			}
		}
		if((fb.equals(balon.ballBody)) && (fa.equals(tablero))){
			if(cleartmp){
				tableson.play(sonidoVolumen);
				clear = false;
			}else{
				clear = false;
			}
		}
		if((fb.equals(balon.ballBody)) && (fa.equals(suelo))){
			t+=1.4f;
		}
	}

	/**
	 * Only contact starts matter; the other three callbacks are empty.
	 */
	@Override
	public void endContact(Contact contact) {}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {}

	/**
	 * Back opens the pause panel with menu and continue unless a panel is already showing; show
	 * set the back key to be caught. Returning false lets the multiplexer pass the key on to the
	 * stage.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if((keycode == Input.Keys.BACK) && (!wStage.getActors().contains(nexoImage, true))){
			controller.setGamePause(true);
			sacarNexo();
			wStage.addActor(menu);
			wStage.addActor(seguir);
			Gdx.input.setInputProcessor(inputW);
		}
		return false;
	}

}
