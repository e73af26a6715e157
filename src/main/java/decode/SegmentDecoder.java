/*
 * Decodes a BitSource bit stream into text, one segment at a time. decode calls decodeSegment
 * repeatedly. decodeSegment clears the shared builder, seeks the shared cursor and runs
 * decodeSegments, which picks the alpha, extended or numeric section decoder from the cursor's
 * current mode. Each section appends characters or digits to the builder and switches the cursor's
 * mode when it meets a latch bit pattern. A segment ends when a section reports finished or a step
 * fails to move the cursor, and decode stops once a segment ends where it began. Because the
 * cursor and builder are instance fields, calls on one instance must not overlap.
 */
package decode;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import bits.BitSource;

final class SegmentDecoder {
    private final BitSource bits;
    /**
     * Read position and mode shared by every section decoder; decodeSegment seeks it to the
     * requested start before each segment.
     */
    private final BitCursor cursor = new BitCursor();
    /**
     * Holds the text of the segment being decoded; decodeSegment empties it at the start of each
     * segment, so it never spans two segments.
     */
    private final StringBuilder builder = new StringBuilder();

    SegmentDecoder(BitSource bits) {
        this.bits = bits;
    }

    /**
     * Reads one alpha-mode character at startPos: a 5-bit code is tried first, then a 6-bit code
     * read again from the same start. For example, 5-bit 7 gives '0' + 2 = '2', and 6-bit 32 gives
     * char 65, 'A'. Every value that reaches the exception is one canStartAlphanumeric rejects, so
     * callers must run that check first.
     */
    private BasketItemHolder decodeAlphanumeric(int startPos) {
        int first5 = readBits(startPos, 5);
        if (first5 == 15) {
            return new BasketItemHolder(startPos + 5, '$');
        }
        if (first5 >= 5 && first5 < 15) {
            // 數字 0~9
            return new BasketItemHolder(startPos + 5, (char) ('0' + (int) (first5 - 5)));
        }

        // Re-reads the same five bits plus one more; this is reached only when those five bits
        // were outside 5..15.
        int next6 = readBits(startPos, 6);
        if (next6 >= 32 && next6 < 58) {
            // 大寫英文
            return new BasketItemHolder(startPos + 6, (char) (next6 + 33));
        }

        switch (next6) {
            case 58:
                return new BasketItemHolder(startPos + 6, '*');
            case 59:
                return new BasketItemHolder(startPos + 6, ',');
            case 60:
                return new BasketItemHolder(startPos + 6, '-');
            case 61:
                return new BasketItemHolder(startPos + 6, '.');
            case 62:
                return new BasketItemHolder(startPos + 6, '/');
        }
        throw new IllegalStateException("Decoding invalid alphanumeric value: " + next6);
    }

    /**
     * Uses the same 5-bit step as decodeAlphanumeric, then 7-bit letters, then an 8-bit
     * punctuation table, each read from startPos. For example, 7-bit 64 gives 'A' (65) and 7-bit
     * 90 gives 'a' (97). After canStartExtended passes, only 8-bit codes 232..252 reach the
     * switch, so the FormatException is not hit.
     */
    private BasketItemHolder decodeExtendedChar(int startPos) throws FormatException {
        int first5 = readBits(startPos, 5);
        if (first5 == 15) {
            return new BasketItemHolder(startPos + 5, '$');
        }
        if (first5 >= 5 && first5 < 15) {
            // 數字 0~9
            return new BasketItemHolder(startPos + 5, (char) ('0' + (int) (first5 - 5)));
        }

        int next7 = readBits(startPos, 7);
        if (next7 >= 64 && next7 < 90) {
            // 大寫英文
            return new BasketItemHolder(startPos + 7, (char) (next7 + 1));
        }
        if (next7 >= 90 && next7 < 116) {
            // 小寫英文
            return new BasketItemHolder(startPos + 7, (char) (next7 + 7));
        }

        int next8 = readBits(startPos, 8);
        char c;
        switch (next8) {
            case 232:
                c = '!';
                break;
            case 233:
                c = '\"';
                break;
            case 234:
                c = '%';
                break;
            case 235:
                c = '&';
                break;
            case 236:
                c = '\'';
                break;
            case 237:
                c = '(';
                break;
            case 238:
                c = ')';
                break;
            case 239:
                c = '*';
                break;
            case 240:
                c = '+';
                break;
            case 241:
                c = ',';
                break;
            case 242:
                c = '-';
                break;
            case 243:
                c = '.';
                break;
            case 244:
                c = '/';
                break;
            case 245:
                c = ':';
                break;
            case 246:
                c = ';';
                break;
            case 247:
                c = '<';
                break;
            case 248:
                c = '=';
                break;
            case 249:
                c = '>';
                break;
            case 250:
                c = '?';
                break;
            case 251:
                c = '_';
                break;
            case 252:
                c = ' ';
                break;
            default:
                throw FormatException.getFormatInstance();
        }
        return new BasketItemHolder(startPos + 8, c);
    }

    /**
     * Reads a pair of digit values. With 7 or more bits left, the 7-bit value minus 8 is split by
     * 11: value 50 gives 42, so first 3 and second 9. canContinue lets this path run only when one
     * of the top four bits (worth at least 8) is set, so numeric7 lies in 0..119. With fewer than
     * 7 bits left, only 4 bits are read: 0 gives (10, 10) and n gives (n - 1, 10), and the
     * position jumps to the end of the stream.
     */
    private Header readHeader(int startPos) throws FormatException {
        if (startPos + 7 > bits.size()) {
            int lastDigits = readBits(startPos, 4);
            if (lastDigits == 0) {
                return new Header(bits.size(), 10, 10);
            }
            return new Header(bits.size(), lastDigits - 1, 10);
        }
        int numeric7 = readBits(startPos, 7) - 8;
        int first = numeric7 / 11;
        int second = numeric7 % 11;

        return new Header(startPos + 7, first, second);
    }

    /**
     * True only when at least three bits remain and all three are zero; the alpha and extended
     * sections consume these bits and then call cursor.finish().
     */
    private boolean isTerminatorAhead(int startPos) {
        if (startPos + 3 > bits.size()) {
            return false;
        }
        for (int pos = startPos; pos < startPos + 3; ++pos) {
            if (bits.isSet(pos)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches the 5-bit pattern 0,0,1,0,0 at startPos, checking only the bits that exist. With two
     * bits left, 0,0 is enough, and with one bit left a single 0 matches. At least one bit is
     * required.
     */
    private boolean canStartNumeric(int startPos) {
        if (startPos + 1 > bits.size()) {
            return false;
        }
        for (int i = 0; i < 5; ++i) {
            if (i + startPos >= bits.size()) {
                break;
            }
            if (i == 2) {
                if (!bits.isSet(startPos + 2)) {
                    return false;
                }
            } else if (bits.isSet(startPos + i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when up to four bits at startPos are all zero, stopping early at the end of the stream;
     * at least one bit must remain.
     */
    private boolean isPadding(int startPos) {
        if (startPos + 1 > bits.size()) {
            return false;
        }
        for (int i = 0; i < 4; ++i) {
            if (i + startPos >= bits.size()) {
                break;
            }
            if (bits.isSet(startPos + i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts a 5-bit code of 5..15 or a 6-bit code of 16..62, each only if enough bits remain to
     * read it. These are exactly the codes decodeAlphanumeric maps without throwing.
     */
    private boolean canStartAlphanumeric(int startPos) {
        if (startPos + 5 > bits.size()) {
            return false;
        }
        int test = readBits(startPos, 5);
        if (test >= 5 && test < 16) {
            return true;
        }
        if (startPos + 6 > bits.size()) {
            return false;
        }
        test = readBits(startPos, 6);
        return test >= 16 && test < 63;
    }

    /**
     * Accepts 5-bit 5..15, 7-bit 64..115 or 8-bit 232..252, checking the remaining length before
     * each wider read, which matches the ranges decodeExtendedChar handles.
     */
    private boolean canStartExtended(int startPos) {
        if (startPos + 5 > bits.size()) {
            return false;
        }
        int test = readBits(startPos, 5);
        if (test >= 5 && test < 16) {
            return true;
        }
        if (startPos + 7 > bits.size()) {
            return false;
        }
        test = readBits(startPos, 7);
        if (test >= 64 && test < 116) {
            return true;
        }

        if (startPos + 8 > bits.size()) {
            return false;
        }
        test = readBits(startPos, 8);
        return test >= 232 && test < 253;
    }

    /**
     * Decides whether readHeader may run at startPos. With 4 to 6 bits left it returns true, so
     * readHeader takes its 4-bit path; with fewer than 4 it returns false. With 7 or more it needs
     * one of the first four bits set; four zero bits are left for isPadding.
     */
    private boolean canContinue(int startPos) {
        if (startPos + 7 > bits.size()) {
            if (startPos + 4 > bits.size()) {
                return false;
            }

            return true;
        }
        for (int i = startPos; i < startPos + 3; ++i) {
            if (bits.isSet(i)) {
                return true;
            }
        }
        return bits.isSet(startPos + 3);
    }

    /**
     * Decodes alpha characters until one cannot start; a holder reporting a terminator ends the
     * segment with the builder text. When the loop stops, three zero bits finish the cursor and
     * the 0,0,1,0,0 pattern switches it to numeric mode. Anything else leaves the mode as it is,
     * so the next pass makes no progress and decodeSegments breaks.
     */
    private StepResult decodeAlphaSection() {
        while (canStartAlphanumeric(cursor.getPosition())) {
            BasketItemHolder itemValue = decodeAlphanumeric(cursor.getPosition());
            // The holder was built with the position just past the decoded character, and that
            // value becomes the new cursor position.
            cursor.seek(itemValue.bitCount());
            if (itemValue.isTerminator()) {
                return new StepResult(
                        new Segment(
                                cursor.getPosition(),
                                builder.toString()), true);
            } else {
                builder.append(itemValue.value());
            }
        }

        if (isTerminatorAhead(cursor.getPosition())) {
            cursor.skip(3);
            cursor.finish();
        } else if (canStartNumeric(cursor.getPosition())) {
            // Skips the whole 5-bit latch only when more bits follow it. With 5 or fewer bits
            // left, it seeks to the end, which also covers a latch that canStartNumeric matched
            // only partly.
            if (cursor.getPosition() + 5 < bits.size()) {
                cursor.skip(5);
            } else {
                cursor.seek(bits.size());
            }
            cursor.toNumeric();
        }

        return new StepResult(false);
    }

    /**
     * Runs the section decoder for the cursor's mode until a step reports finished. A step that
     * neither finishes nor moves the cursor would repeat forever, so the loop breaks instead. It
     * returns the last step's segment, which decodeSegment allows to be null.
     */
    private Segment decodeSegments() throws FormatException {
        boolean phaseStopped;
        StepResult stepResult;
        do {
            int segmentStartPosition = cursor.getPosition();

            if (cursor.isAlpha()) {
                stepResult = decodeAlphaSection();
                phaseStopped = stepResult.isFinished();
            } else if (cursor.isExtended()) {
                stepResult = decodeExtendedSection();
                phaseStopped = stepResult.isFinished();
            } else {
                stepResult = decodeNumericSection();
                phaseStopped = stepResult.isFinished();
            }

            boolean didDecodePhase = segmentStartPosition != cursor.getPosition();
            if (!didDecodePhase && !phaseStopped) {
                break;
            }
        } while (!phaseStopped);

        return stepResult.segment();
    }

    /**
     * Works like decodeAlphaSection but with the extended character set; here the 0,0,1,0,0
     * pattern switches the cursor to alpha mode.
     */
    private StepResult decodeExtendedSection() throws FormatException {
        while (canStartExtended(cursor.getPosition())) {
            BasketItemHolder itemValue = decodeExtendedChar(cursor.getPosition());
            cursor.seek(itemValue.bitCount());
            if (itemValue.isTerminator()) {
                return new StepResult(
                        new Segment(
                                cursor.getPosition(),
                                builder.toString()), true);
            } else {
                builder.append(itemValue.value());
            }
        }

        if (isTerminatorAhead(cursor.getPosition())) {
            cursor.skip(3);
            cursor.finish();
        } else if (canStartNumeric(cursor.getPosition())) {
            if (cursor.getPosition() + 5 < bits.size()) {
                cursor.skip(5);
            } else {
                cursor.seek(bits.size());
            }
            cursor.toAlpha();
        }
        return new StepResult(false);
    }

    /**
     * Reads digit pairs while canContinue allows. An end header closes the segment, carrying
     * second as its extra unless the header is single. Otherwise first is appended: a single
     * header then closes the segment, and a full pair also appends second. When no header can be
     * read, four zero bits switch the cursor to alpha and are skipped.
     */
    private StepResult decodeNumericSection() throws FormatException {
        while (canContinue(cursor.getPosition())) {
            Header header = readHeader(cursor.getPosition());
            cursor.seek(header.position());

            if (header.isEnd()) {
                Segment segment = header.isSingle()
                        ? new Segment(cursor.getPosition(), builder.toString())
                        : new Segment(
                        cursor.getPosition(),
                        builder.toString(),
                        header.second());

                return new StepResult(segment, true);
            }

            builder.append(header.first());

            if (header.isSingle()) {
                return new StepResult(
                        new Segment(
                                cursor.getPosition(),
                                builder.toString()), true);
            }
            builder.append(header.second());
        }

        if (isPadding(cursor.getPosition())) {
            cursor.toAlpha();
            cursor.skip(4);
        }

        return new StepResult(false);
    }

    /**
     * Decodes segments from initialPos onward and appends each one's mapped text to result,
     * skipping null text. It returns everything in result, including any text the caller put there
     * first. A leftover digit from one segment becomes the builder prefix of the next.
     */
    String decode(StringBuilder result, int initialPos) throws NotFoundException, FormatException {
        String nextCommand = null;
        while (true) {
            Segment segmentData = decodeSegment(initialPos, nextCommand);

            String text = SegmentTextMapper.toText(segmentData.text());
            if (text != null) {
                result.append(text);
            }

            // carry the leftover digit into the next segment
            if (segmentData.hasExtra()) {
                nextCommand = String.valueOf(segmentData.extra());
            } else {
                nextCommand = null;
            }

            // A segment that consumed no bits would repeat forever, so decoding ends here; that
            // segment's text has already been appended above.
            if (initialPos == segmentData.position()) {
                return result.toString();
            }
            initialPos = segmentData.position();
        }
    }

    /**
     * Resets the shared builder, prefixes the carried digit and decodes from pos. The result takes
     * its position from the cursor after decoding, and keeps an extra only when decodeSegments
     * returned a non-null segment that has one.
     */
    Segment decodeSegment(int pos, String previousCmd) throws FormatException {
        builder.setLength(0);

        if (previousCmd != null) {
            builder.append(previousCmd);
        }

        cursor.seek(pos);
        Segment info = decodeSegments();
        if (info != null && info.hasExtra()) {
            return new Segment(cursor.getPosition(), builder.toString(), info.extra());
        }
        return new Segment(cursor.getPosition(), builder.toString());
    }

    /**
     * Packs num bits from startPos into an int, most significant bit first: bits 1,0,1 give 4 + 0
     * + 1 = 5. It does no bounds check, so callers test the remaining length first; they read 4 to
     * 8 bits.
     */
    static int readBitsFrom(BitSource bits, int startPos, int num) {
        int result = 0;
        for (int i = 0; i < num; ++i) {
            if (bits.isSet(startPos + i)) {
                result |= 1 << (num - i - 1);
            }
        }
        return result;
    }

    int readBits(int startPos, int num) {
        return readBitsFrom(bits, startPos, num);
    }
}
