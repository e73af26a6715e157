package com.miterio.cgimagerecognitioncore.control.seeded;

public class Cell {
    /**
     * row
     */
    private int row = TableDecoder.random.nextInt(TableDecoder.size);
    /**
     * column
     */
    private int column = TableDecoder.random.nextInt(TableDecoder.size);

    /**
     * Gets column.
     *
     * @return the column
     */
    public int getColumn() {
        return column;
    }

    /**
     * Gets row.
     *
     * @return the row
     */
    public int getRow() {
        return row;
    }
}
