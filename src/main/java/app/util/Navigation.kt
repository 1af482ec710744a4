/*
 * Wraps NavController navigation for Kotlin and Java callers. It has a plain forwarder with
 * defaulted arguments, a variant that logs instead of throwing when the target is not valid, and
 * navigateUp, which reuses a back stack entry when there is one.
 */
package app.util

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import app.log.Logger

fun NavController.navigateTo(
  @IdRes id: Int,
  args: Bundle? = null,
  navOptions: NavOptions? = null,
  extras: Navigator.Extras? = null
) = navigate(id, args, navOptions, extras)

fun navigate(navController: NavController, @IdRes id: Int, args: Bundle? = null) = navController.navigateTo(id, args)

/**
 * A destination or action unknown from the current destination (e.g. a second tap while the first
 * navigation runs) is logged instead of throwing.
 */
fun NavController.navigateSafely(@IdRes id: Int) {
  try {
    // navigate throws IllegalArgumentException when the id is neither a destination nor an action
    // that can be reached from currentDestination.
    navigate(id)
  } catch (e: IllegalArgumentException) {
    Logger.warn(e, "Cannot navigate to %d from %s", id, currentDestination)
  }
}

/**
 * Pops back to the destination when it is on the back stack, otherwise navigates to it.
 */
fun NavController.navigateUp(@IdRes destinationId: Int) {
  // popBackStack with inclusive false keeps the target on top and returns false when the target is
  // not on the stack. In that case the stack is popped up to the graph's start destination, and
  // saveState set to true keeps the popped entries' state. restoreState brings back any state
  // saved for the target, and launchSingleTop stops a second copy from being placed on top.
  if (!popBackStack(destinationId, false)) {
    // As the bottom navigation does it, so that its tabs still switch afterwards.
    navigate(destinationId, null, NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true)
      .setPopUpTo(graph.startDestinationId, false, true).build())
  }
}

object NavigationUtils {
  @JvmStatic
  fun navigateSafely(navController: NavController, @IdRes id: Int) = navController.navigateSafely(id)
}
