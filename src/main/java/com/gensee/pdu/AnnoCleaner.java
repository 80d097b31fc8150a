/*
 * Represents an annotation whose job is to remove another annotation, identified by removedId, and
 * sets its type to 3. It draws nothing and never reports a hit. Equality and hashing depend only
 * on the inherited id, so two cleaners with different removedId values are still equal.
 */
package com.gensee.pdu;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * 清理批注
 */
public class AnnoCleaner extends AbsAnno {

    /**
     * 需要清理的批注id
     */
    private long removedId;

    public long getRemovedId() {
        return removedId;
    }

    public void setRemovedId(long removedId) {
        this.removedId = removedId;
    }

    public AnnoCleaner() {
        setType(3);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into an int by XOR of its high and low halves; for id 1 the result
        // is 31 + 1 = 32.
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AnnoCleaner other = (AnnoCleaner) obj;
        if (id != other.id)
            return false;
        return true;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {

    }

    @Override
    public boolean contain(float x, float y) {
        return false;
    }

    @Override
    public String toString() {
        return "AnnoCleaner [id=" + id + ", removedId=" + removedId
                + ", filehandle=" + docId + ", blockhandle=" + pageId
                + super.toString() + "]";
    }

}
