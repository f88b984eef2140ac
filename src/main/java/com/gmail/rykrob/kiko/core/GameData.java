/*
 * Keeps the running score and the game-over flag in static state, and stores the best score as
 * plain text in a local file. getBestScore loads the stored value, writes the given points back
 * only when they are higher, and returns the larger of the two.
 */
package com.gmail.rykrob.kiko.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class GameData {

	/* PUBLIC AND PRIVATE VARIABLES */
	private static boolean isGameOver;
	private static long totalPoints;
	private static long bestScore;

	private static void saveBestScore(long points) {

		FileHandle file = Gdx.files.local("kiko.rxb");
		// false overwrites the file instead of appending to it.
		file.writeString(Long.toString(points), false);
	}

	private static long loadBestScore() {
		String text;
		long numberLong;
		try {
			// Read
			FileHandle file = Gdx.files.local("kiko.rxb");
			text = file.readString();
			numberLong = Long.parseLong(text);
		} catch (Exception e) {

			// Missing or unreadable file: store the current points instead
			saveBestScore(totalPoints);
			numberLong = totalPoints;
		}
		return numberLong;
	}

	public static long getTotalPoints() {
		return totalPoints;
	}

	public static void addTotalPoints(long addPoints) {
		totalPoints += addPoints;
	}

	public static void resetTotalPoints() {
		totalPoints = 0;
	}

	public static long getBestScore(long totalPoints) {
		long tempPoints = totalPoints;		
		bestScore = loadBestScore();		
		// On a tie the file is left unchanged and the stored value is returned.
		if (tempPoints > bestScore) {
			saveBestScore(tempPoints);			
		}else {
			tempPoints = bestScore;			
		}	
		return tempPoints;
	}

	public static boolean isGameOver() {
		return isGameOver;
	}

	public static void setGameOver(boolean isGameOver) {
		GameData.isGameOver = isGameOver;
	}
}
