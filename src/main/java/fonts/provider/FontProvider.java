package fonts.provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import F.TypefaceCompat;
import N.Preconditions;

import java.util.Collections;
import java.util.List;

/**
 * Requests fonts from a font provider.
 */
public abstract class FontProvider {
    /**
     * Requests a typeface for the given font requests. The result is passed to {@code resultCallback}, using an
     * executor for {@code callbackHandler}.
     *
     * If fontRequests contains more than one item, fallback fonts will be used.
     *
     * @param context A context.
     * @param fontRequests All fonts that should be retrieved
     * @param style Desired typeface style.
     * @param isBlockingFetch If true, the calling thread waits for the font and only one request is allowed.
     * @param blockingWaitMs How long a blocking fetch may wait in milliseconds, or -1 to load on the calling thread.
     * @param callbackHandler A handler for delivering the result.
     * @param resultCallback A callback that receives the result.
     * @return the typeface if it is cached or was loaded by a blocking fetch, otherwise null
     * @throws IllegalArgumentException when isBlockingFetch is true and fontRequests contains more than one item.
     */
    public static Typeface requestFont(
            final Context context,
            final List fontRequests,
            final int style,
            final boolean isBlockingFetch,
            final int blockingWaitMs,
            final Handler callbackHandler,
            final ResultCallback resultCallback
    ) {
        // The handler is wrapped before any branch, so cached, blocking and async results all
        // arrive through it.
        final var dispatcher = new ResultDispatcher(resultCallback, ThreadUtils.createHandlerExecutor(callbackHandler));

        if (isBlockingFetch) {
            // A blocking fetch uses only the first request, so fallbacks are rejected. An empty
            // list fails at get(0) with IndexOutOfBoundsException.
            if (fontRequests.size() > 1) {
                throw new IllegalArgumentException("Fallbacks with blocking fetches are not supported for performance reasons");
            }

            return FontLoader.requestSingleFont(context, (LiveDataObserver) fontRequests.get(0), dispatcher, style, blockingWaitMs);
        }

        // With a null executor, FontLoader runs the load on its own pool. The return value is
        // non-null only on a cache hit.
        return FontLoader.getFontAsync(context, fontRequests, style, null, dispatcher);
    }

    /**
     * Queries a font family from the font provider.
     */
    public static FontFamilyResult queryFontFamily(
            final Context context,
            final CancellationSignal cancellationSignal,
            final LiveDataObserver fontRequest
    ) throws PackageManager.NameNotFoundException {
        // This bypasses FontLoader's typeface cache and request coalescing, and it passes the
        // cancellation signal through to the query.
        final var fontRequests = QueryFontLists.of(fontRequest);
        return FontQuery.query(context, fontRequests, cancellationSignal);
    }

    /**
     * Creates a typeface from the given fonts with the default style.
     *
     * @param context A Context.
     * @param cancellationSignal An optional signal used for cancelling.
     * @param fonts The fonts to use.
     * @return A Typeface object, or null on error.
     */
    public static Typeface fetchFonts(final Context context, final CancellationSignal cancellationSignal, final FontInfo[] fonts) {
        // Style is fixed at 0 and FontLoader's cache is not consulted or filled.
        return TypefaceCompat.createFromFontInfo(context, cancellationSignal, fonts, 0);
    }

    /**
     * Describes a single font returned by the font provider.
     */
    public static class FontInfo {
        private final Uri uri;
        private final int ttcIndex;
        private final int weight;
        private final boolean italic;
        private final int resultCode;

        public FontInfo(final Uri uri, final int ttcIndex, final int weight, final boolean italic, final int resultCode) {
            this.uri = Preconditions.checkNotNull(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        static FontInfo create(final Uri uri, final int ttcIndex, final int weight, final boolean italic, final int resultCode) {
            return new FontInfo(uri, ttcIndex, weight, italic, resultCode);
        }

        /**
         * A nonzero code marks this font as failed. FontLoader reports the first such code it
         * finds in the family.
         */
        public int getResultCode() {
            return resultCode;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public Uri getUri() {
            return uri;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }
    }

    /**
     * A result class for family fonts.
     */
    public static class FontFamilyResult {
        private final int statusCode;
        private final List fontList;

        public FontFamilyResult(final int statusCode, final FontInfo[] fonts) {
            this.statusCode = statusCode;
            // The array is wrapped as the only family, so getFonts returns it and isMultiFamily is
            // false.
            this.fontList = Collections.singletonList(fonts);
        }

        static FontFamilyResult create(final int statusCode, final List fontList) {
            // Resolves to the list constructor, which keeps the given list as the families.
            return new FontFamilyResult(statusCode, fontList);
        }

        static FontFamilyResult create(final int statusCode, final FontInfo[] fonts) {
            return new FontFamilyResult(statusCode, fonts);
        }

        public FontInfo[] getFonts() {
            // Only the first family is returned; a result built from an empty list throws here.
            return (FontInfo[]) fontList.get(0);
        }

        public List getFontList() {
            return fontList;
        }

        public int getStatusCode() {
            return statusCode;
        }

        /**
         * {@return {@code true} if the result holds more than one font family}
         */
        boolean isMultiFamily() {
            return fontList.size() > 1;
        }

        FontFamilyResult(final int statusCode, final List list) {
            this.statusCode = statusCode;
            this.fontList = list;
        }
    }

    public abstract static class ResultCallback {
        /**
         * Called when the font is fetched.
         *
         * @param typeface A Typeface object that has given style.
         */
        public abstract void onTypefaceReady(final Typeface typeface);

        /**
         * Called when fetch fails.
         *
         * @param errorCode Code indicating the reason.
         */
        public abstract void onError(final int errorCode);
    }
}
