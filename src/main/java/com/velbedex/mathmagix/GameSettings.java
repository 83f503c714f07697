package com.velbedex.mathmagix;

/**
 * Class that allows us to share the mode among multiple activities
 */

public class GameSettings {
	public static String mode;
	/**
	 * This is the preference key, not the state; the values stored under it are "ON" or "OFF".
	 */
	public static String musicSetting = "On";
	public static boolean inCall=false;
	public static boolean loaded=false;
	
}
