/*
 * Wraps one libGDX AssetManager and queues every texture and sound the screens later fetch with
 * manager.get. loadAssets only queues loads; the assets become usable after finishLoading, or once
 * update returns true, and the splash screen does both before opening the main menu. The screens
 * look assets up by the same path strings, so a path queued here and one passed to get must match
 * character for character.
 */
package jos.rom.basket;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

public class Manager {
	
	/**
	 * Public so screens call manager.get and the loading methods on it directly.
	 */
	public AssetManager manager;

	public Manager() {
		
		manager = new AssetManager();
		
	}
	
	/**
	 * Queues 48 textures under "imagenes/" and 13 sounds under "sonidos/"; nothing is read from
	 * disk until the manager is updated or told to finish loading, and calling get on a path
	 * before then fails.
	 */
	public void loadAssets(){

		//IMAGENES
		manager.load ("imagenes/fondomain.png",Texture.class );
		manager.load ("imagenes/balon128.png",Texture.class );
		manager.load ("imagenes/white-circle.png",Texture.class );
		manager.load ("imagenes/play.png",Texture.class );
		manager.load ("imagenes/perfect.png",Texture.class );
		manager.load ("imagenes/nexo.png",Texture.class );
		manager.load ("imagenes/nexo2.png",Texture.class );
		
		manager.load ("imagenes/cancha1.png",Texture.class );
		manager.load ("imagenes/cancha2.png",Texture.class );
		manager.load ("imagenes/cancha3.png",Texture.class );
		manager.load ("imagenes/cancha4.png",Texture.class );
		manager.load ("imagenes/cancha5.png",Texture.class );
		manager.load ("imagenes/cancha6.png",Texture.class );
		manager.load ("imagenes/cancha7.png",Texture.class );
		manager.load ("imagenes/cancha8.png",Texture.class );
		manager.load ("imagenes/cancha9.png",Texture.class );
		manager.load ("imagenes/cancha10.png",Texture.class );
		manager.load ("imagenes/cancha11.png",Texture.class );
		
		manager.load ("imagenes/imgcanasta.png",Texture.class );
		manager.load ("imagenes/imggente.png",Texture.class );
		manager.load ("imagenes/canasta2.png",Texture.class );
		manager.load ("imagenes/canasta3.png",Texture.class );
		
		manager.load ("imagenes/next.png",Texture.class );
		manager.load ("imagenes/menu.png",Texture.class );
		manager.load ("imagenes/restart.png",Texture.class );
		manager.load ("imagenes/1.png",Texture.class );
		manager.load ("imagenes/2.png",Texture.class );
		manager.load ("imagenes/3.png",Texture.class );
		manager.load ("imagenes/go.png",Texture.class );
		manager.load ("imagenes/yeah.png",Texture.class );
		
		manager.load ("imagenes/titulo.png",Texture.class );
		
		manager.load ("imagenes/podium.png",Texture.class );
		manager.load ("imagenes/podium2.png",Texture.class );
		manager.load ("imagenes/achievement.png",Texture.class );
		
		manager.load ("imagenes/soundOn.png",Texture.class );
		manager.load ("imagenes/soundOff.png",Texture.class );
		manager.load ("imagenes/continue.png",Texture.class );
		manager.load ("imagenes/menu_next.png",Texture.class );
		manager.load ("imagenes/menu_select.png",Texture.class );
		manager.load ("imagenes/tap.png",Texture.class );
		manager.load ("imagenes/challenge.png",Texture.class );
		manager.load ("imagenes/invitePlayer.png",Texture.class );
		manager.load ("imagenes/canchamulti.png",Texture.class );
		manager.load ("imagenes/balon1282.png",Texture.class );
		manager.load ("imagenes/balontrico.png",Texture.class );
		manager.load ("imagenes/win.png",Texture.class );
		manager.load ("imagenes/wait.png",Texture.class );
		manager.load ("imagenes/lose.png",Texture.class );
		manager.load ("imagenes/fondomulti.png",Texture.class );
		manager.load ("imagenes/invitations.png",Texture.class );
		
		//SONIDOS
		manager.load ("sonidos/bounce.ogg",Sound.class );
		manager.load ("sonidos/collide.ogg",Sound.class );
		manager.load ("sonidos/tablesoni.ogg",Sound.class );
		manager.load ("sonidos/red.ogg",Sound.class );
		manager.load ("sonidos/shot.ogg",Sound.class );
		manager.load ("sonidos/silvato.ogg",Sound.class );
		manager.load ("sonidos/perfect.ogg",Sound.class );
		manager.load ("sonidos/timer.ogg",Sound.class );
		manager.load ("sonidos/boton2.ogg",Sound.class );
		manager.load ("sonidos/fin.ogg",Sound.class );
		manager.load ("sonidos/yeah.ogg",Sound.class );
		
		manager.load ("sonidos/lose.ogg",Sound.class );
		// The only sound queued as mp3; the rest are ogg, and each goes through the same Sound
		// loader.
		manager.load ("sonidos/win.mp3",Sound.class );
	}
	
	/**
	 * Disposing the manager frees every asset it loaded, so any Texture or Sound handed out by get
	 * must not be used afterwards.
	 */
	public void dispose(){
		
		manager.dispose();
		
	}

}
