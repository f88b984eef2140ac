/*
 * Shows the final and best scores after a game ends and offers buttons to start again, open the
 * options screen or quit. show builds a fresh scene2d stage and skin each time the screen appears,
 * and hide disposes them, so the two calls must stay paired. Label and button texts come from the
 * language manager. While the screen is shown, input goes to the stage, and render only clears the
 * screen and lets the stage update and draw.
 */
package com.gmail.rykrob.kiko.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gmail.rykrob.kiko.Kiko;
import com.gmail.rykrob.kiko.core.GameData;
import com.gmail.rykrob.kiko.core.GameLogic;
import com.gmail.rykrob.kiko.resources.Assets;

/**
 * Game Over screen
 */
public class GameOverScreen implements Screen {

	private Stage stage;
	private Skin buttonSkin;
	private float vWidth, vHeight;
	Kiko kiko;

	public GameOverScreen(final Kiko kiko) {
		this.kiko = kiko;
	}

	/**
	 * The game-over flag is cleared before switching because GameScreen.render jumps back here
	 * whenever it is set; GameScreen.show also clears it and resets the total points, and only
	 * then is a new box requested from the game logic.
	 */
	public void btNewGameClicked() {
		GameData.setGameOver(false);
		kiko.setScreen(kiko.gameScreen);
		GameLogic.getNewBox();
	}

	public void btExitClicked() {
		// This will run dispose
		Gdx.app.exit();
	}

	@Override
	public void render(float delta) {
		// clear screen
		Gdx.gl.glClearColor(0, 0, 0, 255);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {

		// get the view port size
		vWidth = Gdx.graphics.getWidth();
		vHeight = Gdx.graphics.getHeight();

		// stage: contain actors and handle the inputs
		stage = new Stage(vWidth, vHeight, true);
		Gdx.input.setInputProcessor(stage);

		// button skin
		buttonSkin = new Skin();
		// Every atlas region becomes a named drawable, so button_up and button_down can be looked
		// up below.
		buttonSkin.addRegions(Assets.getTextures());

		// style for Text Buttons
		TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle();
		tbs.up = buttonSkin.getDrawable("button_up");
		tbs.down = buttonSkin.getDrawable("button_down");
		tbs.font = Assets.getFontMedium();

		// style for Labels
		Label.LabelStyle lbsGameOver = new Label.LabelStyle();
		lbsGameOver.font = Assets.getFontNormal();
		Label.LabelStyle lbsScore = new Label.LabelStyle();
		lbsScore.font = Assets.getFontScore();

		// the labels
		Label lblGameOver = new Label(Assets.getLang().getString("game_over"), lbsGameOver);
		Label lblScore = new Label(Assets.getLang().getString("score") + GameData.getTotalPoints(), lbsScore);
		// The current total is passed to getBestScore, and whatever it returns is shown as the top
		// score.
		Label lblBestScore = new Label(Assets.getLang().getString("top_score") + GameData.getBestScore(GameData.getTotalPoints()), lbsScore);
				

		// the buttons
		String txt = Assets.getLang().getString("new_game");
		TextButton btNewGame = new TextButton(txt, tbs);
		// Each button is its label plus 20 pixels in both dimensions; e.g. a 100x30 label gives a
		// 120x50 button.
		btNewGame.setSize(btNewGame.getLabel().getWidth() + 20, btNewGame.getLabel().getHeight() + 20);
		btNewGame.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Acting in touchUp rather than clicked runs the action on release without
				// ClickListener's check that the touch ended over the button.
				super.touchUp(event, x, y, pointer, button);
				btNewGameClicked();
			}
		});

		txt = Assets.getLang().getString("prefs_title");
		TextButton btPrefs = new TextButton(txt, tbs);
		btPrefs.setSize(btPrefs.getLabel().getWidth() + 20, btPrefs.getLabel().getHeight() + 20);
		btPrefs.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				kiko.setScreen(kiko.optionsScreen);
			}
		});

		txt = Assets.getLang().getString("exit");
		TextButton btExit = new TextButton(txt, tbs);
		btExit.setSize(btExit.getLabel().getWidth() + 20, btExit.getLabel().getHeight() + 20);
		btExit.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				btExitClicked();
			}
		});

		// to add all the elements(actors) in the screen
		Table root = new Table();
		root.setFillParent(true);
		// Root fills the stage and stacks its rows from the top, while table1 groups the scores
		// and buttons beneath the title.
		root.align(Align.top | Align.center);
		stage.addActor(root);
		Table table1 = new Table();
		table1.align(Align.center);

		// adding actors with new row
		root.add(lblGameOver).center().padBottom(100).row();

		root.add(table1);
		table1.add(lblScore).padBottom(20).left().row();
		table1.add(lblBestScore).left().padBottom(30).row();
		table1.add(btNewGame).padBottom(30).row();
		table1.add(btPrefs).padBottom(30).row();
		table1.add(btExit).padBottom(30).row();

	}

	/**
	 * The next show builds a new stage and skin, so these are freed here.
	 */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		/// dispose all the stuff that uses memory
		stage.dispose();
		buttonSkin.dispose();
	}

}
