/*
 * Runs a 5x5 match-three board held in static state, where box is indexed [col][row]. Each move
 * method shifts every box as far as it can go in one direction and sets only its target; render
 * then animates the slides frame by frame. Once nothing is moving, render shows the points of the
 * pending matches, then removes them. When createNewBox is set, render spawns one random box and
 * calls checkRulez, which scores runs of three to five and ends the game when the board is full
 * and nothing is pending. init must run before render.
 */
package com.gmail.rykrob.kiko.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.gmail.rykrob.kiko.resources.Assets;

import java.util.ArrayList;
import java.util.Random;

public class GameLogic {
	
	/* PUBLIC AND PRIVATE VARIABLES */
	private static final float TRANSLATE = 5000;	
	private static Random rndSprite;
	/**
	 * Pending matched cells as texture-less records (column, row, colour, points). A cell that
	 * belongs to both a horizontal and a vertical run is added once for each run.
	 */
	private static ArrayList<Box> forDestroyedBox;
	private static ArrayList<Box> emptyBox;
	private static boolean finishTranslate;
	private static Box[][] box;
	private static int qty;
	private static float deltaTime;
	private static BitmapFont fnt;
	public static boolean createNewBox;
	public static boolean canTouch;
	private static Preferences prefs;

	/* AT START */
	public static void init() {
		box = new Box[5][5];
		emptyBox = new ArrayList<Box>();
		forDestroyedBox = new ArrayList<Box>();
		rndSprite = new Random();
		GameData.resetTotalPoints();
		deltaTime = 0;
		fnt = Assets.getFontMediumFlip();
		canTouch = true;
		prefs = Gdx.app.getPreferences("Kiko");
		// Create first random new Box
		getNewBox();
	}

	
	/* RENDER */
	public static void render(SpriteBatch batch) {
		/* DRAW BOXES */
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				if (box[i][j] != null) {
					// On each axis the box steps toward its target and snaps to it as soon as it
					// passes it.
					if (box[i][j].getNewX() > box[i][j].getX()) {
						box[i][j].translateX(Gdx.graphics.getDeltaTime()
								* TRANSLATE);
						if (box[i][j].getX() > box[i][j].getNewX()) {
							// Ends translation
							box[i][j].setEndTranslate();
						}
					}
					if (box[i][j].getNewX() < box[i][j].getX()) {
						box[i][j].translateX(Gdx.graphics.getDeltaTime()
								* -TRANSLATE);
						if (box[i][j].getX() < box[i][j].getNewX()) {
							// Ends translation
							box[i][j].setEndTranslate();
						}
					}
					if (box[i][j].getNewY() > box[i][j].getY()) {
						box[i][j].translateY(Gdx.graphics.getDeltaTime()
								* TRANSLATE);
						if (box[i][j].getY() > box[i][j].getNewY()) {
							// end translation
							box[i][j].setEndTranslate();
						}
					}
					if (box[i][j].getNewY() < box[i][j].getY()) {
						box[i][j].translateY(Gdx.graphics.getDeltaTime()
								* -TRANSLATE);
						if (box[i][j].getY() < box[i][j].getNewY()) {
							// End of translation
							box[i][j].setEndTranslate();
						}
					}
					// DRAW
					batch.draw(box[i][j], box[i][j].getX(), box[i][j].getY());
				}
			}
		}
		// CHECK IF FINISH naSATOVANE
		finishTranslate = true;
		// While any box is still sliding, matches and new boxes wait.
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				if (box[i][j] != null) {
					// Any occupied cell that is still sliding clears the flag.
					if (!box[i][j].isFinished()) {
						finishTranslate = false;
					}
				}
			}
		}
		if (finishTranslate == true) {
			// If Array have items to destroy...
			if (!forDestroyedBox.isEmpty()) {
				// deltaTime grows by the frame delta once per pending box in every frame, so with
				// 3 boxes the points stay on screen for about 4/3 seconds.
				if (deltaTime < 4) {
					canTouch = false;
					for (Box tempo : forDestroyedBox) {
						fnt.draw(batch,
								Integer.toString(tempo.getPoints()), 
								 tempo.getCol() * 140 + Assets.LEFT_START_POINT,
								 (tempo.getRow() * Assets.BOX_HEIGHT + Assets.DISTANCE_LINE_WIDTH
										+ Assets.TOP_START_POINT) + 50);
						deltaTime += Gdx.graphics.getDeltaTime();
					}
				} else {
					/* DESPAWN BOXES */
					deltaTime = 0;
					// Cells are cleared only here, after the display, so the matched boxes stay
					// visible while their points are drawn.
					destroySameBoxes();											
					forDestroyedBox.clear();
					canTouch = true;
				}
			} else {
				// If array is empty...
				canTouch = true;				
			}
			// NEW RANDOM BOX
			if (createNewBox == true) {
				// The flag is cleared first, so the spawn and the rule check run once per request.
				createNewBox = false;
				getNewBox();
				
				/* CHECK if row/col/free box */
				checkRulez();									
			}
		}
	}

	/**
	 * Generate new Random Box at empty cell
	 */
	public static void getNewBox() {
		// isEmptyTable refills emptyBox and must run before a random entry is picked from it; a
		// full board gets no new box.
		if (!isEmptyTable()) {
			int indexEmptyBox = rndSprite.nextInt(emptyBox.size());
			int r = emptyBox.get(indexEmptyBox).getRow();
			int c = emptyBox.get(indexEmptyBox).getCol();
			// Each case takes one of four frames on the sheet at x 0, 139, 278 and 417, and the
			// colour index matches the case.
			switch (rndSprite.nextInt(4)) {
			case 0:
				box[c][r] = new Box(Assets.getTextureSheetBoxes(), 0, 0,
						Assets.BOX_WIDTH, Assets.BOX_HEIGHT, 0, true);
				placeNewBox(r, c);
				break;
			case 1:
				box[c][r] = new Box(Assets.getTextureSheetBoxes(), 139,
						0, Assets.BOX_WIDTH, Assets.BOX_HEIGHT, 1, true);
				placeNewBox(r, c);
				break;
			case 2:
				box[c][r] = new Box(Assets.getTextureSheetBoxes(), 278,
						0, Assets.BOX_WIDTH, Assets.BOX_HEIGHT, 2, true);
				placeNewBox(r, c);
				break;
			case 3:
				box[c][r] = new Box(Assets.getTextureSheetBoxes(), 417,
						0, Assets.BOX_WIDTH, Assets.BOX_HEIGHT, 3, true);
				placeNewBox(r, c);
				break;
			}
		}
	}

	/**
	 * Place the new box on the screen position of its cell
	 */
	private static void placeNewBox(int r, int c) {
		// Example: c=2, r=3 gives (290, 431). The target is set equal to the position so the new
		// box counts as finished at once.
		box[c][r].setPosition(c * 140 + Assets.LEFT_START_POINT, r * 140 + Assets.TOP_START_POINT);
		box[c][r].setNewXY(box[c][r].getX(), box[c][r].getY());
	}

	/**
	 * Collect the free cells; returns true when no cell is free
	 */
	private static boolean isEmptyTable() {
		emptyBox.clear();
		for (int c = 0; c < 5; c++) {
			for (int r = 0; r < 5; r++) {
				if (box[c][r] == null) {
					emptyBox.add(new Box(c, r, -1));
				}
			}
		}
		return emptyBox.isEmpty();
	}

	/** MOVES BOX PLUS ROW */
	public static void plusRow() {
		// Five passes let a box cross up to four gaps. Scanning from row 3 down to 0 moves the
		// leading box first, so the ones behind can follow. Only the grid slot and the target
		// change; render animates the move and unlocks touch once every box has arrived.
		canTouch = false;
		for (int c = 0; c < 5; c++) {
			for (int ii = 0; ii < 5; ii++) {
				for (int r = 3; r >= 0; r--) {
					if (box[c][r] != null) {
						if (box[c][r + 1] == null) {
							box[c][r + 1] = box[c][r];
							box[c][r + 1].setNewXY(c * 140 + Assets.LEFT_START_POINT,
									(r + 1) * 140 + Assets.TOP_START_POINT);
							box[c][r] = null;
						}
					}
				}
			}
		}
	}

	/** MOVES BOX MINUS ROW */
	public static void minusRow() {
		// Mirror of plusRow toward row 0; scanning from row 1 up moves the box nearest that edge
		// first.
		canTouch = false;
		for (int c = 0; c < 5; c++) {
			for (int ii = 0; ii < 5; ii++) {
				for (int r = 1; r < 5; r++) {
					if (box[c][r] != null) {
						if (box[c][r - 1] == null) {
							box[c][r - 1] = box[c][r];
							box[c][r - 1].setNewXY(c * 140 + Assets.LEFT_START_POINT,
									(r - 1) * 140 + Assets.TOP_START_POINT);
							box[c][r] = null;
						}
					}
				}
			}
		}
	}

	/** MOVES BOX PLUS COL */
	public static void plusCol() {
		// Same as plusRow along columns, packing each row toward column 4.
		canTouch = false;
		for (int r = 0; r < 5; r++) {
			for (int ii = 0; ii < 5; ii++) {
				for (int c = 3; c >= 0; c--) {
					if (box[c][r] != null) {
						if (box[c + 1][r] == null) {
							box[c + 1][r] = box[c][r];
							box[c + 1][r].setNewXY((c + 1) * 140 + Assets.LEFT_START_POINT, r * 140
									+ Assets.TOP_START_POINT);
							box[c][r] = null;
						}
					}
				}
			}
		}
	}

	/** MOVES BOX MINUS COL */
	public static void minusCol() {
		// Same, packing each row toward column 0.
		canTouch = false;
		for (int r = 0; r < 5; r++) {
			for (int ii = 0; ii < 5; ii++) {
				for (int c = 1; c < 5; c++) {
					if (box[c][r] != null) {
						if (box[c - 1][r] == null) {
							box[c - 1][r] = box[c][r];
							box[c - 1][r].setNewXY((c - 1) * 140 + Assets.LEFT_START_POINT, r * 140
									+ Assets.TOP_START_POINT);
							box[c][r] = null;
						}
					}					
				}
			}
		}
	}

	/** CHECK RULEZ */
	public static void checkRulez() {
		// Game over needs a full board with no pending matches, because clearing those matches
		// would free cells.
		checkColumns();
		checkRows();
		sumPoints();

		/** CHECK IF GAME END */
		if (isEmptyTable() && forDestroyedBox.isEmpty()) {
			// Full Game, So NOW IN NEXT STEP -- GAME OVER
			fullGame();
		}
	}

	/**
	 * Scans each row for horizontal runs; c stops at 2 because a run of three must start in column
	 * 0, 1 or 2.
	 */
	private static void checkColumns() {
		for (int r = 0; r < 5; r++) {
			for (int c = 0; c < 3; c++) {
				if (box[c][r] != null) { // Cell is occupied
					int indexBox = box[c][r].getIndexBox();
					if (box[c + 1][r] != null) { // If next cell is free, just
													// continue...
						if (box[c + 1][r].getIndexBox() == indexBox) {
							if (box[c + 2][r] != null) {
								if (box[c + 2][r].getIndexBox() == indexBox) {
									// c ends one past the run; for example, a run over columns 1
									// to 4 gives c=5 and qty=4.
									qty = 3;
									c += 3;
									if (c < 5) {
										if (box[c][r] != null) {
											if (box[c][r].getIndexBox() == indexBox) {
												qty = 4;
												c++;
												if (c < 5) {
													if (box[c][r] != null) {
														if (box[c][r]
																.getIndexBox() == indexBox) {
															qty = 5;
															c++;
														}
													}
												}
											}
										}
									}
									if (qty > 2) {
										/** DESPAWN BOX FROM TABLE */
										int points = 100;
										// Each box in a run of 3, 4 or 5 earns 100, 150 or 200
										// points, and the matching sound plays unless "sound"
										// (default true) is off.
										switch (qty) {
										case 3:
											points = 100;
											if (prefs.getBoolean("sound",
													true)) {
												Assets.point100.play();
											}
											break;
										case 4:
											points = 150;
											if (prefs.getBoolean("sound",
													true)) {
												Assets.point150.play();
											}
											break;
										case 5:
											points = 200;
											if (prefs.getBoolean("sound",
													true)) {
												Assets.point200.play();
											}
											break;
										}
										// Records columns c-1 down to c-qty; with c=5 and qty=4
										// these are 4, 3, 2 and 1.
										for (int x = 0; x < qty; x++) {
											forDestroyedBox
													.add(new Box(
															(c - x - 1),
															r,
															indexBox,
															points));
										}										
									}
									qty = 0;
									// c already points past the run, so after the loop's c++ the
									// scan of this row ends.
									continue;
								}
								// The third cell has a different colour, so the scan skips ahead;
								// after the loop's c++ it resumes at that cell, which may start a
								// new run.
								c++;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same scan down each column for vertical runs, with r in the role of c.
	 */
	private static void checkRows() {
		for (int c = 0; c < 5; c++) {
			for (int r = 0; r < 3; r++) {
				if (box[c][r] != null) { // Cell is occupied
					int indexBox = box[c][r].getIndexBox();
					if (box[c][r + 1] != null) { // If next cell is free, just
													// continue...
						if (box[c][r + 1].getIndexBox() == indexBox) {
							if (box[c][r + 2] != null) {
								if (box[c][r + 2].getIndexBox() == indexBox) {
									qty = 3;
									r += 3;
									if (r < 5) {
										if (box[c][r] != null) {
											if (box[c][r].getIndexBox() == indexBox) {
												qty = 4;
												r++;
												if (r < 5) {
													if (box[c][r] != null) {
														if (box[c][r]
																.getIndexBox() == indexBox) {
															qty = 5;
															r++;
														}
													}
												}
											}
										}
									}
									if (qty > 2) {																				
										/** DESPAWN BOX FROM TABLE */
										int points = 100;
										switch (qty) {
										case 3:
											points = 100;
											if (prefs.getBoolean("sound",
													true)) {
												Assets.point100.play();
											}
											break;
										case 4:
											points = 150;
											if (prefs.getBoolean("sound",
													true)) {
												Assets.point150.play();
											}
											break;
										case 5:
											points = 200;
											if (prefs.getBoolean("sound",
													true)) {
												Assets.point200.play();
											}
											break;
										}
										// Records rows r-1 down to r-qty of column c.
										for (int x = 0; x < qty; x++) {
											forDestroyedBox
													.add(new Box(c,
															(r - x - 1),
															indexBox, points));
										}
									}
									qty = 0;
									continue;
								}
								r++;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Adds each record's per-box points, so a run of four adds 4 x 150 = 600.
	 */
	private static void sumPoints() {
		for (Box tempo : forDestroyedBox) {
			GameData.addTotalPoints(tempo.getPoints());
		}
	}

	/** This function is running after "naSatovanie..." */
	private static void destroySameBoxes() {		
		for (Box tempo : forDestroyedBox) {
			box[tempo.getCol()][tempo.getRow()] = null;
		}
	}

	/**
	 * getBestScore is called here only to save a new best score. The board is then emptied and the
	 * game-over flag is set.
	 */
	private static void fullGame() {
		GameData.getBestScore(GameData.getTotalPoints());
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				box[i][j] = null;
			}
		}
		GameData.setGameOver(true);
	}
}
