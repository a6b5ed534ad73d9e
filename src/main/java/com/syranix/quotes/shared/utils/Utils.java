package com.syranix.quotes.shared.utils;

/**
 * Helpers that Collection calls for its time version and its article pointers.
 */
public class Utils 
{
	/**
	 * The current time in milliseconds.
	 */
	public static long getActualTimeVersion() {
		return System.currentTimeMillis();
	}

	/**
	 * The digits of both strings, one after the other, read as one long. For example,
	 * "2013-05-20 10:15:00" and "42" give 2013052010150042.
	 */
	public static long fromTwoStringToALong(String first, String second) {
		return Long.parseLong((first + second).replaceAll("[^0-9]", ""));
	}
}
