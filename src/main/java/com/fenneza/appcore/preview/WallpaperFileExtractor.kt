/*
 * Maps a wallpaper to its share file, looked up by id through a new FileManager; the result may be
 * null.
 */
package com.fenneza.appcore.preview

import com.fenneza.appcore.managers.FileManager
import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.extractors.Extractor
import java.io.File

class WallpaperFileExtractor : Extractor<Wallpaper, File> {
    override fun from(wallpaper: Wallpaper): File? {
        return FileManager().getShareWallpaperFile(wallpaper.mId)
    }

}
