package com.gmail.rykrob.kiko;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: a 480 by 720 window, the shape of the game's 720 by 1080 view.
 */
public class Main {

	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Kiko";
		// Two thirds of 720 by 1080 on each side, so the window keeps the view's shape.
		cfg.width = 480;
		cfg.height = 720;
		cfg.useGL20 = true;
		new LwjglApplication(new Kiko(), cfg);
	}
}
