/*
 * A two-player basketball shooting match: a Box2D world holds static floor, walls, backboard and
 * two rim bodies, and a dynamic ball respawns at a random spot after each shot. show builds the
 * bodies, sounds, images and actors, then starts a countdown whose last step unpauses the
 * controller. Each frame render calls update, draws stage then wStage, and then steps the physics.
 * beginContact clears the flags that encesta reads to score a shot, and finBalon reads them again
 * when the ball falls asleep. Each frame update sends the local clock and score through
 * game.services and reads the opponent's values back, and the result appears only once the
 * opponent reports finished.
 */
package jos.rom.basket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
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
import com.badlogic.gdx.utils.TimeUtils;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class MultiplayerScreen extends AbstractScreen implements ContactListener,InputProcessor {
    /**
     * Velocity and position iteration counts passed to world.step on every frame.
     */
    static final int BOX_VELOCIDAD_ITERACIONES = 8;
    static final int BOX_POSICION_ITERACIONES = 3;
    World world;
    /**
     * Static bodies kept so beginContact can tell which surface the ball touched.
     */
    private Body suelo= null,paredI=null,paredD=null,tablero=null,aro=null,aro2=null;
    private Texture backgroundTexture,canasTexture,canchaTexture,ballTexture,ballTextureOp,winTexture,loseTexture,waitTexture;
    private Texture oneTexture,twoTexture,tresTexture,goTexture,nexoTexture,tapTexture,btnmenu,comboTexture,yeahTexture;
    /**
     * True from spawn until the ball scores or touches the floor or a wall, so each shot adds
     * points at most once.
     */
    public boolean encesta;
    /**
     * Set when a shot scores; finBalon reads it when the ball falls asleep to keep or reset the
     * combo run.
     */
    private boolean encestado;
    private Image backgroundImage,menu,canasImage,canchaImage,ballImage,ballImageOp,tap,lose;
    private Image tres,two,one, go,nexoImage,win,comboImage,yeahImage,wait;
    private Preferences prefes;
    /**
     * combobox counts combo scores in a row and triggers the yeah effect at 5. terminado holds the
     * opponent's finished flag from game.services, and 1 means the match can end.
     */
    private int ganadas,perdidas,puntosTrayect,combobox,terminado;
    /**
     * clear stays true until the ball touches the floor, a wall, a rim or the backboard, and a
     * score while it holds earns the +5 bonus. cleartmp goes false after such a bonus, which mutes
     * later rim and backboard sounds for that shot. combo means the previous shot scored.
     */
    private boolean clear,cleartmp,combo;
    private Controller controller;
    private ControllerLogic controllerLogic;
    public BalonActor balon;
    public TrajectoryActor trajectoryActor;
    public CanastaActor canasta;
    private Sound bounce,collide,tableson,red,silvato,perfect,timer,boton,fin,yeah,winSound,loseSound;
    /**
     * t is the ball's angular damping. It starts at 0.01, grows by 1.4 on each floor contact and
     * is reset on respawn. gravity feeds both the world and the trajectory preview. aleX and aleY
     * hold the current spawn point.
     */
    private float t=0.01f,gravity=-9.8f,sonidoVolumen,aleX,aleY;
    private RelojActor reloj,relojOp;
    private TextoActor puntos,pun,los,accu,comboImg,puntosOp;
    /**
     * Time of the last clock tick, in milliseconds, used to decrement the clock about once a
     * second.
     */
    private long time;
    /**
     * Number of consecutive scored shots before the current one, added as bonus points while combo
     * is true.
     */
    private int puntcombo;
    /**
     * Installed when the match ends or back is pressed, so both this screen's key handler and
     * wStage's menu button receive input.
     */
    private InputMultiplexer inputW;


    public MultiplayerScreen(Juego game) {
        super(game);
    }

    /**
     * Resets the match state, creates the physics bodies and actors, and starts the countdown.
     * Every sound and texture comes from game.assets.manager, so all of them must already be
     * loaded before this screen is shown.
     */
    @Override
    public void show() {
        super.show();
        // Lets the Android back key reach keyDown instead of leaving the app.
        Gdx.input.setCatchBackKey(true);
        inputW = new InputMultiplexer(this, wStage);
        prefes = Gdx.app.getPreferences("jrfbasket");
        sonidoVolumen = prefes.getFloat("sonido");
        // The second argument allows bodies to sleep. finBalon depends on this, because it
        // respawns the ball only once the body is no longer awake.
        world = new World(new Vector2(0, gravity), true);
        world.setContactListener(this);
        ganadas = prefes.getInteger("ganadas");
        perdidas = prefes.getInteger("perdidas");
        puntosTrayect = 33;
        combobox = 0;
        terminado = 0;
        encesta = true;
        clear = true;
        cleartmp = true;
        encestado = false;
        combo = false;
        puntcombo = 0;
        createSuelo();
        createParedDere();
        createParedIz();
        createTablero();
        createAro();
        createAro2();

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
        loseSound = game.assets.manager.get("sonidos/lose.ogg");
        winSound = game.assets.manager.get("sonidos/win.mp3");

        backgroundTexture = game.assets.manager.get("imagenes/imggente.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        backgroundImage = new Image(backgroundTexture);
        backgroundImage.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        tapTexture = game.assets.manager.get("imagenes/tap.png");
        tap = new Image(tapTexture);
        tap.setBounds(0, 0, WORLD_WIDTH, WORLD_HEIGHT);

        nexoTexture = game.assets.manager.get("imagenes/nexo2.png");
        nexoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        nexoImage = new Image(nexoTexture);
        nexoImage.setBounds(0, 0, WORLD_WIDTH, WORLD_HEIGHT);

        btnmenu = game.assets.manager.get("imagenes/menu.png");
        btnmenu.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        menu = new Image(btnmenu);
        // touchDown shrinks the button to 110x40 at (355,85). That keeps the same centre (410,105)
        // as the normal 220x80 at (300,65), giving a pressed look, and touchUp restores the size.
        menu.setBounds(300, 65, 220, 80);
        menu.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                menu.setBounds(300, 65, 220, 80);
                if(game.services.getSignedInGPGS()){
                    game.services.interstitial();
                }
                // Leaves the multiplayer session before returning to the multiplayer menu screen.
                game.services.exitMulti();
                game.setScreen(new MainMultiplayerScreen(game));

            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                boton.play(sonidoVolumen);
                menu.setBounds(355, 85, 110, 40);
                // Returning true claims the touch, which scene2d requires before it sends touchUp
                // to this listener.
                return true;
            }
        });

        canchaTexture = game.assets.manager.get("imagenes/canchamulti.png");
        canchaTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        canchaImage = new Image(canchaTexture);
        canchaImage.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        // The add order fixes the draw order: court, then crowd background, then basket art on
        // top.
        stage.addActor(canchaImage);

        stage.addActor(backgroundImage);
        canasTexture = game.assets.manager.get("imagenes/imgcanasta.png");
        canasTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        canasImage = new Image(canasTexture);
        canasImage.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        stage.addActor(canasImage);

        ballTexture = game.assets.manager.get("imagenes/balon128.png");
        ballTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ballImage = new Image(ballTexture);
        ballImage.setBounds(30, 425, 32, 32);
        // The player's ball icon, clock and score sit on the left half of wStage. The opponent's
        // matching set starts at x=410.
        wStage.addActor(ballImage);
        reloj = new RelojActor(120);
        reloj.setPosition(70, 450);
        wStage.addActor(reloj);
        puntos = new TextoActor("Score: ", 0, 1);
        puntos.setPosition(260, 450);
        puntos.font.getData().setScale(0.8f);
        wStage.addActor(puntos);

        ballTextureOp = game.assets.manager.get("imagenes/balon1282.png");
        ballTextureOp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ballImageOp = new Image(ballTextureOp);
        ballImageOp.setBounds(410, 425, 32, 32);
        wStage.addActor(ballImageOp);
        relojOp = new RelojActor(120);
        relojOp.setPosition(450, 450);
        wStage.addActor(relojOp);
        puntosOp = new TextoActor("Score: ", 0, 1);
        puntosOp.setPosition(640, 450);
        puntosOp.font.getData().setScale(0.8f);
        wStage.addActor(puntosOp);


        controller = new Controller();
        controllerLogic = new ControllerLogic(controller,game);
        // Must run before BalonActor is built, because the ball is placed at aleX and aleY.
        aleatorio();
        balon = new BalonActor(controller, game, world,aleX,aleY,1);
        canasta = new CanastaActor(game);
        trajectoryActor = new TrajectoryActor(controller, gravity,game,puntosTrayect);
        comboImg = new TextoActor("Combo +", puntcombo , 0);
        comboTexture = game.assets.manager.get("imagenes/perfect.png");
        comboTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        comboImage = new Image(comboTexture);
        comboImage.setBounds(640, 340, 100, 50);
        yeahTexture = game.assets.manager.get("imagenes/yeah.png");
        yeahTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        yeahImage = new Image(yeahTexture);
        yeahImage.setBounds(650, 220, 70, 35);
        oneTexture = game.assets.manager.get("imagenes/3.png");
        oneTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        one = new Image(oneTexture);
        one.setBounds(360, 200, 80, 80);
        twoTexture = game.assets.manager.get("imagenes/2.png");
        twoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        two = new Image(twoTexture);
        two.setBounds(360, 200, 80, 80);
        tresTexture = game.assets.manager.get("imagenes/1.png");
        tresTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tres = new Image(tresTexture);
        tres.setBounds(360, 200, 80, 80);
        goTexture = game.assets.manager.get("imagenes/go.png");
        goTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        go = new Image(goTexture);
        go.setBounds(320, 200, 160, 80);
        winTexture = game.assets.manager.get("imagenes/win.png");
        winTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        win = new Image(winTexture);
        win.setBounds(260, 350, 300, 75);
        loseTexture = game.assets.manager.get("imagenes/lose.png");
        loseTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        lose = new Image(loseTexture);
        lose.setBounds(260, 350, 300, 75);
        waitTexture = game.assets.manager.get("imagenes/wait.png");
        waitTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        wait = new Image(waitTexture);
        wait.setBounds(200, 220, 400, 100);
        // Added in this order so the basket draws over the ball and the trajectory over both.
        // finBalon keeps the same order when it respawns the ball.
        stage.addActor(balon);
        stage.addActor(canasta);
        stage.addActor(trajectoryActor);
        insertarComienzo();
        // Starts the first one-second clock interval from the end of setup.
        time = TimeUtils.millis();

    }
    @Override
    public void dispose() {
        // Textures and sounds belong to game.assets, which frees them.
        super.dispose();
        balon.dispose();
        trajectoryActor.dispose();
        controllerLogic.dispose();
        canasta.dispose();
        world.dispose();
        puntos.dispose();
        puntosOp.dispose();
        // The result labels exist only once the match has ended.
        if (accu != null) {
            accu.dispose();
            pun.dispose();
        }
        comboImg.dispose();
    }

    @Override
    public void render(float delta) {
        // update runs before drawing and world.step after it, so each frame draws positions from
        // the previous physics step.
        super.render(delta);
        Gdx.gl.glClearColor(0.5f,0.5f,0.5f,1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        float deltaTime = Gdx.graphics.getDeltaTime();

        update(deltaTime);

        stage.draw();
        wStage.draw();

        world.step(deltaTime, BOX_VELOCIDAD_ITERACIONES, BOX_POSICION_ITERACIONES);

    }

    /**
     * Each frame, in order: update the controller, move the trajectory, tick and broadcast the
     * clock, respawn a resting ball, act both stages, check scoring, check the end of the match,
     * handle the shooting area, then read the opponent's state.
     */
    @Override
    public void update (float delta) {
        controllerLogic.update(delta);
        // Keeps the trajectory preview anchored 0.1 world units left of and below the ball's body
        // centre.
        trajectoryActor.setPosition(balon.ballBody.getPosition().x-0.1f, balon.ballBody.getPosition().y -0.1f);
        // Ticks only while unpaused and above zero, once more than 1000 ms have passed. It
        // broadcasts with first argument 0, and comprobarEndGame uses 1 once the clock runs out.
        if (TimeUtils.millis() - time > 1000 && reloj.puntuacion > 0 && controller.getGamePause()==false) {
            --reloj.puntuacion;
            game.services.broadcastScore(0, puntos.puntuacion, reloj.puntuacion);
            time = TimeUtils.millis();
        }
        finBalon();
        stage.act();
        wStage.act();
        encesta();

        if(!controller.getGamePause())comprobarEndGame();

        if (Gdx.input.isTouched() && controller.getWasCharging() == false && controller.getNewShot()) {
            // The raw touch is scaled with integer division to an 800x480 layout, with y counted
            // from the top. On a 1600x960 screen a touch at x=1550 maps to 775, which is outside
            // 50..750. That shows the tap hint, cancels the press and hides the trajectory.
            if (Gdx.input.getX() * 800 / Gdx.graphics.getWidth() >= 50
                    && Gdx.input.getX() * 800 / Gdx.graphics.getWidth() <= 750
                    && Gdx.input.getY() * 480 / Gdx.graphics.getHeight() >= 40
                    && Gdx.input.getY() * 480 / Gdx.graphics.getHeight() <= 440) {
                tap.remove();
                stage.addActor(trajectoryActor);
            } else {
                wStage.addActor(tap);
                controllerLogic.wasPressed = false;
                trajectoryActor.remove();

            }
        } else {
            tap.remove();
        }

        // These overwrite the opponent's clock, score and finished flag on every frame.
        // comprobarEndGame therefore sees the terminado value read on the previous frame.
        relojOp.puntuacion=game.services.receiverReloj();
        puntosOp.puntuacion=game.services.receiverScore();
        terminado=game.services.receiverTerminado();



    }
    /**
     * Box2D copies the shape into the fixture, so it is disposed right after. BodyDef defaults to
     * a static body. The half-extents 20.48 x 0.3 at the origin put the floor's top surface at
     * y=0.3.
     */
    private void createSuelo(){
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(20.48f, 0.3f);

        BodyDef bd = new BodyDef();
        bd.position.set(0,0);

        FixtureDef fd = new FixtureDef();
        fd.shape=shape;

        suelo=world.createBody(bd);
        suelo.createFixture(fd);

        shape.dispose();
    }

    private void createParedDere(){
        PolygonShape shape = new PolygonShape();
        // The centre at x=20.78 with half-width 0.3 puts this wall's inner face at x=20.48. The
        // left wall's face lands at x=0 the same way, bounding play to 0..20.48.
        shape.setAsBox(0.3f, 102.399994f);

        BodyDef bd = new BodyDef();
        bd.position.set(20.78f,0);

        FixtureDef fd = new FixtureDef();
        fd.shape=shape;

        paredD=world.createBody(bd);
        paredD.createFixture(fd);

        shape.dispose();
    }

    private void createParedIz(){
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.3f, 102.399994f);

        BodyDef bd = new BodyDef();
        bd.position.set(-0.3f,0);

        FixtureDef fd = new FixtureDef();
        fd.shape=shape;

        paredI=world.createBody(bd);
        paredI.createFixture(fd);

        shape.dispose();
    }

    /**
     * Acts only after a launch while the world reports a contact. Once the ball sleeps, a scored
     * shot extends the combo (combo=true, puntcombo+1) and a miss clears it. The old body and
     * actor are then replaced with a new ball at a fresh random spot, and the per-shot flags and
     * damping are reset. While the ball is still awake, the current damping t is applied to it, so
     * floor bounces make it stop spinning and sleep sooner.
     */
    private void finBalon(){
        if(balon.lanzado&&world.getContactCount()>=1){
            if(!balon.ballBody.isAwake()){
                if (!encestado){
                    combo=false;
                    puntcombo=0;
                    combobox=0;
                }else{
                    encestado=false;
                    combo=true;
                    puntcombo++;
                }
                controller.setNewShot(true);
                aleatorio();
                world.destroyBody(balon.ballBody);
                balon.remove();
                balon=new BalonActor(controller, game, world,aleX, aleY,1);
                trajectoryActor.remove();
                canasta.remove();
                stage.addActor(balon);
                stage.addActor(canasta);
                stage.addActor(trajectoryActor);
                encesta=true;
                clear=true;
                cleartmp=true;
                t=0.01f;
            }else{
                balon.ballBody.setAngularDamping(t);
            }
        }
    }

    private void createTablero(){
        PolygonShape shape = new PolygonShape();
        // Half-extents 0.26 x 1.09 at (18.65, 7.35) span x 18.39..18.91 and y 6.26..8.44.
        shape.setAsBox(0.26f, 1.09f);

        BodyDef bd = new BodyDef();
        bd.position.set(18.65f,7.35f);

        FixtureDef fd = new FixtureDef();
        fd.shape=shape;

        tablero=world.createBody(bd);
        tablero.createFixture(fd);

        shape.dispose();
    }

    private void createAro(){
        PolygonShape shape = new PolygonShape();
        // Spans x 18.28..18.40 and y 6.43..6.67, touching the backboard's left face (x=18.39) near
        // its bottom.
        shape.setAsBox(0.06f, 0.12f);

        BodyDef bd = new BodyDef();
        bd.position.set(18.34f,6.55f);

        FixtureDef fd = new FixtureDef();
        fd.shape=shape;

        aro=world.createBody(bd);
        aro.createFixture(fd);

        shape.dispose();
    }

    private void createAro2(){
        PolygonShape shape = new PolygonShape();
        // Spans x 16.98..17.14 and y 5.90..6.66, leaving a gap of 1.14 units to the body next to
        // the backboard.
        shape.setAsBox(0.08f, 0.38f);

        BodyDef bd = new BodyDef();
        bd.position.set(17.06f,6.28f);

        FixtureDef fd = new FixtureDef();
        fd.shape=shape;

        aro2=world.createBody(bd);
        aro2.createFixture(fd);

        shape.dispose();
    }
    /**
     * Runs every frame and sets canasta.encestando while the ball's bounds overlap the basket's. A
     * score adds 1, plus 5 if no surface was touched, plus puntcombo if combo holds. For example,
     * a third straight clean basket gives 1+5+2=8. Because a floor or wall contact clears encesta,
     * a ball that lands before overlapping scores nothing.
     */
    public void encesta(){
        if(balon.bb.overlaps(canasta.bb)){
            canasta.encestando=true;
            if(encesta){
                red.play(sonidoVolumen);
                puntos.puntuacion++;
                encesta=false;
                encestado=true;
                if(clear){
                    perfect.play(sonidoVolumen);
                    insertarPerfect();
                    puntos.puntuacion=puntos.puntuacion+5;
                    cleartmp=false;
                }
                if(combo==true) {
                    puntos.puntuacion=puntos.puntuacion+puntcombo;
                    insertarCombos();
                    combobox++;
                }
                // combobox grows only on combo scores, so this fires on the sixth straight basket
                // and restarts the count.
                if(combobox==5){
                    combobox=0;
                    yeah.play(sonidoVolumen);
                    insertarYeah();
                }
            }
        }else{
            canasta.encestando=false;
        }
    }
    private void aleatorio(){
        // aleX falls in [0,15.2), which stays left of the rim bodies, which begin near x=17.
        aleX=(float)Math.random()*15.2f;
        aleY=0.4f+(float)Math.random()*5.5f;   // puedo coger de 0.4 a 5.9, 5.5 de intervalo
    }
    private void insertarCombos(){
        // Places the label from the spawn point with fixed scales. For example, aleX=10 and aleY=2
        // give (360,150).
        comboImg.setBounds(aleX*36, aleY*65+20, 80, 40);
        comboImg.font2.getData().setScale(1.3f);
        comboImg.puntuacion=puntcombo;
        comboImg.getColor().a=0;
        // Alpha starts at 0 so the 1 s fade-in is visible. After holding 2 s and fading out over 1
        // s, the final action removes the label itself.
        comboImg.addAction(sequence(fadeIn(1), delay(2), fadeOut(1), new Action() {
            @Override
            public boolean act(float delta) {
                comboImg.remove();
                return true;
            }
        }));
        wStage.addActor(comboImg);
    }

    private void insertarPerfect(){
        comboImage.getColor().a=0;
        // Fades in over 1 s, holds 1 s, fades out over 1 s, then removes itself. The yeah image
        // below follows the same steps.
        comboImage.addAction(sequence(fadeIn(1), delay(1), fadeOut(1), new Action() {
            @Override
            public boolean act(float delta) {
                comboImage.remove();
                return true;
            }
        }));
        wStage.addActor(comboImage);
    }
    private void insertarYeah(){
        yeahImage.getColor().a=0;
        yeahImage.addAction(sequence(fadeIn(1), delay(1), fadeOut(1), new Action() {
            @Override
            public boolean act(float delta) {
                yeahImage.remove();
                return true;
            }
        }));
        wStage.addActor(yeahImage);
    }

    /**
     * Once the clock reaches zero, new shots are blocked and a finished score is broadcast every
     * frame. The wait image stays up until the opponent reports terminado==1. Then the game pauses
     * and endGame runs, and from then on update stops calling this method.
     */
    private void comprobarEndGame(){
        if(reloj.puntuacion<=0){
            controller.setNewShot(false);
            game.services.broadcastScore(1,puntos.puntuacion,reloj.puntuacion);
            if(terminado==1) {
                controller.setGamePause(true);
                endGame();
            }else{
                wStage.addActor(wait);
            }
            Gdx.input.setInputProcessor(inputW);
        }
    }
    private void endGame(){
        // A tie counts as a win. Each result updates and flushes its persistent counter, so the
        // statistics survive restarts.
        if(controller.getGamePause()&&reloj.puntuacion<=0){
            wait.remove();
            if(puntos.puntuacion>=puntosOp.puntuacion) {
                winSound.play(sonidoVolumen);
                ++ganadas;
                prefes.putInteger("ganadas", ganadas);
                prefes.flush();
                sacarNexo();
                wStage.addActor(menu);
                wStage.addActor(win);
                if(game.services.getSignedInGPGS()){
                    // Only wins submit a score, and the value sent is the total number of wins
                    // rather than this match's points.
                    game.services.submitScoreChallenge(ganadas);
                }
            }else {
                loseSound.play(sonidoVolumen);
                ++perdidas;
                prefes.putInteger("perdidas", perdidas);
                prefes.flush();
                sacarNexo();
                wStage.addActor(menu);
                wStage.addActor(lose);
            }
        }
    }
    private void sacarNexo(){
        fin.play(sonidoVolumen);
        wStage.addActor(nexoImage);
        // The win rate uses integer percent, so 3 wins and 1 loss give 3*100/4=75. With no games
        // recorded it shows 0 and avoids dividing by zero. When called from endGame, the counters
        // already include this match.
        if(ganadas<=0&&perdidas<=0){
            accu= new TextoActor("%", 0, 1);
        }else {
            accu = new TextoActor("%", (ganadas * 100 / (ganadas + perdidas)), 1);
        }
        accu.setPosition(500, 290);
        accu.font.getData().setScale(0.8f);
        wStage.addActor(accu);
        pun= new TextoActor("", ganadas, 1);
        pun.setPosition(550, 240);
        pun.font.getData().setScale(0.8f);
        wStage.addActor(pun);
        los= new TextoActor("", perdidas, 1);
        los.setPosition(550, 190);
        los.font.getData().setScale(0.8f);
        wStage.addActor(los);
    }
    /**
     * Actions run only while an actor is on an acting stage, so just the first image starts. Each
     * step fades in 0.4 s, holds 0.6 s and fades out 0.4 s, then removes itself and adds the next
     * image with a sound. The chain lasts about 5.6 s, and go's final step unpauses the game.
     */
    private void insertarComienzo(){
        one.getColor().a=0;
        two.getColor().a=0;
        tres.getColor().a=0;
        go.getColor().a=0;

        one.addAction(sequence(fadeIn(0.4f), delay(0.6f), fadeOut(0.4f), new Action() {
            @Override
            public boolean act(float delta) {
                one.remove();
                wStage.addActor(two);
                timer.play(sonidoVolumen);
                return true;
            }
        }));

        two.addAction(sequence(fadeIn(0.4f), delay(0.6f), fadeOut(0.4f), new Action() {
            @Override
            public boolean act(float delta) {
                two.remove();
                wStage.addActor(tres);
                timer.play(sonidoVolumen);
                return true;
            }
        }));

        tres.addAction(sequence(fadeIn(0.4f), delay(0.6f), fadeOut(0.4f), new Action() {
            @Override
            public boolean act(float delta) {
                tres.remove();
                wStage.addActor(go);
                silvato.play(sonidoVolumen);
                return true;
            }
        }));

        go.addAction(sequence(fadeIn(0.4f), delay(0.6f), fadeOut(0.4f), new Action() {
            @Override
            public boolean act(float delta) {
                go.remove();
                controller.setGamePause(false);
                return true;
            }
        }));
        wStage.addActor(one);
        timer.play(sonidoVolumen);

    }
    /**
     * Sets per-shot flags from the bodies in the contact. The tests assume fixture B is the ball
     * and fixture A the static body.
     */
    @Override
    public void beginContact(Contact contact) {
        Body fa = contact.getFixtureA().getBody();
        Body fb = contact.getFixtureB().getBody();
        // Since && binds tighter than ||, this holds when B is the ball and A is the floor, or
        // whenever A is either wall, whatever B is.
        if(fb.equals(balon.ballBody)&&fa.equals(suelo)||fa.equals(paredD)||fa.equals(paredI)){
            bounce.play(sonidoVolumen);
            clear=false;
            encesta=false;
        }
        // The same precedence applies here, so any contact whose fixture A is aro2 matches. Both
        // branches clear the bonus, and only the sound depends on cleartmp.
        if (fb.equals(balon.ballBody)&&fa.equals(aro)||fa.equals(aro2)) {
            if(cleartmp){
                collide.play(sonidoVolumen);
                clear=false;
            }else{
                clear=false;
            }
        }
        if(fb.equals(balon.ballBody)&&fa.equals(tablero)){
            if(cleartmp){
                tableson.play(sonidoVolumen);
                clear=false;
            }else{
                clear=false;
            }
        }
        // Each floor bounce raises the damping that finBalon applies, so a rolling ball comes to
        // rest and the next shot can spawn.
        if(fb.equals(balon.ballBody)&&fa.equals(suelo)){
            t=t+1.4f;
        }
    }
    /**
     * Required by ContactListener. Scoring and sounds use only beginContact.
     */
    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }
    /**
     * Back opens the result overlay and menu and pauses play, unless the overlay is already on
     * wStage, which prevents stacking duplicates. Returning false leaves the event unconsumed, so
     * an InputMultiplexer would pass it on to the next processor.
     */
    @Override
    public boolean keyDown(int keycode) {
        if(keycode==Input.Keys.BACK&&!wStage.getActors().contains(nexoImage,true)){
            controller.setGamePause(true);
            sacarNexo();
            wStage.addActor(menu);
            Gdx.input.setInputProcessor(inputW);
        }
        return false;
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

}
