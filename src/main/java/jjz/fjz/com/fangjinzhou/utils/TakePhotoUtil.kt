package jjz.fjz.com.fangjinzhou.utils

import com.yancy.gallerypick.config.GalleryConfig
import com.yancy.gallerypick.inter.IHandlerCallBack

/**
 * Picker set-up for one picture (callers use the first path). packageName would name a camera's
 * FileProvider; the picker used here offers no camera, so it is not needed.
 */
object TakePhotoUtil {

    fun getGallery(callback: IHandlerCallBack, packageName: String): GalleryConfig {
        return GalleryConfig.Builder().iHandlerCallBack(callback).build()
    }
}
