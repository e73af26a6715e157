package com.miterio.cgcameraview.preview;

/**
 * One captured image: the bytes, their size, and their type (0 a raw YUV frame, 1 an encoded
 * picture).
 */
public class CameraFrame {
    private final byte[] data;
    private final int width;
    private final int height;
    private final int type;

    public CameraFrame(byte[] data, int width, int height, int type) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }
}
