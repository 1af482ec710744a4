/*
 * Base fragment with helpers shared by screens: hiding the keyboard, reaching the host's app bar,
 * navigating up and running code on the main thread.
 */
package app.base

import android.content.Context
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.res.ViewIds
import com.google.android.material.appbar.AppBarLayout
import android.os.Looper

open class BaseFragment : Fragment() {

    protected fun hideKeyboard() {
        activity?.run {
            // Does nothing when the fragment is detached or no view holds focus.
            currentFocus?.windowToken?.let {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it, 0)
            }
        }
    }

    protected val appBarLayout: AppBarLayout
        get() = requireActivity().findViewById(ViewIds.appBar)

    protected fun headerContainer(): ViewGroup = appBarLayout

    protected fun navigateUp() {
        findNavController().navigateUp()
    }

    protected fun navigateBack() = navigateUp()

    protected fun runOnMainThread(action: () -> Unit) {
        // On the main thread the action runs at once. Otherwise it is posted through the activity
        // and dropped if the fragment is detached.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
        } else {
            activity?.runOnUiThread(action)
        }
    }
}
