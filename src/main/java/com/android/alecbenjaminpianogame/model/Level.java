/*
 * Holds one game level's id, title, fall speed, star count and best score, and implements
 * Parcelable so a level can be passed between Android components.
 */
package com.android.alecbenjaminpianogame.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("WeakerAccess")
public class Level implements Parcelable {

    public int levelId;
    public String title;
    public float speed;
    public int stars;
    public int bestScore;

    public Level() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order or type
     * in one method without the other would mix up the values.
     */
    protected Level(Parcel in) {
        levelId = in.readInt();
        title = in.readString();
        speed = in.readFloat();
        stars = in.readInt();
        bestScore = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(levelId);
        dest.writeString(title);
        dest.writeFloat(speed);
        dest.writeInt(stars);
        dest.writeInt(bestScore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild Level objects and arrays
     * from a Parcel.
     */
    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };
}
