package com.velbedex.mathmagix;

/**
 * Class that contains all the data for the database
 */
public class HighScore {

	/**
	 * Holds one high score entry; HighScoresAdapter shows accuracy with two decimals.
	 */
	private String name;
	private int score;
	private float accuracy;
	private String difficulty;

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}

	@Override
	public String toString() {
		// Fields are space-separated, and null fields print as "null".
		return name + " " + score + " " + accuracy + " " + difficulty;
	}
}
