/*
 * Draws the running game each frame through a y-down camera fixed at 720 by 1080 world units:
 * first the background, then whatever GameLogic renders, then the score. Swipes reach the game
 * logic through a gesture detector installed in show, which also clears the game-over flag and the
 * total points. When GameData reports game over after a frame, render hands control to the
 * game-over screen.
 */
package com.gmail.rykrob.kiko.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.gmail.rykrob.kiko.Kiko;
import com.gmail.rykrob.kiko.core.GameData;
import com.gmail.rykrob.kiko.core.GameLogic;
import com.gmail.rykrob.kiko.core.MyGestureListener;
import com.gmail.rykrob.kiko.resources.Assets;

public class GameScreen implements Screen {

	private static OrthographicCamera camera;
	private static SpriteBatch batch;
	private static BitmapFont fnt;
	Kiko kiko;

	public GameScreen(Kiko kiko) {
		this.kiko = kiko;
		// Creating the camera
		camera = new OrthographicCamera();
		// Passing true puts the origin at the top left with y growing downward, which is why the
		// background sprite and the score font are flipped.
		camera.setToOrtho(true, 720, 1080);
		// Creating sprite batch
		batch = new SpriteBatch();
		// font
		fnt = Assets.getFontMediumFlip();
	}

	@Override
	public void render(float delta) {
		// Set background to grey
		Gdx.gl.glClearColor(0.253f, 0.233f, 0.21f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Update camera
		camera.update();
		batch.setProjectionMatrix(camera.combined);

		// draw stuff here:
		batch.begin();
		batch.draw(Assets.getSpriteBackground(), 0, 0);
		GameLogic.render(batch);
		// Positions are in the 720x1080 camera space, so the score stays in the same place at any
		// window size.
		fnt.draw(batch, Assets.getLang().getString("score"), 320, 770);
		fnt.draw(batch,Long.toString(GameData.getTotalPoints()), 320,850);
		batch.end();
		
		if (GameData.isGameOver()){
			kiko.setScreen(kiko.gameOverScreen);
		}

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// adding a gesture detector listener so the user can swipe
		Gdx.input.setInputProcessor(new GestureDetector(new MyGestureListener()));	
		GameData.setGameOver(false);
		GameData.resetTotalPoints();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		batch.dispose();
	}

}
