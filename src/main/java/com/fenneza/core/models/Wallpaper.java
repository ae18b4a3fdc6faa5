/*
 * Lets a wallpaper travel in intents and bundles: writeToParcel writes the six ints, and the
 * Parcel constructor reads them back. CREATOR uses that constructor to rebuild single objects and
 * arrays.
 */
package com.fenneza.core.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wallpaper of a list: its id, thumbs up and down, size (x, y) and position.
 */
public class Wallpaper implements Parcelable {
    public int mId;
    public int mUp;
    public int mDown;
    public int mX;
    public int mY;
    public int mPos;

    public Wallpaper() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or reordering a field in one without
     * the other shifts every value after it.
     */
    protected Wallpaper(Parcel in) {
        mId = in.readInt();
        mUp = in.readInt();
        mDown = in.readInt();
        mX = in.readInt();
        mY = in.readInt();
        mPos = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mUp);
        dest.writeInt(mDown);
        dest.writeInt(mX);
        dest.writeInt(mY);
        dest.writeInt(mPos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Wallpaper> CREATOR = new Creator<Wallpaper>() {
        @Override
        public Wallpaper createFromParcel(Parcel in) {
            return new Wallpaper(in);
        }

        @Override
        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };
}
