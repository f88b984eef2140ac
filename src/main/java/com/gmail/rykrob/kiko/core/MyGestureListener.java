package com.gmail.rykrob.kiko.core;

import com.badlogic.gdx.input.GestureDetector.GestureAdapter;

/**
 * Turns a swipe into a slide of the boxes. Screen coordinates are y-down like the game camera, so
 * a swipe down moves the boxes to higher rows. Other gestures do nothing.
 */
public class MyGestureListener extends GestureAdapter {

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// With touch off, the fling is not consumed and no new box is asked for.
		if (!GameLogic.canTouch) {
			return false;
		}
		// The larger of the two velocities decides the side
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			if (velocityX > 0) {
				GameLogic.plusCol();
			} else {
				GameLogic.minusCol();
			}
		} else {
			// Equal speeds land here, so a perfect diagonal moves rows.
			if (velocityY > 0) {
				GameLogic.plusRow();
			} else {
				GameLogic.minusRow();
			}
		}
		// GameLogic.render places the next box and checks the rules once the slide ends
		GameLogic.createNewBox = true;
		return true;
	}
}
