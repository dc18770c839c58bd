package com.landatia.library.constants;

public class BaseConstants {

	/** true in a production build: statistics are recorded and logs are quiet. */
	public static Boolean PRODUCTION_MODEL = false;
}
