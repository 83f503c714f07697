/*
 * Opens highscores.sqlite at schema version 1 through SQLiteOpenHelper, which calls onCreate on
 * the first open to build the one highscores table with name, s, q, d and t columns.
 */
package com.velbedex.mathmagix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the database for High Score
 */
public class HighScoreDbHelper extends SQLiteOpenHelper {
	public HighScoreDbHelper(Context context) {
		super(context, "highscores.sqlite", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table highscores (name text, s integer, q float, d text,t text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
