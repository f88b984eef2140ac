package com.gmail.rykrob.kiko.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.gmail.rykrob.kiko.Kiko;
import com.gmail.rykrob.kiko.resources.Assets;

/**
 * Instruction screen, shown at start while the "instruction" preference is on; a touch goes on to
 * the game screen.
 */
public class InstructionScreen extends ScreenAdapter {

	private OrthographicCamera camera;
	private SpriteBatch batch;
	Kiko kiko;

	public InstructionScreen(Kiko kiko) {
		this.kiko = kiko;
		camera = new OrthographicCamera();
		// A y-up 720 by 1080 view, since the instruction sprite is not flipped
		camera.setToOrtho(false, 720, 1080);
		batch = new SpriteBatch();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// The origin is bottom-left in this y-up view.
		batch.draw(Assets.getSpriteInstruction(), 0, 0);
		batch.end();
	}

	@Override
	public void show() {
		// Set on each show, so coming back here replaces the game's processor; any touch anywhere
		// moves on.
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				kiko.setScreen(kiko.gameScreen);
				return true;
			}
		});
	}

	@Override
	public void dispose() {
		// The instruction sprite comes from Assets and is not disposed here.
		batch.dispose();
	}

}
