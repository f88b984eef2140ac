/*
 * A sprite that also serves as a grid cell record. GameLogic keeps textured boxes in its 5x5
 * array, and it also builds texture-less Box values that carry only a column, row, colour index
 * and points. newX/newY hold the slide target: render moves the sprite toward it, snaps with
 * setEndTranslate once it overshoots, and isFinished reports arrival.
 */
package com.gmail.rykrob.kiko.core;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Box extends Sprite {

	/* PUBLIC AND PRIVATE VARIABLES */
	private boolean isNew;
	private int indexBox;
	private int points;
	private int row;
	private int col;
	private float newX;
	private float newY;

	public Box(){

	}
	public Box(Texture t, int indexSprite, boolean isNew) {
		super(t);
		this.indexBox = indexSprite;
		this.isNew = isNew;
	}
	/**
	 * Used for texture-less records; GameLogic passes -1 as indexBox for free cells.
	 */
	public Box(int col, int row, int indexBox) {
		this.col = col;
		this.row = row;
		this.indexBox = indexBox;
	}
	public Box(int col, int row, int indexBox, int points) {
		this.col = col;
		this.row = row;
		this.indexBox = indexBox;
		this.points = points;
	}
	public Box(Texture tex, int x, int y, int w, int h, int indexSprite,
			boolean isNew) {
		super(tex, x, y, w, h);
		this.indexBox = indexSprite;
		this.isNew = isNew;
	}

	public int getCol() {
		return col;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public float getNewX() {
		return newX;
	}

	public void setNewX(float xx) {
		this.newX = xx;
	}

	public float getNewY() {
		return newY;
	}

	public void setNewY(float yy) {
		this.newY = yy;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setNewXY(float xx, float yy) {
		setNewY(yy);
		setNewX(xx);
	}

	public int getIndexBox() {
		return indexBox;
	}

	public void setIndexBox(int indexBox) {
		this.indexBox = indexBox;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	/**
	 * Copies both targets at once, so an overshoot on one axis also settles the other axis.
	 */
	public void setEndTranslate() {
		setX(getNewX());
		setY(getNewY());
	}

	/**
	 * Exact float equality holds because each arrival copies the target into the position, either
	 * through setEndTranslate or through placeNewBox.
	 */
	public boolean isFinished() {
		return getX() == newX && getY() == newY;
	}

}
