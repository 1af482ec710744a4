/*
 * Each function forwards to the Context extension of the same name, passing its remaining
 * arguments unchanged, so callers that pass the context as an argument reach the same code.
 */
package app.util

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

// The Context extensions in the form some callers use: the receiver as first argument.

fun dpToPxFloat(context: Context, dp: Int) = context.dpToPxFloat(dp)

/**
 * The parameter types are as declared: dpToPxFloat takes an Int and dpToPxInt takes a Float.
 */
fun dpToPxInt(context: Context, dp: Float) = context.dpToPxInt(dp)

fun getColorCompat(context: Context, @ColorRes colorRes: Int) = context.getColorCompat(colorRes)

@ColorInt
fun getThemeColor(context: Context, @AttrRes id: Int, @ColorInt defaultColor: Int) = context.getThemeColor(id, defaultColor)

fun getVibrator(context: Context) = context.getVibrator()

fun pxToDp(context: Context, px: Int) = context.pxToDp(px)
