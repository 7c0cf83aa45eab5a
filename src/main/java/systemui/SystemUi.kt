package systemui

import android.app.Activity
import androidx.core.content.ContextCompat
import app.util.UiUtils

/** Colours the system bars. */
object SystemUi {

    /** Sets the status and navigation bars to the colour resource. */
    @JvmStatic
    fun setColor(activity: Activity, colorRes: Int) {
        val color = ContextCompat.getColor(activity, colorRes)
        UiUtils.setStatusBarColor(activity, color)
        UiUtils.setNavigationBarColor(activity, color)
    }
}
