/*
 * Holds four attribute resource ids; first to fourth are their indices 0 to 3 in attrIds.
 */
package res.attrs;

public final class AttrIds {
	public static final int first=0;
	public static final int second=1;
	public static final int third=2;
	public static final int fourth=3;
	public static final int[] attrIds=new int[]{
		2130968771,
		2130968772,
		2130968773,
		2130968774
	};
}
