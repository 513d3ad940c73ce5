package jos.rom.basket;

import com.badlogic.gdx.Game;

/**
 * The game: holds the platform services and the shared assets, and opens the splash screen.
 */
public class Juego extends Game {
	public ServicesInterfaze services;
	public Manager assets;

	public Juego(ServicesInterfaze services) {
		this.services = services;
	}

	@Override
	public void create() {
		assets = new Manager();
		setScreen(new SplahScreen(this));
	}
}
