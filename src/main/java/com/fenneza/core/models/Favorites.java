package com.fenneza.core.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A wallpaper the user marked as favourite, stored in the local database.
 */
@Table(name = "Favorites")
public class Favorites extends Model {
    /**
     * One constant feeds the annotation and the getter, so queries name the real column.
     */
    private static final String PICTURE_ID = "PictureId";

    @Column(name = PICTURE_ID)
    public int mPictureId;

    /**
     * Column name for where clauses.
     */
    public static String getPictureIdName() {
        return PICTURE_ID;
    }
}
