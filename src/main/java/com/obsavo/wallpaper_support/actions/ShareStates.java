package com.obsavo.wallpaper_support.actions;

/**
 * Why a share failed.
 */
public enum ShareStates {
    /**
     * Sent when the file is null or does not exist.
     */
    FILE_NOT_FOUND
}
