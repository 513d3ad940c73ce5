/*
 * A basketball actor backed by a Box2D circle. The body starts static at the actor's centre. Once
 * the Controller reports a finished drag, the body turns dynamic and gets a velocity equal to the
 * drag vector reversed. Each draw moves the actor to the body and rotates the sprite by the body's
 * angle. Each act keeps the smaller hit box bb in step with the actor. lanzado lets each ball be
 * thrown at most once.
 */
package jos.rom.basket;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BalonActor extends Actor {
	public Body ballBody=null;
	private Juego game;
	private Texture balonTexture;
	private Sprite balonSprite;
	private Controller controller;
	public Vector2 tmp;
	private World world;
    private BodyDef bd;
    private FixtureDef fd;
    public boolean lanzado;
    public Rectangle bb;
	public BalonActor(Controller controller, Juego game, World mundo, float x, float y, int tipo) {
		this.game = game;
		// The actor is 1 x 1 world unit, and its origin is set to the centre so the sprite rotates
		// about it.
		this.setBounds(x, y, 1,1);
		world=mundo;
		// A tipo of 1 picks one ball texture and any other value picks the other. Both must
		// already be loaded in the asset manager.
		if (tipo==1){
		   balonTexture = game.assets.manager.get("imagenes/balontrico.png",Texture.class);
		   balonTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		}else {
		   balonTexture = game.assets.manager.get("imagenes/balon128.png",Texture.class);
		   balonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		balonSprite = new Sprite(balonTexture);
		this.setOrigin(getWidth() / 2, getHeight() / 2);
		this.controller = controller;
		tmp = new Vector2();
		createBallBody();  //Crea balon Box2D
		lanzado=false;
		// bb is inset 0.15 on each side: 1 - 2 * 0.15 = 0.7.
		bb = new Rectangle(x+0.15f,y+0.15f,0.7f,0.7f);
		}
	@Override
	public void act(float delta) {
		super.act(delta);
		//Lanza el balon a canasta con la velocidad del gesto

		if (controller.wasCharging && !lanzado) {
			ballBody.setType(BodyDef.BodyType.DynamicBody); //Cambia el tipo de balon para que interactue Box2D
			// Vector2.sub works in place, so the controller's current vector also ends up holding
			// the difference.
			tmp.set(controller.getCurrent().sub(controller.getPressed()));
			// Rotating by 180 negates the vector. A drag from (10,5) to (8,3) gives (-2,-2), which
			// becomes (2,2), so pulling down-left throws up-right.
			tmp.rotate(180);
			ballBody.setLinearVelocity(tmp);  //Lanza el balon con parabola
			// Clearing the flag and setting lanzado stop the same release from relaunching this
			// ball.
			controller.setWasCharging(false);
			lanzado=true;
			}
		balonSprite.setRotation(ballBody.getAngle()*MathUtils.radiansToDegrees);
		// bb follows the position set in the previous draw call.
		bb.x=this.getX()+0.15f;
		bb.y=this.getY()+0.15f;
		}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Subtracting 0.48 places the body position close to the centre of the 1 x 1 actor.
		this.setPosition(ballBody.getPosition().x - 0.48f, ballBody.getPosition().y - 0.48f);
		batch.draw(balonSprite, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(),
		this.getHeight(), this.getScaleX(), this.getScaleY(), balonSprite.getRotation());
		}
	private void createBallBody() {
	    CircleShape circle = new CircleShape();
	    // The radius of 0.43 is a little under the 0.5 half-width of the drawn ball.
	    circle.setRadius(0.43f);
	    bd = new BodyDef(); //Primero el BodyDef
	    bd.position.set(this.getX() + (this.getWidth() / 2), this.getY() + (this.getHeight() / 2 ) );
	    // While static, the body ignores gravity and holds its place until act switches it to
	    // dynamic.
	    bd.type =BodyDef.BodyType.StaticBody; //Estatico hasta que se lanza
		fd = new FixtureDef();
	    fd.shape = circle;
	    fd.density = 0.6f;
	    fd.friction = 0.6f;
	    fd.restitution = 0.6f;
	    ballBody = world.createBody(bd);
	    ballBody.createFixture(fd);
	    // Box2D copies the shape into the fixture, so the shape can be freed here.
	    circle.dispose();
	}
	public void dispose(){
		// The ball texture belongs to game.assets and is shared by every ball, so it stays.
	}
	}
