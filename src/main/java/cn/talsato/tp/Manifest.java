/*
 * Defines the app's JPush message permission name as a string constant.
 */
package cn.talsato.tp;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "cn.talsato.tp.permission.JPUSH_MESSAGE";
	}
}
