/*
 * Stand-in for the live-classroom vendor's shared document (its library is not served), filled by
 * the native core.
 */
package com.gensee.pdu;

public class PduDoc {

    private int docId;
    private String docName;

    public int getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }
}
