package com.velbedex.mathmagix;

/**
 * Class that contains all the data for the database
 */
public class HighScore {

	/**
	 * Holds one high score entry; HighScoresAdapter shows the seconds per question with two
	 * decimals.
	 */
	private String name;
	private int score;
	private float secondsPerQuestion;
	private String difficulty;

	public float getSecondsPerQuestion() {
		return secondsPerQuestion;
	}

	public void setSecondsPerQuestion(float secondsPerQuestion) {
		this.secondsPerQuestion = secondsPerQuestion;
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
		return name + " " + score + " " + secondsPerQuestion + " " + difficulty;
	}
}
