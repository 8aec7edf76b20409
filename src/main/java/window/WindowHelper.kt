package window

import android.app.Activity
import android.view.WindowManager

/**
 * Window settings of the camera screens: full screen and keeping the screen on while the camera
 * shows, both cleared again when the screen goes away.
 */
class WindowHelper {
    companion object {
        fun configureWindow(activity: Activity, fullscreen: Boolean, keepScreenOn: Boolean) {
            val window = activity.window
            if (fullscreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            if (keepScreenOn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }
}
