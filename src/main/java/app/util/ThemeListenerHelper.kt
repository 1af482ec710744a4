/*
 * Three theme hooks that take a Fragment and have empty bodies, so calling them has no effect.
 */
package app.util

import androidx.fragment.app.Fragment

/**
 * The timer screen's theme hooks. Nothing in the code says what more they did: a theme change
 * already recreates the activity (BaseActivity.onResume) and the screen applies its colours in
 * onResume, so these calls have nothing left to do.
 */
object ThemeListenerHelper {
  fun attach(fragment: Fragment) {}

  fun onResume(fragment: Fragment) {}

  fun setup(fragment: Fragment) {}
}
