package com.fenneza.core.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The user's rate of one wallpaper: up (true) or down (false).
 */
@Table(name = "MyRates")
public class MyRates extends Model {
    /**
     * Nothing in this model makes WallpaperId unique; that is up to callers.
     */
    @Column(name = "WallpaperId")
    public int mWallpaperId;

    @Column(name = "IsRateUp")
    public boolean isRateUp;
}
