package com.fenneza.appcore.preview

import com.fenneza.appcore.managers.FileManager
import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.extractors.Extractor
import java.io.File

class WallpaperFileExtractor : Extractor<Wallpaper, File> {
    /**
     * Returns null when the file manager has no share file for this wallpaper.
     */
    override fun from(wallpaper: Wallpaper): File? {
        return FileManager().getShareWallpaperFile(wallpaper.mId)
    }

}
