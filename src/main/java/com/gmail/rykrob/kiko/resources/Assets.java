/*
 * Loads and holds the game's shared textures, fonts, translations and sounds in static fields, so
 * every screen reads the same instances through static getters. init must run before any getter or
 * dispose call, because each field stays null until then. dispose frees the atlas, the box sheet,
 * the fonts and the sounds, but leaves alone the sprites, which are cut from the atlas, and the
 * language manager. All five fonts come from the same font file and differ only in scale, vertical
 * flip and colour.
 */
package com.gmail.rykrob.kiko.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.gmail.rykrob.kiko.lang.LanguagesManager;

import java.util.Locale;

public class Assets {
	// Resources
	private static TextureAtlas textures;
	private static Texture textureSheetBoxes;
	private static BitmapFont fontNormal, fontMedium, fontSmall, fontScore, fontMediumFlip;
	private static LanguagesManager lang;
	private static Sprite spriteBackground;
	private static Sprite spriteInstruction;

	// Sounds
	public static Sound sfxClick, point100, point150, point200;
	public static final int BOX_WIDTH = 139, BOX_HEIGHT = 139, LEFT_START_POINT = 10, TOP_START_POINT = 11,
			DISTANCE_LINE_WIDTH = 1;

	public static void init() {
		// Loading texture atlas, texture sheet
		textures = new TextureAtlas("gfx/textures.pack");
		textureSheetBoxes = new Texture(Gdx.files.internal("gfx/boxes.png"));

		spriteBackground = textures.createSprite("background");
		// The background is flipped vertically because GameScreen draws it through a y-down
		// orthographic camera, under which an unflipped sprite would appear upside down.
		spriteBackground.flip(false, true);
		spriteInstruction = textures.createSprite("instruction");
		spriteInstruction.flip(false, false);

		// Loading fonts
		fontNormal = new BitmapFont(Gdx.files.internal("skin/fontWhite.fnt"),
				Gdx.files.internal("skin/fontWhite_0.png"), false);
		// Linear filtering smooths the glyphs when setScale enlarges or shrinks them; the same
		// setting follows each font below.
		fontNormal.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		fontNormal.setScale(1.5f);

		fontMedium = new BitmapFont(Gdx.files.internal("skin/fontWhite.fnt"),
				Gdx.files.internal("skin/fontWhite_0.png"), false);
		fontMedium.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		fontMedium.setScale(.7f);

		fontSmall = new BitmapFont(Gdx.files.internal("skin/fontWhite.fnt"),
				Gdx.files.internal("skin/fontWhite_0.png"), false);
		fontSmall.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		fontSmall.setScale(.5f);

		fontScore = new BitmapFont(Gdx.files.internal("skin/fontWhite.fnt"),
				Gdx.files.internal("skin/fontWhite_0.png"), false);
		fontScore.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		fontScore.setScale(1f);

		// The last argument true loads flipped glyphs, so this font reads correctly under the
		// y-down game camera; it is drawn black and at double size.
		fontMediumFlip = new BitmapFont(Gdx.files.internal("skin/fontWhite.fnt"),
				Gdx.files.internal("skin/fontWhite_0.png"), true);
		fontMediumFlip.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		fontMediumFlip.setColor(Color.BLACK);
		fontMediumFlip.setScale(2.0f);

		// Loading translation pack
		lang = LanguagesManager.getInstance();
		// Builds the language key from the default locale's codes, e.g. language "en" and country
		// "US" give "en_US"; if the locale has no country, the key ends in a bare underscore, as
		// in "en_".
		lang.loadLanguage(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());

		// loading sounds
		sfxClick = Gdx.audio.newSound(Gdx.files.internal("sfx/click.wav"));
		point100 = Gdx.audio.newSound(Gdx.files.internal("sfx/100.wav"));
		point150 = Gdx.audio.newSound(Gdx.files.internal("sfx/150.wav"));
		point200 = Gdx.audio.newSound(Gdx.files.internal("sfx/200.wav"));

	}

	/**
	 * Must follow init, and nothing returned by the getters or held in the sound fields may be
	 * drawn or played afterwards.
	 */
	public static void dispose() {
		// Disposing textures
		textureSheetBoxes.dispose();
		textures.dispose();
		fontNormal.dispose();
		fontMedium.dispose();
		fontSmall.dispose();
		fontScore.dispose();
		fontMediumFlip.dispose();

		sfxClick.dispose();
		point100.dispose();
		point150.dispose();
		point200.dispose();
	}

	public static TextureAtlas getTextures() {
		return textures;
	}

	public static BitmapFont getFontNormal() {
		return fontNormal;
	}

	public static BitmapFont getFontMedium() {
		return fontMedium;
	}

	public static BitmapFont getFontScore() {
		return fontScore;
	}

	public static BitmapFont getFontMediumFlip() {
		return fontMediumFlip;
	}

	public static BitmapFont getFontSmall() {
		return fontSmall;
	}

	public static LanguagesManager getLang() {
		return lang;
	}

	public static Texture getTextureSheetBoxes() {
		return textureSheetBoxes;
	}

	public static Sprite getSpriteBackground() {
		return spriteBackground;
	}

	public static Sprite getSpriteInstruction() {
		return spriteInstruction;
	}

}
