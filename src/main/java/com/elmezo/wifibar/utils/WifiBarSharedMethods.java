/*
 * Encodes the first two characters of a string as a four-character code, two characters each,
 * which WifiBarHelper.extractIconResourceId turns into an icon offset.
 */
package com.elmezo.wifibar.utils;

public class WifiBarSharedMethods {

	
	/**
	 * ssid needs at least two characters or substring throws; any characters after the first two
	 * are ignored.
	 */
	public static String makeFileName(String ssid) {
		String ssid1 = ssid.substring(0, 1);
		String ssid2 = ssid.substring(1, 2);
		// encode each of the two characters as a two-character code

		ssid1 = makeSubFileName(ssid1);
		ssid2 = makeSubFileName(ssid2);
		return ssid1 + ssid2;

	}
	
	/**
	 * Nine symbols map to a1 to a9; any other character is doubled, so B becomes BB, which the
	 * caller lowercases to bb.
	 */
	private static String makeSubFileName(String character) {
		String ret;
		if (character.equals("*")) {
			ret = "a1";
		} else if (character.equals("?")) {
			ret = "a2";
		} else if (character.equals("_")) {
			ret = "a3";
		} else if (character.equals("-")) {
			ret = "a4";
		} else if (character.equals("$")) {
			ret = "a5";
		} else if (character.equals("!")) {
			ret = "a6";
		} else if (character.equals("+")) {
			ret = "a7";
		} else if (character.equals("%")) {
			ret = "a8";
		} else if (character.equals("^")) {
			ret = "a9";
		} else {
			ret = character + character;
		}
		return ret;
	}
	

}
