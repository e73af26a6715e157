/*
 * Holds a single int constant, whose decimal value equals the hexadecimal 7F130007 written in its
 * name.
 */
package app.res;

public final class ResourceIdBlockI {
	public static final int ID_7F130007 = 2131951623;

}
