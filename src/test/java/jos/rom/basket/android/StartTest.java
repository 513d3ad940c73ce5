package jos.rom.basket.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jos.rom.basket.MainScreen;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startReachesMainMenu() {
		Phone phone = Phone.started();
		assertTrue(phone.screen() instanceof MainScreen);
		Preferences prefs = Gdx.app.getPreferences("jrfbasket");
		assertEquals(1f, prefs.getFloat("sonido"), 0);
		System.out.println("Started: " + phone.screen().getClass().getSimpleName());
	}
}
