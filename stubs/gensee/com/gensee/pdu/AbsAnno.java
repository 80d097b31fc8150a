/*
 * Stand-in for the live-classroom vendor's annotation base (its library is not served): one mark on
 * a page of a shared document.
 */
package com.gensee.pdu;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class AbsAnno {

    protected long id;
    protected int docId;
    protected int pageId;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public abstract void draw(Canvas canvas, Matrix matrix);

    public abstract boolean contain(float x, float y);

    @Override
    public String toString() {
        return ", type=" + type;
    }
}
