/*
 * Holds one annotation point as integer x and y coordinates.
 */
package com.gensee.pdu;

/**
 * 批注坐标点
 */
public class AnnoFPoint {
    public int x, y; // 坐标点

    public AnnoFPoint() {
    }

    public AnnoFPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public AnnoFPoint(float x, float y) {
        // Casting truncates toward zero: 2.9 gives 2, -2.9 gives -2.
        this.x = (int) x;
        this.y = (int) y;
    }

    @Override
    public String toString() {
        return "AnnoFPoint [x=" + x + ", y=" + y + "]";
    }
}
