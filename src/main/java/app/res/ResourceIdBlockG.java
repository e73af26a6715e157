/*
 * Holds a single int constant, whose decimal value equals the hexadecimal 7F110312 written in its
 * name.
 */
package app.res;

public final class ResourceIdBlockG {
	public static final int ID_7F110312 = 2131821330;

}
