package com.fenneza.appcore.managers;

import com.activeandroid.query.Select;
import com.fenneza.appcore.ApplicationBase;
import com.fenneza.core.managers.RateManager;
import com.fenneza.core.models.MyRates;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class for checking if image was rated by user
 *
 */
public class RatesManager {

    /**
     * The lazy init has no lock, so concurrent first calls can create two instances.
     */
    private volatile static RatesManager instance = null;

    /**
     * Rate states
     */
    public enum ERateStates {
        None,
        Up,
        Down
    }

    /**
     * Gets instance of rates manager
     * @return RatesManager
     */
    public static RatesManager getInstance() {
        if (instance == null) {
            instance = new RatesManager();
        }
        return instance;
    }

    private Map<Integer, Boolean> rates;

    private RatesManager() {
        rates = new HashMap<>();

        List<MyRates> storedRates = new Select().from(MyRates.class).execute();
        for (MyRates item : storedRates) {
            // If several rows share a wallpaper id, the last row read decides the cached state.
            rates.put(item.mWallpaperId, item.isRateUp);
        }
    }

    /**
     * Checks if wallpaper is already rated
     * @return None if not rated, otherwise Up or Down
     */
    public ERateStates wasRated(int wallpaperId) {
        // Reads the cache only; rows written to MyRates after construction are not seen.
        return !rates.containsKey(wallpaperId) ? ERateStates.None
                : rates.get(wallpaperId) ? ERateStates.Up : ERateStates.Down;
    }


    /**
     * Save up or down rate for wallpaper.
     * To change rate just call this function with oposite state
     * when user was before
     * @return Contain information about if rate was changed or created
     */
    public boolean[] rate(int wallpaperId, boolean isRateUp) {
        boolean wasChanged = false, isNew = false;

        if (rates.containsKey(wallpaperId)) {
            Boolean state = rates.get(wallpaperId);
            // Rating again in the same direction does nothing, and returns both flags false.
            if (state != isRateUp) {
                //this means to change rate
                //assumed that wallpaper rate state was not changed outside of this class
                MyRates rate = new Select().from(MyRates.class)
                        .where("WallpaperId = ?", String.valueOf(wallpaperId)).executeSingle();
                // If the cache has the id but the row is gone, nothing changes and the server is
                // not told.
                if (rate != null) {
                    wasChanged = true;
                    rate.isRateUp = isRateUp;
                    rate.save();
                }
            }
        } else { //insert
            MyRates rate = new MyRates();
            rate.mWallpaperId = wallpaperId;
            rate.isRateUp = isRateUp;
            rate.save();
            isNew = true;
        }

        if (wasChanged || isNew) {
            rates.put(wallpaperId, isRateUp); //update map

            String deviceId = ApplicationBase.getDeviceId();
            int appId = ApplicationBase.getAppId();
            new RateManager().rate(wallpaperId, deviceId, appId, isRateUp);
        }
        // Index 0 tells whether an existing rate was flipped; index 1 tells whether a new one was
        // inserted. At most one is true.
        return new boolean[]{wasChanged,isNew};
    }

    /**
     * Function called when user set it as wallpaper
     * @param wallpaperId ID of wallpaper
     */
    public void atSetAsWallpaper(int wallpaperId) {
        String deviceId = ApplicationBase.getDeviceId();
        int appId = ApplicationBase.getAppId();
        new RateManager().download(wallpaperId, deviceId, appId);
    }

}
