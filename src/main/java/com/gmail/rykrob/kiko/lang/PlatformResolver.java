/*
 * Declares platform hooks for formatting strings, loading sized fonts and reporting a default
 * language.
 */
package com.gmail.rykrob.kiko.lang;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public interface PlatformResolver {
    String format(String base, Object... args);
    BitmapFont loadFont(String path, String character, int size);
    String getDefaultLanguage();
}
