/*
 * Drives the Kiko game end to end with no window: each test builds a fresh Kiko over mocked Gdx
 * services, calls create and render by hand, and feeds touches and drags to whatever input
 * processor the current screen set last. Helpers reach the static GameLogic board by reflection to
 * lay out boxes, then the tests check the screen shown, the points, the sounds played, the
 * best-score file and the preferences. Gdx, GameLogic and GameData are reached through static
 * fields, so all tests share them; startGame rebuilds the mocks, preferences and files before each
 * test, and a test that needs a second fresh start calls it again.
 */
package com.gmail.rykrob.kiko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.gmail.rykrob.kiko.core.Box;
import com.gmail.rykrob.kiko.core.GameData;
import com.gmail.rykrob.kiko.core.GameLogic;
import com.gmail.rykrob.kiko.lang.LanguagesManager;
import com.gmail.rykrob.kiko.resources.Assets;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

/**
 * The jobs, then the rules they rest on, through Kiko as the desktop start joins it. GL, input,
 * audio and the application are mocks; files, preferences, assets and natives are real.
 */
public class KikoTest {

	/**
	 * Built once in loadNatives and cleared before each test; the mocked application hands out
	 * this same object for "Kiko".
	 */
	private static Preferences prefs;
	/**
	 * Kept in the temp folder and deleted after each test; one test reloads it from disk to see
	 * that a click was written out.
	 */
	private static final File PREFS_FILE = new File(System.getProperty("java.io.tmpdir"), "kiko-test.prefs");
	/**
	 * The best-score file; it is deleted before and after each test so one test's score cannot
	 * reach the next.
	 */
	private static final FileHandle BEST = new LwjglFiles().local("kiko.rxb");
	private Application app;
	private Input input;
	/**
	 * Advanced by 10,000,000 nanoseconds on each read, so every input event comes 10 ms after the
	 * one before.
	 */
	private long eventTime;
	private Kiko kiko;

	@BeforeClass
	public static void loadNatives() {
		// Real natives back the textures and files Assets loads; only the GL calls themselves are
		// mocked.
		GdxNativesLoader.load();
		Gdx.files = new LwjglFiles();
		// An absolute file path keeps the preferences in the temp folder rather than in the user's
		// preference folder.
		prefs = new LwjglPreferences(Gdx.files.absolute(PREFS_FILE.getPath()));
	}

	@Before
	public void startGame() {
		prefs.clear();
		BEST.delete();
		// Every GL call gets Mockito's default (0, false or null) except these, so shaders and
		// sprite batches can be built: each new shader or program gets handle 1, the handle the
		// glDeleteProgram checks look for.
		GL20 gl = mock(GL20.class, invocation -> {
			String name = invocation.getMethod().getName();
			if (name.equals("glCreateShader") || name.equals("glCreateProgram")) {
				return 1;
			}
			// Shaders compile and link; they have no attributes or uniforms
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				// Slot 0 of the buffer gets 1 for compile and link status and 0 for any other
				// query, such as attribute or uniform counts.
				int what = invocation.getArgument(1);
				((IntBuffer) invocation.getArgument(2)).put(0,
						what == GL20.GL_COMPILE_STATUS || what == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			return RETURNS_DEFAULTS.answer(invocation);
		});
		Graphics graphics = mock(Graphics.class);
		when(graphics.getGL20()).thenReturn(gl);
		when(graphics.isGL20Available()).thenReturn(true);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(720);
		// Each rendered frame counts as 0.1 s, so twenty frames stand for two seconds.
		when(graphics.getDeltaTime()).thenReturn(0.1f);
		Audio audio = mock(Audio.class);
		// A fresh mock per sound, so each of Assets.point100, point150, point200 and sfxClick can
		// be checked on its own.
		when(audio.newSound(any())).thenAnswer(invocation -> mock(Sound.class));
		input = mock(Input.class);
		when(input.getCurrentEventTime()).thenAnswer(invocation -> eventTime += 10000000L);
		app = mock(Application.class);
		when(app.getPreferences("Kiko")).thenReturn(prefs);
		// Set before Kiko is built, so it runs against these mocks.
		Gdx.app = app;
		Gdx.graphics = graphics;
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.audio = audio;
		Gdx.input = input;
		// Built but not created; each test picks its start through the instruction preference.
		kiko = new Kiko();
	}

	@After
	public void removeFiles() {
		BEST.delete();
		PREFS_FILE.delete();
	}

	private InputProcessor lastInputProcessor() {
		ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
		verify(input, atLeastOnce()).setInputProcessor(processor.capture());
		// The captor's value is the last processor set; verification fails if none was set.
		return processor.getValue();
	}

	/** A click on the button or check box whose text has this key, as a mouse makes it. */
	private void click(String key) {
		// One frame first, so the current screen's stage has drawn its actors before their
		// positions are read.
		kiko.render();
		// Holds only while the current screen takes input through a Stage; on another screen the
		// cast throws.
		Stage stage = (Stage) lastInputProcessor();
		Actor button = find(stage.getRoot(), Assets.getLang().getString(key));
		// The actor's centre goes from local to stage coordinates, then to y-down screen
		// coordinates, which touchDown expects.
		Vector2 at = stage.stageToScreenCoordinates(
				button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
		stage.touchDown((int) at.x, (int) at.y, 0, 0);
		stage.touchUp((int) at.x, (int) at.y, 0, 0);
	}

	/** The button, check box or label that shows this text on the screen's stage. */
	private Actor find(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			// && binds tighter than ||, so each side pairs a type with its own text test; the
			// first match in depth-first order wins, and null means no match.
			if (actor instanceof TextButton && text.equals(((TextButton) actor).getText().toString())
					|| actor instanceof Label && text.equals(((Label) actor).getText().toString())) {
				return actor;
			}
			Actor found = actor instanceof Group ? find((Group) actor, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A mouse drag on the game screen, from one point to another. */
	private void swipe(int fromX, int fromY, int toX, int toY) {
		InputProcessor detector = lastInputProcessor();
		detector.touchDown(fromX, fromY, 0, 0);
		// Four even steps: swipe(240, 100, 240, 500) drags through y = 200, 300, 400 and 500, six
		// events 10 ms apart in all.
		for (int step = 1; step <= 4; step++) {
			detector.touchDragged(fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4, 0);
		}
		// Screen y grows downward, so a larger toY than fromY is a swipe down.
		detector.touchUp(toX, toY, 0, 0);
	}

	private static Box[][] board() throws Exception {
		// The board is indexed [column][row], as put and fillWithoutLine use it.
		Field box = GameLogic.class.getDeclaredField("box");
		box.setAccessible(true);
		return (Box[][]) box.get(null);
	}

	private static void clearBoard() throws Exception {
		for (Box[] col : board()) {
			Arrays.fill(col, null);
		}
	}

	private static void put(int col, int row, int colour) throws Exception {
		// Each colour takes its own 139-pixel square of the box sheet, at x = colour * 139.
		board()[col][row] = new Box(Assets.getTextureSheetBoxes(), colour * 139, 0, 139, 139, colour, true);
	}

	private static int boxes() throws Exception {
		int count = 0;
		for (Box[] col : board()) {
			for (Box box : col) {
				count += box == null ? 0 : 1;
			}
		}
		return count;
	}

	/** A full board with no line but for the free cell (4, 4), where no colour can make one. */
	private static void fillWithoutLine() throws Exception {
		for (int c = 0; c < 5; c++) {
			for (int r = 0; r < 5; r++) {
				// Neighbours in a row differ by 1 and in a column by 2 (mod 4), so no two touching
				// cells match; row 0 is 0,1,2,3,0 and row 1 is 2,3,0,1,2.
				put(c, r, (c + 2 * r) % 4);
			}
		}
		// Cell (4, 4) sees 2 and 3 to its left and 2 and 0 above it, so any colour put there makes
		// at most a pair.
		board()[4][4] = null;
	}

	private void startWithGameScreen() {
		// With this off, create opens the game screen rather than the instructions.
		prefs.putBoolean("instruction", false);
		kiko.create();
	}

	private void renderFrames(int frames) {
		for (int i = 0; i < frames; i++) {
			kiko.render();
		}
	}

	/* JOBS */

	@Test
	public void startShowsInstructionsFirstThenTheGame() throws Exception {
		// Cleared preferences give the default, instructions on; create has already placed the
		// first box.
		kiko.create();
		assertSame(kiko.instructionScreen, kiko.getScreen());
		assertEquals(1, boxes());

		// A second fresh start, this time with the instructions turned off.
		startGame();
		startWithGameScreen();
		assertSame(kiko.gameScreen, kiko.getScreen());
	}

	@Test
	public void touchOnInstructionsGoesToTheGame() {
		kiko.create();
		kiko.render();
		lastInputProcessor().touchDown(100, 100, 0, 0);
		assertSame(kiko.gameScreen, kiko.getScreen());
	}

	@Test
	public void swipeDownSlidesTheBoxesThenANewBoxComes() throws Exception {
		startWithGameScreen();
		clearBoard();
		put(2, 0, 1);
		Box moving = board()[2][0];
		// The box reaches row 4 in the array at once; the frames that follow only move its drawn y
		// toward getNewY.
		swipe(240, 100, 240, 500);
		assertSame(moving, board()[2][4]);
		assertNull(board()[2][0]);
		renderFrames(3);
		assertEquals(moving.getNewY(), moving.getY(), 0);
		assertEquals(2, boxes());
		assertTrue(GameLogic.canTouch);
	}

	@Test
	public void threeInARowScoreAndVanish() throws Exception {
		startWithGameScreen();
		clearBoard();
		put(0, 0, 0);
		put(1, 0, 0);
		put(2, 0, 0);
		// The fourth cell is another colour, so the new box cannot lengthen the run
		put(3, 0, 1);
		// Set as a swipe would set it, so the next frame runs the rule check with no slide.
		GameLogic.createNewBox = true;
		kiko.render();
		// Three boxes at 100 each.
		assertEquals(300, GameData.getTotalPoints());
		verify(Assets.point100).play();
		// The boxes stay, and no move is taken, while their points show
		kiko.render();
		assertNotNull(board()[0][0]);
		assertFalse(GameLogic.canTouch);
		// Two seconds of frames, enough for the points to show and the boxes to go.
		renderFrames(20);
		assertNull(board()[0][0]);
		assertNull(board()[1][0]);
		assertNull(board()[2][0]);
		assertEquals(300, GameData.getTotalPoints());
		assertTrue(GameLogic.canTouch);
	}

	@Test
	public void fullBoardEndsTheGameAndKeepsTheBestScore() throws Exception {
		// An older best of 1000 beats this game's 500.
		BEST.writeString("1000", false);
		startWithGameScreen();
		fillWithoutLine();
		GameData.addTotalPoints(500);
		GameLogic.createNewBox = true;
		kiko.render();
		assertTrue(GameData.isGameOver());
		assertSame(kiko.gameOverScreen, kiko.getScreen());
		// A lower score leaves the best file as it was.
		assertEquals("1000", BEST.readString());
		Group screen = ((Stage) lastInputProcessor()).getRoot();
		// Each label shows its language text followed by the number.
		assertNotNull(find(screen, Assets.getLang().getString("score") + 500));
		assertNotNull(find(screen, Assets.getLang().getString("top_score") + 1000));

		// A beaten best score is written
		click("new_game");
		// Leaving the screen frees the stage it built
		verify(Gdx.gl20).glDeleteProgram(1);
		fillWithoutLine();
		GameData.addTotalPoints(1500);
		GameLogic.createNewBox = true;
		kiko.render();
		assertSame(kiko.gameOverScreen, kiko.getScreen());
		// 1500 beats 1000 and replaces it in the file.
		assertEquals("1500", BEST.readString());
	}

	@Test
	public void newGameStartsAnEmptyBoardWithOneBox() throws Exception {
		startWithGameScreen();
		fillWithoutLine();
		GameData.addTotalPoints(300);
		GameLogic.createNewBox = true;
		kiko.render();
		click("new_game");
		assertSame(kiko.gameScreen, kiko.getScreen());
		assertFalse(GameData.isGameOver());
		assertEquals(0, GameData.getTotalPoints());
		assertEquals(1, boxes());
	}

	@Test
	public void optionsSaveEachClickAndSoundOffSilencesPoints() throws Exception {
		startWithGameScreen();
		// Goes straight to the game-over screen, whose buttons lead to options.
		kiko.setScreen(kiko.gameOverScreen);
		click("prefs_title");
		assertSame(kiko.optionsScreen, kiko.getScreen());
		click("sound");
		assertFalse(prefs.getBoolean("sound", true));
		verify(Assets.sfxClick).play();
		// Instructions were off at this start: the click turns them on, and the file holds it
		click("instruction");
		assertTrue(new LwjglPreferences(Gdx.files.absolute(PREFS_FILE.getPath())).getBoolean("instruction", false));
		click("return");
		assertSame(kiko.gameOverScreen, kiko.getScreen());
		// Two stages freed: the game-over stage on the way to options, and the options stage on
		// the way back.
		verify(Gdx.gl20, times(2)).glDeleteProgram(1);

		click("new_game");
		clearBoard();
		put(0, 0, 2);
		put(0, 1, 2);
		put(0, 2, 2);
		// Called directly, so no box is added and only the three placed boxes count.
		GameLogic.checkRulez();
		assertEquals(300, GameData.getTotalPoints());
		// Points are still scored with sound off, but no point sound plays.
		verify(Assets.point100, never()).play();
	}

	@Test
	public void exitEndsTheProgram() {
		startWithGameScreen();
		kiko.setScreen(kiko.gameOverScreen);
		click("exit");
		verify(app).exit();
	}

	@Test
	public void unknownLocaleFallsBackToEnglish() {
		LanguagesManager lang = LanguagesManager.getInstance();
		// No pack exists under this name, so the English pack is loaded in its place.
		lang.loadLanguage("en_");
		for (String key : new String[] { "score", "top_score", "game_over", "new_game", "prefs_title", "exit",
				"sound", "instruction", "return" }) {
			assertNotNull(key, lang.getString(key));
		}
	}

	/* RULES */

	@Test
	public void longerRunsScoreMorePerBoxInRowsAndColumns() throws Exception {
		startWithGameScreen();
		// Four in a row that starts at the second cell
		clearBoard();
		put(0, 0, 1);
		for (int c = 1; c < 5; c++) {
			put(c, 0, 0);
		}
		GameLogic.checkRulez();
		// Four boxes at 150 each, with the 150-point sound.
		assertEquals(600, GameData.getTotalPoints());
		verify(Assets.point150).play();

		// Five in a column
		startGame();
		startWithGameScreen();
		clearBoard();
		for (int r = 0; r < 5; r++) {
			put(3, r, 2);
		}
		GameLogic.checkRulez();
		// Five boxes at 200 each, with the 200-point sound.
		assertEquals(1000, GameData.getTotalPoints());
		verify(Assets.point200).play();
	}

	@Test
	public void fullBoardWithALineIsNotGameOver() throws Exception {
		startWithGameScreen();
		fillWithoutLine();
		// A column of colour 0 down rows 2 to 4 of the last column fills the free cell and makes a
		// line.
		put(4, 4, 0);
		put(4, 3, 0);
		put(4, 2, 0);
		GameLogic.checkRulez();
		assertFalse(GameData.isGameOver());
		// The line scores instead, so a full board alone does not end the game.
		assertEquals(300, GameData.getTotalPoints());
	}

	@Test
	public void noSlideWhileTouchIsOff() throws Exception {
		startWithGameScreen();
		clearBoard();
		put(2, 0, 1);
		// The state the game is in while boxes slide or points show.
		GameLogic.canTouch = false;
		GameLogic.createNewBox = false;
		swipe(240, 100, 240, 500);
		assertNotNull(board()[2][0]);
		// The swipe is ignored, and no new box is asked for.
		assertFalse(GameLogic.createNewBox);
	}

	@Test
	public void missingOrUnreadableBestScoreFileTakesTheScore() {
		// GameData alone, with no Kiko; setup deleted the best file, so it starts missing.
		GameData.resetTotalPoints();
		GameData.addTotalPoints(200);
		assertEquals(200, GameData.getBestScore(200));
		assertEquals("200", BEST.readString());
		// Unreadable content is handled like a missing file: the score is taken and written back.
		BEST.writeString("not a number", false);
		assertEquals(200, GameData.getBestScore(200));
		assertEquals("200", BEST.readString());
	}
}
