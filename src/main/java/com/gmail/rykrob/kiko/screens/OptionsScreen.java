/*
 * Lets the player toggle the sound and instruction settings, kept as booleans in the preferences
 * store named Kiko, and return to the game-over screen. show rebuilds the stage, styles and
 * widgets each time the screen appears and sends input to the stage; hide disposes that stage.
 * Each checkbox starts from its stored value, which defaults to true, and writes and flushes its
 * new state on every click.
 */
package com.gmail.rykrob.kiko.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gmail.rykrob.kiko.Kiko;
import com.gmail.rykrob.kiko.resources.Assets;

public class OptionsScreen implements Screen {

	private Stage stage;
	private Kiko kiko;
	/**
	 * Because the field is static, it is fetched once when the class loads, so Gdx.app must
	 * already exist by then.
	 */
	private static Preferences prefs = Gdx.app.getPreferences("Kiko");

	public OptionsScreen(Kiko kiko) {
		this.kiko = kiko;
	}

	@Override
	public void render(float delta) {
		// clear screen
		Gdx.gl.glClearColor(0, 0, 0, 255);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// update our stuff
		stage.act(Gdx.graphics.getDeltaTime());
		// draw
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// Built again on every show; hide disposes the stage from the previous show.
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		Gdx.input.setInputProcessor(stage);
		Skin skin = new Skin();
		// Atlas regions become named drawables for the checkbox and button styles.
		skin.addRegions(Assets.getTextures());

		// style the label
		Label.LabelStyle lbs = new Label.LabelStyle();
		lbs.font = Assets.getFontNormal();

		// style the check box
		CheckBox.CheckBoxStyle cbs = new CheckBox.CheckBoxStyle();
		cbs.font = Assets.getFontSmall();
		cbs.checkboxOn = skin.getDrawable("check_yes");
		cbs.checkboxOff = skin.getDrawable("check_no");

		// text button style
		TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle();
		tbs.up = skin.getDrawable("button_up");
		tbs.down = skin.getDrawable("button_down");
		tbs.font = Assets.getFontMedium();

		Label lblPrefs = new Label(Assets.getLang().getString("prefs_title"), lbs);

		final CheckBox soundEffectsCheckbox = new CheckBox(Assets.getLang().getString("sound"), cbs);
		soundEffectsCheckbox.setChecked(prefs.getBoolean("sound", true));
		soundEffectsCheckbox.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Assets.sfxClick.play();
				// isChecked already holds the toggled state here, because the CheckBox's own
				// listener, added in its constructor, runs before this one.
				boolean enabled = soundEffectsCheckbox.isChecked();
				prefs.putBoolean("sound", enabled);
				// flush writes the value to storage at once, so the setting survives the app
				// closing.
				prefs.flush();
			}
		});

		final CheckBox instructionsCheckbox = new CheckBox(Assets.getLang().getString("instruction"), cbs);
		instructionsCheckbox.setChecked(prefs.getBoolean("instruction", true));
		instructionsCheckbox.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Assets.sfxClick.play();
				boolean enabled = instructionsCheckbox.isChecked();
				prefs.putBoolean("instruction", enabled);
				prefs.flush();
			}
		});

		String txt = Assets.getLang().getString("return");
		TextButton btReturn = new TextButton(txt, tbs);

		// If the text is wider than 70% of the stage, the button becomes the text width plus 16
		// and 60 high; otherwise it is 70% of the stage and 80 high. On a 720-wide stage the
		// threshold is 504, so 300-pixel text gets a 504x80 button and 550-pixel text gets a
		// 566x60 one.
		if (tbs.font.getBounds(txt).width > stage.getWidth() * 0.7f)
			btReturn.setSize(tbs.font.getBounds(txt).width + 16, 60);
		else
			btReturn.setSize(stage.getWidth() * 0.7f, 80);

		btReturn.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// This always returns to the game-over screen.
				kiko.setScreen(kiko.gameOverScreen);
			}
		});

	
		Table root = new Table();
		root.setFillParent(true);
		root.align(Align.top | Align.center);
		stage.addActor(root);
		// table inside root table
		Table table1 = new Table();
		table1.align(Align.left);
		// adding the elements
		root.add(lblPrefs).center().padBottom(100).row();
		root.add(table1).row();
		root.add(btReturn).padTop(30);
		// check boxes inside table 1
		table1.add(soundEffectsCheckbox).padBottom(20).left().row();
		table1.add(instructionsCheckbox).left().padBottom(30).row();
	

	}

	public void update(float delta) {

	}

	@Override
	public void hide() {
		stage.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

}
