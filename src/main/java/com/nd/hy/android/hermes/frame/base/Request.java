/*
 * Wraps an int id as a Parcelable value. Equality and hash code depend only on the id. A Request
 * rebuilt from a Parcel therefore matches the one handed out earlier, even though it is a
 * different object.
 */
package com.nd.hy.android.hermes.frame.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One posted action, known by its id; pages keep it in their saved state to find its result.
 */
public final class Request implements Parcelable {

    private final int id;

    public Request(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Request && ((Request) other).id == id;
    }

    @Override
    public int hashCode() {
        // The id itself serves as the hash code, consistent with equals.
        return id;
    }

    @Override
    public String toString() {
        return "Request#" + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id is written; createFromParcel reads that same single int back.
        dest.writeInt(id);
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel source) {
            return new Request(source.readInt());
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
