package com.fenneza.appcore.preview

import android.os.Build

/**
 * The lock screen's wallpaper can be set from API 24 on, as CutAsViewAction checks.
 */
val isLockButtonEnabled: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
