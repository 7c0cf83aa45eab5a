package app.textappearance;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

/**
 * Callback class for requesting a font to be retrieved and used as applicable.
 * A font may be resolved to a {@link Typeface} instance.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public abstract class FontRetrievalCallback {
    /**
     * Called when the font was successfully retrieved.
     * @param typeface The resolved typeface.
     * @param fromMemoryCache {@code true} if the font has been loaded
     *                                    synchronously.
     */
    public abstract void onFontRetrieved(Typeface typeface,
                                         boolean fromMemoryCache);

    /**
     * Called when the font retrieval failed.
     * @param reason The failure reason.
     */
    public abstract void onFontRetrievalFailed(int reason);

}
