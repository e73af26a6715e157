/*
 * Holds a square grid of 16-bit values where each cell can be written once and read once, with
 * stored values XOR-combined with a caller-supplied key. TableDecoder wraps the encoded data in
 * one instance to read characters from it and uses a second, randomly filled instance only to
 * reject cells it has already picked. Reads and writes are each capped by TableDecoder.capacity,
 * and the randomly filled grid's size comes from TableDecoder.size, so decode sets both before
 * these objects are used.
 */
package com.miterio.cgimagerecognitioncore.control.seeded;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class CellTable {

    /**
     * Values(16 bits) [row][column]
     */
    private short[][] values;
    /**
     * Written cells[row][column]
     */
    private boolean[][] writtenCells;
    /**
     * Visited cells[row][column]
     */
    private boolean[][] visitedCells;

    private int writeCount = 0;
    private int readCount = 0;

    /**
     * Table Constructor, filled with random values
     */
    public CellTable() {
        values =  new short[TableDecoder.size][TableDecoder.size];
        writtenCells =  new boolean[TableDecoder.size][TableDecoder.size];
        visitedCells =  new boolean[TableDecoder.size][TableDecoder.size];
        SecureRandom secureRandom = null;
        try {
            secureRandom = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        for (int row = 0; row < TableDecoder.size; ++row) {
            for (int column = 0; column < TableDecoder.size; ++column) {
                // nextInt gives 0..65535; subtracting 0x8000 and taking % 0x80, which keeps the
                // sign in Java, leaves -127..127, e.g. 200 becomes -32568 and then -56.
                values[row][column] = (short)((secureRandom.nextInt(0x10000) - 0x8000) % 0x80);
                writtenCells[row][column] = false;
                visitedCells[row][column] = false;
            }
        }
    }

    /**
     * Table constructor
     * @param values values
     */
    public CellTable(short[][] values) {
        // The passed array is kept rather than copied, so writes change the caller's data; both
        // flag grids use the outer length, so the input is treated as square.
        this.values = values;
        writtenCells =  new boolean[this.values.length][this.values.length];
        visitedCells =  new boolean[this.values.length][this.values.length];
        for (int row = 0; row < this.values.length; ++row) {
            for (int column = 0; column < this.values.length; ++column) {
                writtenCells[row][column] = false;
                visitedCells[row][column] = false;
            }
        }
    }

    /**
     * Read table.
     *
     * @param cell the cell
     * @param key the key for decoding
     * @return the table value
     */
    public short read(Cell cell, short key) {
        int row = cell.getRow();
        int column = cell.getColumn();
        // A repeated read of a cell, or any read past the cap, returns a negative marker instead
        // of data and is not counted as a read.
        if (visitedCells[row][column]) {
            return TableDecoder.codeVisited;
        }

        if (readCount >= TableDecoder.capacity) {
            return TableDecoder.codeLimit;
        }

        visitedCells[row][column] = true;
        readCount++;

        // XOR with the key reverses the XOR applied on write; TableDecoder passes the character
        // position as the key.
        return ((short)(values[row][column] ^ key));
    }

    /**
     * Write table.
     *
     * @param cell the cell
     * @param value the item
     * @param key the key for encoding
     * @return write success or not
     */
    public boolean write(Cell cell, short value, short key) {
        int row = cell.getRow();
        int column = cell.getColumn();
        if (writtenCells[row][column]) {
            return false;
        }

        if (writeCount >= TableDecoder.capacity) {
            return false;
        }

        writtenCells[row][column] = true;
        values[row][column] = value;
        // The value is stored already XOR-ed with the key, so a read with the same key returns the
        // original.
        values[row][column] ^= key;
        ++writeCount;

        return true;
    }

    @Override
    public String toString() {
        String indent = "";
        indent += "\t" + "\t";
        String tablestr = indent + "\t";
        // Renders the grid as a Java array declaration; '% 6d' pads each number to six characters
        // with a space before non-negative values, and the loops use TableDecoder.size rather than
        // the array's own length.
        String str = "\t" + "public static short TableData[][] = " + System.lineSeparator() + indent + "{" + System.lineSeparator();
        for (int row = 0; row < TableDecoder.size; ++row) {
            str += tablestr + "{";
            for (int column = 0; column < TableDecoder.size; ++column) {
                if (column == 0) {
                    str += String.format("% 6d", values[row][column]);
                }
                else {
                    str += String.format(", % 6d", values[row][column]);
                }
            }
            str += "}," + System.lineSeparator();
        }
        str += indent + "};" + System.lineSeparator();

        return str;
    }
}
