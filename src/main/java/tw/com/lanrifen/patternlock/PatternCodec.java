/*
 * Converts a pattern of 3x3 grid cells into one byte per cell, computed as row times 3 plus
 * column, and wraps those bytes in Base64 text. encode runs toBytes and then Base64, and decode
 * runs Base64 and then fromBytes.
 */
package tw.com.lanrifen.patternlock;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

public class PatternCodec {
	public static List<PatternView.Cell> fromBytes(byte[] src) {
	    List<PatternView.Cell> res = new ArrayList<>();
        for (byte b : src) {
            // Division and remainder by 3 undo the packing in toBytes, so byte 5 becomes row 1,
            // column 2.
            res.add(PatternView.Cell.of(b / 3, b % 3));
        }
	   return res;
	}
	
	public static byte[] toBytes(List<PatternView.Cell> src) {
	    int l = src.size();
	    byte[] res = new byte[l];
	    for (int i = 0; i < l; i++) {
	        PatternView.Cell cell = src.get(i);
	        res[i] =  (byte)(cell.getRow() * 3 + cell.getColumn());
        }
		return res;
	}

	private static String encodeBase64(byte[] src) {
		// NO_WRAP keeps the encoded text on one line with no line breaks.
		return Base64.encodeToString(src, Base64.NO_WRAP);
	}
	public static String encode(List<PatternView.Cell> src) {
        byte[] bytes = toBytes(src);
        return encodeBase64(bytes);
	}
	
	private static byte[] decodeBase64(String src) {
        return Base64.decode(src, Base64.DEFAULT);
	}
	public static List<PatternView.Cell> decode(String src) {
	    byte[] bytes = decodeBase64(src);
	    return fromBytes(bytes);
	}
}
