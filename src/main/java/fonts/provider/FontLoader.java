package fonts.provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;

import F.TypefaceCompat;
import N.Consumer;
import Q0.Trace;
import s.LruCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Manages font loading from a font provider and maintains a bounded cache of recent fonts.
 *
 * <p>Two loading modes are supported: {@link #getFontAsync} for non-blocking retrieval with
 * request coalescing, and {@link #requestSingleFont} for optional blocking retrieval with a
 * caller-specified timeout.
 */
abstract class FontLoader {
    /**
     * A font loading result.
     */
    static final class FontResult {
        /**
         * The loaded typeface, or {@code null} if loading failed.
         */
        final Typeface typeface;

        /**
         * A result code. A value of 0 indicates a successful font loading.
         */
        final int statusCode;

        /**
         * {@return {@code true} if the font could be loaded successfully}
         */
        boolean isSuccess() {
            return statusCode == 0;
        }

        /**
         * Constructs a successful font result.
         */
        FontResult(final Typeface typeface) {
            this.typeface = typeface;
            this.statusCode = 0;
        }

        /**
         * Constructs a failed font result.
         */
        FontResult(final int statusCode) {
            this.typeface = null;
            this.statusCode = statusCode;
        }
    }

    /**
     * Pool from createThreadPool with at most one worker that exits after 10000 ms idle, so loads
     * run one at a time in submission order. requestFont always ends up here because it passes no
     * executor.
     */
    private static final ExecutorService fontExecutor = ThreadUtils.createThreadPool("fonts-androidx", 10, 10000);
    /**
     * Holds only successfully loaded typefaces, keyed by createCacheKey strings; 16 is the
     * capacity given to the cache.
     */
    static final LruCache typefaceCache = new LruCache(16);
    static final Object cacheLock = new Object();
    /**
     * Per cache key, the callbacks waiting on a load in flight. It is read and changed only while
     * holding cacheLock; a key is added when its load starts and removed when it completes.
     */
    static final s.l_2 pendingCallbacks = new s.l_2();

    /**
     * Creates a stable cache key from a list of font requests and a style value.
     */
    private static String createCacheKey(final List fontRequests, final int style) {
        final var builder = new StringBuilder();

        for (var i = 0; i < fontRequests.size(); i++) {
            final var request = (LiveDataObserver) fontRequests.get(i);

            builder.append(request.getId());
            builder.append("-");
            builder.append(style);

            if (i < fontRequests.size() - 1) {
                builder.append(";");
            }
        }

        return builder.toString();
    }

    /**
     * Maps a font family result to a result code indicating whether the result can be loaded. A value of 0 means
     * that the fonts can be loaded.
     */
    private static int getResultCode(final FontProvider.FontFamilyResult result) {
        // A failed family status wins over any per-font codes: status 1 maps to -2, every other
        // nonzero status maps to -3.
        if (result.getStatusCode() != 0) {
            return result.getStatusCode() == 1 ? -2 : -3;
        }

        final var fonts = result.getFonts();

        // A successful query that returned no fonts still cannot be loaded and reports 1.
        if (fonts == null || fonts.length == 0) {
            return 1;
        }

        // Answer with the first font error only
        for (final FontProvider.FontInfo font : fonts) {
            final var resultCode = font.getResultCode();

            if (resultCode != 0) {
                // Positive font codes pass through unchanged; negative ones collapse to -3.
                return resultCode >= 0 ? resultCode : -3;
            }
        }

        return 0;
    }

    /**
     * Loads a font synchronously. The typeface cache is checked first and a newly loaded typeface is stored in it.
     */
    static FontResult getFontSync(final String cacheKey, final Context context, final List fontRequests, final int style) {
        // The finally block closes this section on every return, including the cache hit and the
        // error paths.
        Trace.beginSection("getFontSync");

        try {
            final var cachedTypeface = (Typeface) typefaceCache.get(cacheKey);

            if (cachedTypeface != null) {
                return new FontResult(cachedTypeface);
            }

            final FontProvider.FontFamilyResult familyResult;

            try {
                familyResult = FontQuery.query(context, fontRequests, null);
            } catch (final PackageManager.NameNotFoundException e) {
                // -1 is used only for a NameNotFoundException from the query.
                return new FontResult(-1);
            }

            final var resultCode = getResultCode(familyResult);

            if (resultCode != 0) {
                return new FontResult(resultCode);
            }

            final Typeface typeface;

            // The full family list is used only when there are several families and the device
            // runs Android Q or later. Otherwise only the first family's fonts are used.
            if (familyResult.isMultiFamily() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                typeface = TypefaceCompat.c(context, null, familyResult.getFontList(), style);
            } else {
                typeface = TypefaceCompat.createFromFontInfo(context, null, familyResult.getFonts(), style);
            }

            // Only non-null typefaces are cached, so a failed load is tried again on the next
            // request.
            if (typeface != null) {
                typefaceCache.put(cacheKey, typeface);
                return new FontResult(typeface);
            }

            return new FontResult(-3);
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Loads a list of font requests asynchronously. Supports fallback fonts and request coalescing: If called again
     * with the same parameters before the previous request completes, subsequent callbacks are added to the pending
     * callback list. If the font is already cached, the callback is invoked immediately and a non-{@code null} value
     * is returned.
     *
     * @return the typeface result if already cached; {@code null} if the load is still pending
     */
    static Typeface getFontAsync(
        final Context context,
        final List fontRequests,
        final int style,
        final Executor callbackExecutor,
        final ResultDispatcher dispatcher
    ) {
        // The cache is checked before taking cacheLock. A hit dispatches at once and never joins a
        // pending load.
        final var cacheKey = createCacheKey(fontRequests, style);
        final var cachedTypeface = (Typeface) typefaceCache.get(cacheKey);

        if (cachedTypeface != null) {
            dispatcher.dispatch(new FontResult(cachedTypeface));
            return cachedTypeface;
        }

        final var callback = new Consumer() {
            public void onResult(final FontResult result) {
                // A task that throws delivers null, and that null is turned into -3 so the
                // dispatcher never receives null.
                final var finalResult = result == null ? new FontResult(-3) : result;
                dispatcher.dispatch(finalResult);
            }

            @Override
            public void accept(final Object o) {
                onResult((FontResult) o);
            }
        };

        // The first caller for a key creates the list and starts the load. Later callers only
        // append and return null, so one load serves all of them.
        synchronized (cacheLock) {
            final var pendingList = (ArrayList) pendingCallbacks.get(cacheKey);

            if (pendingList != null) {
                pendingList.add(callback);
                return null;
            }

            final var newPendingList = new ArrayList();
            newPendingList.add(callback);
            pendingCallbacks.put(cacheKey, newPendingList);
        }

        final var task = new Callable() {
            @Override
            public FontResult call() {
                try {
                    // Any throwable becomes -3 so every waiting callback still gets a result.
                    return getFontSync(cacheKey, context, fontRequests, style);
                } catch (final Throwable e) {
                    return new FontResult(-3);
                }
            }
        };

        // Whichever executor runs the load, the result comes back through the main-thread handler
        // before reaching the callbacks.
        final var executor = callbackExecutor == null ? fontExecutor : callbackExecutor;

        ThreadUtils.executeAsync(executor, task, new Consumer() {
            public void onResult(final FontResult result) {
                final List callbacks;

                // The list is removed under the lock, but the callbacks run after the lock is
                // released. Other threads are not held up while they run, and requests arriving
                // after removal start a fresh load.
                synchronized (cacheLock) {
                    final var pendingList = (ArrayList) pendingCallbacks.get(cacheKey);

                    if (pendingList == null) {
                        return;
                    }

                    callbacks = pendingList;
                    pendingCallbacks.remove(cacheKey);
                }

                for (var i = 0; i < callbacks.size(); i++) {
                    ((Consumer) callbacks.get(i)).accept(result);
                }
            }

            @Override
            public void accept(final Object o) {
                onResult((FontResult) o);
            }
        });

        return null;
    }

    /**
     * Loads a single font request. With a {@code blockingWaitMs} of -1 the font is loaded on the calling thread,
     * otherwise the call blocks up to {@code blockingWaitMs} milliseconds.
     *
     * @return the loaded typeface, or {@code null} on failure or timeout
     */
    static Typeface requestSingleFont(
        final Context context,
        final LiveDataObserver fontRequest,
        final ResultDispatcher dispatcher,
        final int style,
        final int blockingWaitMs
    ) {
        final var cacheKey = createCacheKey(CacheKeyFontLists.of(fontRequest), style);
        final var cachedTypeface = (Typeface) typefaceCache.get(cacheKey);

        if (cachedTypeface != null) {
            dispatcher.dispatch(new FontResult(cachedTypeface));
            return cachedTypeface;
        }

        // -1 loads on the calling thread, with no pool and no timeout.
        if (blockingWaitMs == -1) {
            final var result = getFontSync(cacheKey, context, SyncFontLists.of(fontRequest), style);

            dispatcher.dispatch(result);
            return result.typeface;
        }

        final var task = new Callable() {
            @Override
            public FontResult call() {
                return getFontSync(cacheKey, context, AsyncFontLists.of(fontRequest), style);
            }
        };

        try {
            // A timeout arrives as InterruptedException. The load is not cancelled and can still
            // fill the cache for later calls. A failure inside the load propagates as a
            // RuntimeException instead of being dispatched.
            final var result = (FontResult) ThreadUtils.getWithTimeout(fontExecutor, task, blockingWaitMs);
            dispatcher.dispatch(result);
            return result.typeface;
        } catch (final InterruptedException e) {
            dispatcher.dispatch(new FontResult(-3));
            return null;
        }
    }
}
