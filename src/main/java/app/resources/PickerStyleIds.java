/*
 * One compile-time int constant, inlined wherever it is referenced.
 */
package app.resources;

// resource id
public final class PickerStyleIds {
	public static final int pickerDialogStyle = 2131821320;
}
