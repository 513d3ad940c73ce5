/*
 * Test helper: starts AndroidLauncher under Robolectric and plays the GPU's and the GL thread's
 * part (a GL20 that answers every call, create and resize on the first surface, then one
 * onDrawFrame a frame on the main looper's clock), with touches and keys sent to the game's view.
 */
package jos.rom.basket.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.DefaultAndroidAudio;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import jos.rom.basket.AbstractScreen;
import jos.rom.basket.BalonActor;
import jos.rom.basket.Juego;
import jos.rom.basket.MainScreen;
import jos.rom.basket.StartGameScreen;
import jos.rom.basket.TextoActor;

public class Phone {
	public static final int WIDTH = 800, HEIGHT = 480;
	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher launcher;
	private final GL10 gl10;

	public Phone() {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
						((IntBuffer) args[2]).put(0, 1);
					Class<?> type = method.getReturnType();
					if (type == int.class) return 1;
					if (type == boolean.class) return true;
					if (type == float.class) return 0f;
					if (type == String.class) return name.equals("glGetString") ? "OpenGL ES 2.0" : "";
					return null;
				});
		gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> method.getReturnType() == int.class ? 1 : null);
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		graphics().onSurfaceChanged(gl10, WIDTH, HEIGHT);
	}

	/** Starts the app and runs it through the splash into the main menu. */
	public static Phone started() {
		Phone phone = new Phone();
		phone.frameUntil(() -> phone.screen() instanceof MainScreen, 600);
		phone.frames(2);
		return phone;
	}

	/** The surface changes to width x height, as on a rotation. */
	public void resize(int width, int height) {
		graphics().onSurfaceChanged(gl10, width, height);
	}

	public AndroidGraphics graphics() {
		return (AndroidGraphics) Gdx.graphics;
	}

	public Juego game() {
		return (Juego) launcher.getApplicationListener();
	}

	public Screen screen() {
		return game().getScreen();
	}

	public void frame(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		graphics().onDrawFrame(gl10);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			frame(16);
	}

	public void seconds(float seconds) {
		frames(Math.round(seconds * 1000 / 16));
	}

	/** Runs frames until the condition holds; fails after max frames. */
	public void frameUntil(java.util.function.BooleanSupplier condition, int max) {
		for (int i = 0; i < max && !condition.getAsBoolean(); i++)
			frame(16);
		if (!condition.getAsBoolean())
			throw new AssertionError("not reached in " + max + " frames");
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
	}

	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
		frames(1);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** Taps a point of the 20.48 x 10.24 stage. */
	public void tapStage(float x, float y) {
		tapWindow(x * 800 / 20.48f, y * 480 / 10.24f);
	}

	/** Taps a point of the 800 x 480 wait stage, y counted from the bottom. */
	public void tapWindow(float x, float y) {
		down(x * WIDTH / 800, HEIGHT - y * HEIGHT / 480);
		up(x * WIDTH / 800, HEIGHT - y * HEIGHT / 480);
	}

	public void back() {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	/** The label of the current screen whose text starts with frase. */
	public TextoActor label(String frase) {
		for (Actor actor : ((AbstractScreen) screen()).wStage.getActors())
			if (actor instanceof TextoActor && ((TextoActor) actor).frase.equals(frase))
				return (TextoActor) actor;
		return null;
	}

	/**
	 * Shoots the ball from the stage spot (x, y) with the given velocity: the ball is set at the
	 * spot, then a drag the other way from the window point (400, 100) releases it.
	 */
	public void shoot(BalonActor ball, float x, float y, float vx, float vy) {
		ball.ballBody.setTransform(x, y, 0);
		frames(1);
		int px = 400, py = 100;
		down(px, py);
		move(px - Math.round(vx / 0.05f), py + Math.round(vy / 0.05f));
		up(px - Math.round(vx / 0.05f), py + Math.round(vy / 0.05f));
	}

	/** A shot that goes through the hoop touching nothing but the net. */
	public void clean(BalonActor ball) {
		shoot(ball, 15f, 1.5f, 1.6f, 11.45f);
	}

	/** A shot straight up from the floor that falls back far from the hoop. */
	public void miss(BalonActor ball) {
		shoot(ball, 5f, 1.5f, 0f, 3f);
	}

	/** Plays one shot in the single-player round and waits for the next ball. */
	public void play(boolean basket) {
		StartGameScreen round = (StartGameScreen) screen();
		BalonActor ball = round.balon;
		if (basket)
			clean(ball);
		else
			miss(ball);
		frameUntil(() -> round.balon != ball, 1500);
	}

	public com.startapp.android.publish.StartAppAd ad() {
		try {
			Field field = AndroidLauncher.class.getDeclaredField("startAppAd");
			field.setAccessible(true);
			return (com.startapp.android.publish.StartAppAd) field.get(launcher);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public com.google.android.gms.common.api.GoogleApiClient client() {
		return launcher.gameHelper.getApiClient();
	}

	/** The volume of the last sound played. */
	public float lastVolume() {
		try {
			Field pool = DefaultAndroidAudio.class.getDeclaredField("soundPool");
			pool.setAccessible(true);
			Field played = ShadowSoundPool.class.getDeclaredField("playedSounds");
			played.setAccessible(true);
			List<?> sounds = (List<?>) played.get(Shadow.extract(pool.get(Gdx.audio)));
			return ((ShadowSoundPool.Playback) sounds.get(sounds.size() - 1)).leftVolume;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Whether the current screen shows the image loaded from imagenes/name. */
	public boolean shows(String name) {
		Texture texture = game().assets.manager.get("imagenes/" + name, Texture.class);
		AbstractScreen shown = (AbstractScreen) screen();
		for (Stage stage : new Stage[] {shown.stage, shown.wStage})
			for (Actor actor : stage.getActors())
				if (actor instanceof Image && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()
						.getTexture() == texture)
					return true;
		return false;
	}

	/** Whether every texture of the shared asset manager is still usable (not disposed). */
	public boolean sharedTexturesAlive() {
		AssetManager assets = game().assets.manager;
		for (String name : assets.getAssetNames())
			if (assets.get(name) instanceof Texture && ((Texture) assets.get(name)).getTextureObjectHandle() == 0)
				return false;
		return true;
	}

	private View view() {
		return graphics().getView();
	}
}
