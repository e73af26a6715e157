/*
 * Recovers a string from a table of shorts by reading cells in an order fixed by a seed, storing
 * its setup in static fields that each call overwrites.
 */
package com.miterio.cgimagerecognitioncore.control.seeded;

import java.util.Random;

public class TableDecoder {
    public static Random random = new Random();
    public static CellTable table;
    private static long seed;
    public static int size = 0;
    public static int capacity = 0;
    public static int percent = 90;
    public static short codeEmpty = 0;
    public static short codeVisited = -1;
    public static short codeInvalid = -2;
    public static short codeLimit = -3;
    public static short codeNone = -4;

    /**
     * Decodes a string from a seeded table.
     * @param table_data Table data
     * @param seed Random seed
     * @return the decoded string, ending with a '\0' character
     */
    public static String decode(short[][] table_data, long seed) {
        size = table_data.length;
        table = new CellTable(table_data);
        TableDecoder.seed = seed;
        // Capacity is 90 percent of the cells, truncated; an 8x8 table gives 64 * 0.9 = 57.6, so
        // 57.
        capacity = (int)(size * size * (float)((float)percent / 100.0f));
        CellTable decoderTable = new CellTable();
        // decoding
        Log2.log("---------------------------", Log2.LEVEL_MID);
        // Reseeding the shared Random makes each new Cell draw the same row and column sequence
        // for a given seed, so the same cells are read in the same order every time.
        random.setSeed(TableDecoder.seed);
        char ch = ' ';
        String str = "";
        int index = 0;
        while (ch != (char)0) {
            Cell cell = null;
            do {
                cell = new Cell();
            } while (!decoderTable.write(cell, (short) 0, (short) 0));
            // Each cell is unmasked with its character position as the key; the loop stops after
            // the '\0' character, which stays in the returned string.
            short entry1 = table.read(cell, (short)index);
            ch = (char) entry1;
            str += ch;
            ++index;
        }

        return str;
    }
}
