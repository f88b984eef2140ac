/*
 * Starts the game. create() loads the language manager, opens the "Kiko" preferences, prepares the
 * assets and then the game logic, builds four screens that each hold a reference back to this
 * Game, and chooses the first screen from a stored flag. The platform resolver lives in a static
 * field that is written and read only through the two static accessors.
 */
package com.gmail.rykrob.kiko;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.gmail.rykrob.kiko.core.GameLogic;
import com.gmail.rykrob.kiko.lang.LanguagesManager;
import com.gmail.rykrob.kiko.lang.PlatformResolver;
import com.gmail.rykrob.kiko.resources.Assets;
import com.gmail.rykrob.kiko.screens.GameOverScreen;
import com.gmail.rykrob.kiko.screens.GameScreen;
import com.gmail.rykrob.kiko.screens.InstructionScreen;
import com.gmail.rykrob.kiko.screens.OptionsScreen;

public class Kiko extends Game {

	public static enum Platform {
		Desktop, Android, Web
	}

	/* PUBLIC AND PRIVATE VARIABLES */
	public static Platform platform = Platform.Desktop;
	private static Preferences prefs;

	public OptionsScreen optionsScreen;
	public GameScreen gameScreen;
	public GameOverScreen gameOverScreen;
	private static PlatformResolver _resolver = null;
	public InstructionScreen instructionScreen;
	LanguagesManager _languagesManager = null;

	@Override
	public void create() {
		_languagesManager = LanguagesManager.getInstance();
		/* Create Preferences */
		prefs = Gdx.app.getPreferences("Kiko");
		// Assets must be ready first, because GameLogic.init takes a font from Assets and spawns a
		// box from the texture sheet.
		Assets.init();
		GameLogic.init();

		optionsScreen = new OptionsScreen(this);
		gameScreen = new GameScreen(this);
		gameOverScreen = new GameOverScreen(this);
		instructionScreen = new InstructionScreen(this);

		// The "instruction" key defaults to true, so a fresh install opens on the instruction
		// screen.
		if (prefs.getBoolean("instruction", true)) {
			setScreen(instructionScreen);
		} else {
			setScreen(gameScreen);
		}
	}

	public static PlatformResolver getPlatformResolver() {
		return _resolver;
	}

	public static void setPlatformResolver(PlatformResolver resolver) {
		_resolver = resolver;
	}

}
