/*
 * Hides and shows the system bars together with the app's own overlay, background and elements
 * views, choosing one implementation by API level at construction. The public calls go straight to
 * that implementation. Before API 30, decor-view flags drive the bars, and each newer subclass
 * adds light-bar flags when night mode is off. From API 30 on, the window's insets controller
 * hides the bars and sets their appearance.
 */
package app.util

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import app.log.Logger
import app.prefs.ThemeManager
import app.res.ViewIds

class SystemUiController(activity: AppCompatActivity, themeManager: ThemeManager) {

  abstract class BaseImpl(private val activity: AppCompatActivity) {

    private var hidden = false

    val isHidden: Boolean
      get() = hidden

    fun getActivity() = activity

    fun setHidden(value: Boolean) {
      hidden = value
    }

    abstract fun hide()

    abstract fun show()

    /**
     * The overlay and background views must exist in the activity's layout, since only the
     * elements view is null-checked.
     */
    fun setBarsVisibility(visibility: Int) {
      activity.findViewById<View>(ViewIds.OVERLAY).visibility = visibility
      activity.findViewById<View>(ViewIds.BACKGROUND).visibility = visibility
      val elements = activity.findViewById<View>(ViewIds.ELEMENTS)

      // This view is not present in every layout
      if (elements != null) {
        elements.visibility = visibility
      }
    }
  }

  /**
   * Drives the bars through the deprecated decor-view flags and listens for the system's
   * visibility reports; subclasses change only the flag sets.
   */
  open class LegacyImpl(
    activity: AppCompatActivity
  ) : BaseImpl(activity), View.OnSystemUiVisibilityChangeListener {

    private val decorView = activity.window.decorView

    @Suppress("deprecation")
    override fun hide() {
      decorView.systemUiVisibility = getHideFlags()
      setHidden(true)
      setBarsVisibility(View.GONE)
    }

    @Suppress("deprecation")
    override fun show() {
      decorView.systemUiVisibility = getShowFlags()
      setHidden(false)
      setBarsVisibility(View.VISIBLE)
    }

    @Suppress("deprecation")
    protected open fun getHideFlags(): Int {
      // Low profile only dims the bars. The status bar goes away when the visibility callback sees
      // this bit and adds the fullscreen window flag.
      return View.SYSTEM_UI_FLAG_LOW_PROFILE
    }

    @Suppress("deprecation")
    protected open fun getShowFlags(): Int {
      return 0
    }

    private fun addFullscreenFlag() {
      getActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    protected open fun clearFullscreenFlag() {
      getActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @Suppress("deprecation")
    override fun onSystemUiVisibilityChange(visibility: Int) {
      Logger.tree.debug("onSystemUiVisibilityChange: %d", visibility)

      if ((visibility and View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
        addFullscreenFlag()
      } else {
        clearFullscreenFlag()
      }
    }

    init {
      // Runs after decorView is assigned, because Kotlin runs property initializers and init
      // blocks in their order in the class.
      decorView.setOnSystemUiVisibilityChangeListener(this)
    }
  }

  @RequiresApi(Build.VERSION_CODES.M)
  open class Api23Impl(
    activity: AppCompatActivity,
    val themeManager: ThemeManager
  ) : LegacyImpl(activity) {

    @Suppress("deprecation")
    override fun getShowFlags(): Int {
      var flags = super.getShowFlags()
      if (!themeManager.isNightActive) {
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
      }
      return flags
    }
  }

  @RequiresApi(Build.VERSION_CODES.O_MR1)
  class Api27Impl(
    activity: AppCompatActivity,
    themeManager: ThemeManager
  ) : Api23Impl(activity, themeManager) {

    @Suppress("deprecation")
    override fun getHideFlags(): Int {
      var flags = super.getHideFlags()
      if (!themeManager.isNightActive) {
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
      }
      return flags
    }

    @Suppress("deprecation")
    override fun getShowFlags(): Int {
      var flags = super.getShowFlags()
      if (!themeManager.isNightActive) {
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
      }
      return flags
    }
  }

  /**
   * Uses the insets controller instead of flags, so the bars are truly hidden and a swipe brings
   * them back only briefly.
   */
  @RequiresApi(Build.VERSION_CODES.R)
  class Api30Impl(
    activity: AppCompatActivity,
    private val themeManager: ThemeManager
  ) : BaseImpl(activity) {

    private val window = activity.window

    override fun hide() {
      setHidden(true)
      // Without an insets controller the bars stay as they are, but the hidden flag and the app's
      // views still change.
      window.insetsController?.let {
        it.hide(WindowInsets.Type.systemBars())
        it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        applySystemBarsAppearance(it)
      }

      setBarsVisibility(View.GONE)
    }

    override fun show() {
      setHidden(false)
      window.insetsController?.let {
        it.show(WindowInsets.Type.systemBars())
        applySystemBarsAppearance(it)
      }

      setBarsVisibility(View.VISIBLE)
    }

    private fun applySystemBarsAppearance(insetsController: WindowInsetsController) {
      if (!themeManager.isNightActive) {
        // The first argument is the appearance and the second is the mask of bits it may change:
        // the day theme sets both light-bar bits, and night clears both.
        insetsController.setSystemBarsAppearance(
          WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
          WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            or WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
      } else {
        insetsController.setSystemBarsAppearance(
          0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        )
      }
    }
  }

  @Suppress("WeakerAccess")
  private val impl: BaseImpl

  init {
    impl = when {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
        Api30Impl(activity, themeManager)
      }
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 -> {
        Api27Impl(activity, themeManager)
      }
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
        Api23Impl(activity, themeManager)
      }
      else -> LegacyImpl(activity)
    }
  }

  fun hide() = impl.hide()

  fun show() = impl.show()

  fun isHidden() = impl.isHidden
}
