/*
 * Decodes one pixel row of a UPC or EAN barcode, leaving the digit section and the format to
 * subclasses. decodeRow finds a start guard with white space before it. decodeEanRow then lets
 * decodeMiddle append the digits, finds the end guard with white space after it, and checks the
 * length and the checksum. It builds a result from the two guard midpoints and adds any extension
 * that decodes, applying allowed extension lengths from the hints. EAN-13 and UPC-A also get a
 * country. Guard and digit matching both score run widths against patterns under the shared
 * variance limits.
 */
package barcode.upcean;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.Arrays;
import java.util.Map;

import common.BitArray;

/**
 * <p>Encapsulates functionality and implementation that is common to UPC and EAN families
 * of one-dimensional barcodes.</p>
 *
 */
public abstract class UPCEANReader extends OneDReader {

    // These two values determine how permissive the decoding will be.
    private static final float MAX_AVG_VARIANCE = 0.48f;
    /**
     * patternMatchVariance rejects a match when any single run deviates by more than this.
     * MAX_AVG_VARIANCE bounds the overall score it returns.
     */
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.7f;

    /**
     * Start/end guard pattern.
     */
    static final int[] startEndPattern = {1,1,1};
    /**
     * Pattern marking the middle of a UPC/EAN pattern, separating the two halves.
     */
    static final int[] middlePattern = {1,1,1,1,1};
    /**
     * end guard pattern.
     */
    static final int[] extensionPattern = {1,1,1,1,1,1};
    /**
     * "Odd", or "L" patterns used to encode UPC/EAN digits.
     */
    static final int[][] lPatterns = {
            {3, 2, 1, 1}, // 0
            {2, 2, 2, 1}, // 1
            {2, 1, 2, 2}, // 2
            {1, 4, 1, 1}, // 3
            {1, 1, 3, 2}, // 4
            {1, 2, 3, 1}, // 5
            {1, 1, 1, 4}, // 6
            {1, 3, 1, 2}, // 7
            {1, 2, 1, 3}, // 8
            {3, 1, 1, 2}  // 9
    };
    /**
     * As above but also including the "even", or "G" patterns used to encode UPC/EAN digits.
     */
    static final int[][] lAndGPatterns;

    static {
        // Indices 10-19 hold the G patterns, each the L pattern of the same digit reversed: digit
        // 0's widths 3,2,1,1 become 1,1,2,3 at index 10. A decoded index modulo 10 is the digit,
        // and an index of 10 or more marks G parity.
        lAndGPatterns = new int[20][];
        System.arraycopy(lPatterns, 0, lAndGPatterns, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] widths = lPatterns[i - 10];
            int[] reversedWidths = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversedWidths[j] = widths[widths.length - j - 1];
            }
            lAndGPatterns[i] = reversedWidths;
        }
    }

    /**
     * Cleared and reused on every decodeEanRow call, so one instance must not decode two rows at
     * the same time.
     */
    private final StringBuilder resultBuilder = new StringBuilder(20);
    private final ExtensionReader extensionReader = new ExtensionReader();
    private final CountryLookup countryLookup = new CountryLookup();

    protected UPCEANReader() {
    }

    /**
     * The last character is the check digit and the rest go to computeChecksumDigit; an empty
     * string is invalid. A non-digit check character gives -1 and never matches, while a non-digit
     * elsewhere throws FormatException.
     */
    static boolean checkChecksum(CharSequence s) throws FormatException {
        int length = s.length();
        if (length == 0) {
            return false;
        }
        int check = Character.digit(s.charAt(length - 1), 10);
        return computeChecksumDigit(s.subSequence(0, length - 1)) == check;
    }

    /**
     * Returns the index of the pattern that best matches the runs recorded at rowOffset.
     */
    static int decodeDigit(BitArray row,
                           int[] counters,
                           int rowOffset,
                           int[][] patterns) throws NotFoundException {
        // Each pattern is scored against the recorded run widths, and the lowest score strictly
        // below MAX_AVG_VARIANCE wins, with ties keeping the earlier index. With lAndGPatterns the
        // result ranges from 0 to 19.
        OneDReader.recordPattern(row, rowOffset, counters);
        float bestVariance = MAX_AVG_VARIANCE; // worst variance we'll accept
        int bestMatch = -1;
        int max = patterns.length;
        for (int i = 0; i < max; i++) {
            int[] pattern = patterns[i];
            float variance = OneDReader.patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE);
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch >= 0) {
            return bestMatch;
        } else {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * white says whether the first run is white, and patternCounts must start zeroed. Returns the
     * match start and the x just past its last run, or throws NotFoundException at the row end.
     */
    private static int[] searchGuardPattern(BitArray row, int rowOffset, boolean white, int[] pattern, int[] patternCounts) throws NotFoundException {
        int end = row.getSize();
        final int rowOff;
        // Jumps to the first pixel of the wanted starting color, so counting begins on a run
        // boundary.
        if (white)
            rowOff = row.getNextUnset(rowOffset);
        else
            rowOff = row.getNextSet(rowOffset);

        int patternIndex = 0;
        int patternLength = pattern.length;
        for (int x = rowOff, xStart = rowOff; x < end; x++) {
            if (row.get(x) != white) {
                patternCounts[patternIndex]++;
            } else {
                // The last run counts as complete only when the color flips after it, so a pattern
                // touching the row end is never matched.
                if (patternIndex == patternLength - 1) {
                    if (OneDReader.patternMatchVariance(patternCounts, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        return new int[]{xStart, x};
                    }
                    // On a mismatch the window slides by two runs, dropping one bar-space pair so
                    // the first run keeps its color: counts a,b,c become c,0,0 and counting
                    // resumes at index 1.
                    xStart += patternCounts[0] + patternCounts[1];
                    System.arraycopy(patternCounts, 2, patternCounts, 0, patternIndex - 1);
                    patternCounts[patternIndex - 1] = 0;
                    patternCounts[patternIndex] = 0;
                    patternIndex--;
                } else {
                    patternIndex++;
                }
                // The pixel that ended the previous run is the first of the new one.
                patternCounts[patternIndex] = 1;
                white = !white;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    static int[] findStartGuardPattern(BitArray row) throws NotFoundException {
        boolean foundStart = false;
        int[] startRange = null;
        int nextStart = 0;
        int[] counters = new int[startEndPattern.length];
        // Keeps searching from the end of each rejected candidate until one has enough white
        // before it.
        while (!foundStart) {
            Arrays.fill(counters, 0, startEndPattern.length, 0);
            startRange = searchGuardPattern(row, nextStart, false, startEndPattern, counters);
            int start = startRange[0];
            nextStart = startRange[1];
            // Make sure there is a quiet zone at least as big as the start pattern before the barcode.
            // If this check would run off the left edge of the image, do not accept this barcode.
            int quietStart = start - (nextStart - start);
            if (quietStart >= 0) {
                foundStart  = row.isRange(quietStart, start, false);
            }
        }
        return startRange;
    }

    /**
     * Weights digits from the right alternately by 3 and 1, then returns the digit that brings the
     * total to a multiple of 10. For 03600029145 the 3-weighted digits sum to 14, giving 42, plus
     * 16 from the rest makes 58, so the check digit is 2.
     */
    static int computeChecksumDigit(CharSequence s) throws FormatException {
        int sum = 0;
        for (int i = s.length() - 1; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        sum *= 3;
        for (int i = s.length() - 2; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;

        }
        return (1000 - sum) % 10;
    }

    public com.google.zxing.Result decodeEanRow(int rowNumber, BitArray row, int[] startGuardRange, Map<com.google.zxing.DecodeHintType,?> hints)
            throws NotFoundException, ChecksumException, FormatException {

        // If the hints carry a callback, it is told the start guard midpoint, the end of the
        // middle, then the end guard midpoint.
        com.google.zxing.ResultPointCallback resultPointCallback = hints == null ? null : (com.google.zxing.ResultPointCallback) hints.get(com.google.zxing.DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new com.google.zxing.ResultPoint((float)(startGuardRange[0] + startGuardRange[1]) / 2.0f, rowNumber));
        }

        StringBuilder result = resultBuilder;
        result.setLength(0);
        // The subclass appends the digits and returns where the end guard search begins.
        int endStart = decodeMiddle(row, startGuardRange, result);

        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new com.google.zxing.ResultPoint((float)endStart, rowNumber));
        }

        int[] endRange = findExtensionPattern(row, endStart);

        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new com.google.zxing.ResultPoint((float)(endRange[0] + endRange[1]) / 2.0f, rowNumber));
        }

        // The trailing white zone must be as wide as the end guard and lie inside the row.
        int end = endRange[1] + (endRange[1] - endRange[0]);
        if (end >= row.getSize() || !row.isRange(endRange[1], end, false)) {
            throw NotFoundException.getNotFoundInstance();
        }

        String resultString = result.toString();
        // UPC/EAN should never be less than 8 chars anyway
        if (resultString.length() < 8) {
            throw FormatException.getFormatInstance();
        }
        // Overridable hook; the default compares the last digit with computeChecksumDigit.
        if (!isValidChecksum(resultString)) {
            throw ChecksumException.getChecksumInstance();
        }

        float left = (float) (startGuardRange[1] + startGuardRange[0]) / 2.0f;
        float right = (float) (endRange[1] + endRange[0]) / 2.0f;
        com.google.zxing.BarcodeFormat format = getBarcodeFormat();
        com.google.zxing.Result decodeResult = new com.google.zxing.Result(resultString,
                null, // no natural byte representation for these barcodes
                new com.google.zxing.ResultPoint[]{
                        new com.google.zxing.ResultPoint(left, (float) rowNumber),
                        new com.google.zxing.ResultPoint(right, (float) rowNumber),
                },
                format);

        int extensionLength = 0;

        // The extension is optional: a ReaderException is ignored and extensionLength stays 0.
        try {
            com.google.zxing.Result extensionResult = extensionReader.decodeRow(rowNumber, row, endRange[1]);
            decodeResult.putMetadata(com.google.zxing.ResultMetadataType.UPC_EAN_EXTENSION, extensionResult.getText());
            decodeResult.putAllMetadata(extensionResult.getResultMetadata());
            decodeResult.addResultPoints(extensionResult.getResultPoints());
            extensionLength = extensionResult.getText().length();
        } catch (ReaderException re) {
            // continue
        }

        // When ALLOWED_EAN_EXTENSIONS is given, the extension length must be listed, with 0
        // meaning none. {2, 5} rejects a barcode with no extension, while {0, 2} accepts none or
        // two digits.
        int[] allowedEANExtensions =
                hints == null ? null : (int[]) hints.get(com.google.zxing.DecodeHintType.ALLOWED_EAN_EXTENSIONS);
        if (allowedEANExtensions != null) {
            boolean valid = false;
            for (int length : allowedEANExtensions) {
                if (extensionLength == length) {
                    valid = true;
                    break;
                }
            }
            if (!valid) {
                throw NotFoundException.getNotFoundInstance();
            }
        }

        // Country metadata is added only for EAN-13 and UPC-A, and only when the lookup finds one.
        if (format == com.google.zxing.BarcodeFormat.EAN_13 || format == com.google.zxing.BarcodeFormat.UPC_A) {
            String countryID = countryLookup.lookupCountryIdentifier(resultString);
            if (countryID != null) {
                decodeResult.putMetadata(com.google.zxing.ResultMetadataType.POSSIBLE_COUNTRY, countryID);
            }
        }

        return decodeResult;
    }

    static int[] findGuardPattern(BitArray row,
                                  int rowOffset,
                                  boolean whiteFirst,
                                  int[] pattern) throws NotFoundException {
        // Fresh zeroed counters on each call, as searchGuardPattern requires.
        return searchGuardPattern(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
    }

    @Override
    public com.google.zxing.Result decodeRow(int rowNumber, BitArray row, Map<com.google.zxing.DecodeHintType,?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        // Entry point: locate the start guard, then decode from it.
        int[] startGuardRange = findStartGuardPattern(row);
        return decodeEanRow(rowNumber, row, startGuardRange, hints);
    }

    /**
     * Get the format of this decoder.
     *
     * @return The 1D format.
     */
    abstract com.google.zxing.BarcodeFormat getBarcodeFormat();

    /**
     * Subclasses override this to decode the portion of a barcode between the start
     * and end guard patterns.
     *
     * @param row row of black/white values to search
     * @param startRange start/end offset of start guard pattern
     * @param resultString {@link StringBuilder} to append decoded chars to
     * @return horizontal offset of first pixel after the "middle" that was decoded
     * @throws NotFoundException if decoding could not complete successfully
     */
    protected abstract int decodeMiddle(BitArray row,
                                        int[] startRange,
                                        StringBuilder resultString) throws NotFoundException;

    boolean isValidChecksum(String s) throws FormatException {
        return checkChecksum(s);
    }

    /**
     * By default the end guard is the same three-run pattern as the start guard, beginning with a
     * black run at rowOffset.
     */
    int[] findExtensionPattern(BitArray row,
                               int rowOffset) throws NotFoundException {
        return findGuardPattern(row, rowOffset, false, startEndPattern);
    }

}
