/*
 * Turns the URL links of a styled string into clickable spans that call one callback, and leaves
 * the receiver unchanged.
 */
package app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/**
 * Copies the text with each link of its markup replaced by a span that runs [onClick].
 */
fun SpannedString.create(onClick: () -> Unit): SpannableString {
  val text = SpannableString(this)
  // getSpans returns an array before the loop starts, so removing spans inside the loop does not
  // upset the iteration. Every link runs the same onClick, and its URL is dropped.
  for (link in text.getSpans(0, text.length, URLSpan::class.java)) {
    val start = text.getSpanStart(link)
    val end = text.getSpanEnd(link)
    text.removeSpan(link)
    text.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) = onClick()
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }
  return text
}
