package com.obvarix.utilis;

/**
 * Values shared by the screens: the publisher name that the store search asks for, and the blood
 * groups that a scan picks its result from.
 */
public class Utils {

	/**
	 * Used as is in the store search URI.
	 */
	public static final String DEV_ACC_NAME = "Vintex Software";

	/**
	 * A scan picks from these eight.
	 */
	public static final String[] groups = { "A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-" };
}
