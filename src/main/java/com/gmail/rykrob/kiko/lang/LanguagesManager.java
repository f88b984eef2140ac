package com.gmail.rykrob.kiko.lang;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * Holds the texts of one language pack, a properties file lang/language_country.properties; the
 * English pack stands in for a language that has no pack.
 */
public class LanguagesManager {

	/* PUBLIC AND PRIVATE VARIABLES */
	private static final String DEFAULT_LANGUAGE = "en_US";
	private static LanguagesManager instance;
	private final Properties texts = new Properties();

	/**
	 * Touches no file, so it can be taken before Gdx and the assets are ready.
	 */
	public static LanguagesManager getInstance() {
		if (instance == null) {
			instance = new LanguagesManager();
		}
		return instance;
	}

	public void loadLanguage(String language) {
		FileHandle pack = Gdx.files.internal("lang/" + language + ".properties");
		// A missing pack, such as "en_" from an empty country, falls back to en_US; that pack is
		// not checked itself.
		if (!pack.exists()) {
			pack = Gdx.files.internal("lang/" + DEFAULT_LANGUAGE + ".properties");
		}
		// Cleared first, so keys of the previous language don't survive into the new one.
		texts.clear();
		Reader reader = pack.reader("UTF-8");
		try {
			texts.load(reader);
			reader.close();
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading " + pack, e);
		}
	}

	public String getString(String key) {
		// Null for a key the pack lacks.
		return texts.getProperty(key);
	}
}
