/*
 * A text view that sets its line height from a style when isStyleEnabled allows it. At
 * construction, applyStyleAttributes stops if hasLineHeightAttribute finds a value in the view's
 * own attributes. Otherwise it looks up a style resource and hands it to applyLineHeight.
 * setTextAppearance also calls applyLineHeight on each new appearance.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.theme.l_2;

public class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        // Uses the platform textViewStyle as the default style attribute, as a plain TextView
        // does.
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The context goes through O2.a_2.c inside the super call because Java allows no statement
        // before super; the style pass then runs with defStyleRes 0.
        super(O2.a_2.c(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyStyleAttributes(attrs, defStyleAttr, 0);
    }

    private void applyLineHeight(Resources.Theme theme, int resId) {
        // Reads I5, then J5, from the style's attributes. The array is recycled before
        // setLineHeight, and a negative result leaves the current line height unchanged.
        TypedArray styledAttributes = theme.obtainStyledAttributes(resId, l_2.G5);
        int fontLineHeight = resolveFirstAttribute(
                getContext(),
                styledAttributes,
                l_2.I5,
                l_2.J5);

        styledAttributes.recycle();

        if (fontLineHeight >= 0) {
            setLineHeight(fontLineHeight);
        }
    }

    private static boolean isStyleEnabled(@NonNull Context context) {
        return H2.b_2.b(context, s2.b_2.n0, true);
    }

    private static int resolveStyleAttribute(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray styledAttributes = theme.obtainStyledAttributes(attrs, l_2.K5, defStyleAttr, defStyleRes);
        // Yields -1 when the attributes name no style resource at L5, and applyStyleAttributes
        // treats that as nothing to apply.
        int styleResId = styledAttributes.getResourceId(l_2.L5, -1);
        styledAttributes.recycle();
        return styleResId;
    }

    private void applyStyleAttributes(@Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (!isStyleEnabled(context)) {
            return;
        }

        Resources.Theme theme = context.getTheme();
        // When M5 or N5 resolves in the view's attributes, the style lookup below is skipped
        // entirely.
        if (hasLineHeightAttribute(context, theme, attrs, defStyleAttr, defStyleRes)) {
            return;
        }

        int styleResourceId = resolveStyleAttribute(theme, attrs, defStyleAttr, defStyleRes);
        if (styleResourceId != -1) {
            applyLineHeight(theme, styleResourceId);
        }
    }

    private static int resolveFirstAttribute(Context context, TypedArray styledAttributes, @StyleableRes int... indices) {
        int value = -1;
        // Stops at the first non-negative value. For example, if I5 gives -1 and J5 gives 24, the
        // result is 24; if I5 gives 0, J5 is never read and 0 is returned.
        for (int i = 0; i < indices.length && value < 0; i++) {
            value = H2.d_2.d(context, styledAttributes, indices[i], -1);
        }
        return value;
    }

    private static boolean hasLineHeightAttribute(Context context, Resources.Theme theme, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray styledAttributes = theme.obtainStyledAttributes(attrs, l_2.K5, defStyleAttr, defStyleRes);
        int platformIndex = resolveFirstAttribute(
                context,
                styledAttributes,
                l_2.M5,
                l_2.N5);
        styledAttributes.recycle();
        return platformIndex != -1;
    }

    @Override
    public void setTextAppearance(Context context, @StyleRes int resid) {
        // super runs first. Unlike construction, this path skips the hasLineHeightAttribute check
        // and uses the theme of the passed context, not getContext().
        super.setTextAppearance(context, resid);

        if (!isStyleEnabled(context)) {
            return;
        }

        Resources.Theme theme = context.getTheme();
        applyLineHeight(theme, resid);
    }
}
