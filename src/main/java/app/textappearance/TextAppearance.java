package app.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.FontRes;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.R;

/**
 * Encapsulates some information contained in a style resource that defines the
 * text appearance characteristics of a text string.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class TextAppearance {
    // Tag used by the debug logs written when a font fails to load.
    public static final String LOG_TAG = "TextAppearance";
    /**
     * The font.
     */
    public Typeface typeface;

    /**
     * Used to note if {@link #typeface} is correctly loaded.
     */
    public boolean fontResolved = false;

    /** The text color. */
    @Nullable
    public ColorStateList textColor;
    @Nullable
    public final ColorStateList textColorHighlight;

    @Nullable
    public final ColorStateList textColorLink;
    /** The text size, in pixels. */
    public float textSize;
    /** The extra text style. */
    public final int textStyle;
    /** The typeface index (as specified in the style). */
    public final int typefaceIndex;
    /** The font family (as specified in the style). */
    @Nullable
    public final String fontFamily;
    /** The resource ID identifying the font */
    @FontRes
    public final int fontId;
    /** Indicates whether the text should be all caps (based on the style). */
    public final boolean allCaps;
    @Nullable
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    // Set only when the style defines letter spacing, so the paint's own spacing is left alone
    // otherwise. letterSpacing alone cannot tell an explicit 0 from an absent value.
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    // These values match the cases in the switch in createFallbackTypeface. The constructor
    // defaults typefaceIndex to 1, which is the sans-serif case.
    public static final int TYPEFACE_SANS = 1;
    public static final int TYPEFACE_SERIF = 2;
    public static final int TYPEFACE_MONOSPACE = 3;

    public TextAppearance(@NonNull Context context, @StyleRes int id) {
        final TypedArray textAppearance =
                context.obtainStyledAttributes(id,
                        R.styleable.TextAppearance);
        // A style without a size gives a text size of 0 pixels.
        setTextSize(textAppearance.getDimension(
                        R.styleable.TextAppearance_android_textSize, 0));
        setTextColor(MaterialResources.getColorStateList(context, textAppearance,
                        R.styleable.TextAppearance_android_textColor));
        textColorHighlight = MaterialResources.getColorStateList(context, textAppearance,
                        R.styleable.TextAppearance_android_textColorHint);
        textColorLink = MaterialResources.getColorStateList(context, textAppearance,
                        R.styleable.TextAppearance_android_textColorLink);
        textStyle = textAppearance.getInt(
                        R.styleable.TextAppearance_android_textStyle, 0);
        typefaceIndex = textAppearance.getInt(
                        R.styleable.TextAppearance_android_typeface, 1);
        // fontId and fontFamily are both read at the index that getIndexWithValue returns. fontId is 0
        // when that attribute holds no resource reference, and then no fetch is attempted.
        final int fontFamilyId = getIndexWithValue(
                textAppearance,
                R.styleable.TextAppearance_fontFamily,
                R.styleable.TextAppearance_android_fontFamily);
        fontId = textAppearance.getResourceId(fontFamilyId, 0);
        fontFamily = textAppearance.getString(fontFamilyId);
        allCaps = textAppearance.getBoolean(
                        R.styleable.TextAppearance_textAllCaps, false);
        shadowColor = MaterialResources.getColorStateList(context, textAppearance,
                        R.styleable.TextAppearance_android_shadowColor);
        shadowDx = textAppearance.getFloat(
                        R.styleable.TextAppearance_android_shadowDx, 0);
        shadowDy = textAppearance.getFloat(
                        R.styleable.TextAppearance_android_shadowDy, 0);
        shadowRadius =
                textAppearance.getFloat(
                        R.styleable.TextAppearance_android_shadowRadius, 0);

        // Every base attribute must be read above this line, because the array is recycled before
        // the letter-spacing array is obtained.
        textAppearance.recycle();
        final TypedArray textAppearanceL =
                context.obtainStyledAttributes(id,
                        R.styleable.MaterialTextAppearance);
        // hasValue separates an unset attribute from an explicit 0.
        hasLetterSpacing = textAppearanceL.hasValue(
                R.styleable.MaterialTextAppearance_android_letterSpacing);
        letterSpacing = textAppearanceL.getFloat(
                        R.styleable.MaterialTextAppearance_android_letterSpacing, 0);
        textAppearanceL.recycle();
    }

    /**
     * Loads the font, taking in account the style's textStyle and typeface.
     * If the font is not available, a fallback typeface will be returned.
     */
    @VisibleForTesting
    @NonNull
    public Typeface loadFont(@NonNull Context context) {
        // Once the font is resolved, later calls return the cached typeface, even if it is a
        // fallback. A failed load is never retried.
        if (fontResolved) {
            return typeface;
        }
        // A restricted context skips loading and goes straight to the fallback.
        if (!context.isRestricted()) {
            try {
                typeface = ResourcesCompat.getFont(context, fontId);
                if (typeface != null) {
                    // Applies the style's extra textStyle on top of the loaded font.
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException ignored) {
            } catch (Resources.NotFoundException ignored) {
            } catch (Exception ignored) {
                // Only exceptions other than the two ignored types are logged. The fallback below
                // still runs in every case.
                Log.d(LOG_TAG, "Error loading font " + fontFamily, ignored);
            }
        }
        // Fills in typeface only if it is still null, so a font that did load is kept.
        createFallbackTypeface();
        fontResolved = true;
        return typeface;
    }

    /**
     * Loads the font asynchronously, taking in account the style's textStyle
     * and typeface. The result will be returned to the given callbacks.
     * If the font is not available, fallback typefaces will be used.
     *
     * @param context           Context to fetch the font.
     * @param paint             The paint from the TextView that needs to reload
     *                          the typeface.
     * @param callback          Called when the font has been retrieved.
     */
    public void applyFontAsync(
            @NonNull final Context context, @NonNull final TextPaint paint,
            @NonNull final FontRetrievalCallback callback) {
        // Gives the paint a usable typeface at once, before the fetch completes or fails.
        applyFontToPaint(context, paint, getTypefaceOrDefault());
        // On success, the font is applied to the paint before the caller is told. A failure is
        // only forwarded, so the fallback stays on the paint.
        fetchFontAsync(context, new FontRetrievalCallback() {
            @Override
            public void onFontRetrieved(@NonNull Typeface typeface,
                                        boolean fontWasSynchronous) {
                applyFontToPaint(context, paint, typeface);
                callback.onFontRetrieved(typeface, fontWasSynchronous);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                callback.onFontRetrievalFailed(reason);
            }
        });
    }

    /**
     * Sets the text color.
     *
     * @param color the new text color
     */
    public void setTextColor(@Nullable ColorStateList color) {
        textColor = color;
    }

    /**
     * Sets the text size.
     *
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    /**
     * Loads the font asynchronously, taking in account the style's textStyle
     * and typeface. The result will be returned to the callback methods.
     * If the font is not available, fallback typefaces will be used.
     *
     * @param context Context used to retrieve the font.
     * @param callback Called when the font has been retrieved.
     */
    public void fetchFontAsync(@NonNull final Context context,
                               @NonNull final FontRetrievalCallback callback) {
        // try to retrieve the font synchronously
        if (isFontAvailable(context)) {
            loadFont(context); // sync call
        } else {
            // Makes sure typeface is non-null for the immediate callback below.
            createFallbackTypeface();
        }
        if (fontId == 0) {
            // If no ID, then do not attempt to fetch.
            fontResolved = true;
        }

        // Reached after a synchronous load or when there is no font ID. In both cases the callback
        // gets true and no fetch starts.
        if (fontResolved) {
            callback.onFontRetrieved(typeface, true);
            return;
        }

        try {
            // Only reached when fontId is nonzero and the font was not available synchronously.
            // Either outcome marks the font resolved, so later calls report synchronously.
            ResourcesCompat.getFont(context, fontId, new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrievalFailed(int reason) {
                    fontResolved = true;
                    callback.onFontRetrievalFailed(reason);
                }

                @Override
                public void onFontRetrieved(@NonNull Typeface typeface) {
                    // Use the fetched typeface as initial style and apply the
                    // extra style. The result is used as the source typeface.
                    setTypeface(TextAppearance.this, Typeface.create(typeface, textStyle));
                    fontResolved = true;
                    // Reports the stored, style-adjusted typeface rather than the raw argument.
                    callback.onFontRetrieved(getTypeface(TextAppearance.this), false);
                }

            }, null);
        } catch (Resources.NotFoundException ignored) {
            // An exception while starting the fetch also marks the font resolved, and the fallback
            // typeface stays in place.
            fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception ignored) {
            Log.d(LOG_TAG, "Error loading font " + fontFamily, ignored);
            fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
        // Leave fontResolved as false.
    }

    /**
     * Return the text size from the style.
     *
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * Return the text color from the style.
     *
     * @return the style's text color
     */
    @Nullable
    public ColorStateList getTextColor() {
        return textColor;
    }

    /**
     * Creates the fallback typeface for the given style's attributes.
     */
    public final void createFallbackTypeface() {
        // The family name is tried first, with textStyle applied directly.
        if (typeface == null) {
            if (fontFamily != null) {
                typeface = Typeface.create(fontFamily, textStyle);
            }
        }
        // Reached when there is no family name or it gave null. A typefaceIndex outside 1 to 3
        // uses the platform default.
        if (typeface == null) {
            switch (typefaceIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
            }
            // The style is applied after the base is chosen, so every fallback carries textStyle.
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    /**
     * Loads the font, taking in account the style's textStyle and
     * typeface. If the font is not available, fallback typefaces will be used.
     *
     * @param context           Context to fetch the font.
     * @param paintToUpdate     The paint from the TextView that needs to
     *                          reload the typeface.
     * @param previewCallback   Called when the font has been retrieved
     *                          asynchronously.
     */
    public void applyFont(
            @NonNull final Context context,
            @NonNull final TextPaint paintToUpdate,
            @NonNull final FontRetrievalCallback previewCallback) {
        // previewCallback is used only on the async path; a synchronous load never invokes it.
        if (isFontAvailable(context)) {
            final Typeface typeface = loadFont(context); // sync call
            applyFontToPaint(context, paintToUpdate, typeface);
        } else {
            applyFontAsync(context, paintToUpdate, previewCallback);
        }
    }

    /**
     * Updates the paint to the given font. The font's size and style will be
     * used, as well as the letter spacing if the style defines one.
     * @param context Context used.
     * @param paint The paint to be updated.
     * @param typeface Source typeface.
     */
    public void applyFontToPaint(@NonNull final Context context,
                          @NonNull TextPaint paint, @NonNull Typeface typeface) {
        // Apply the configuration's font weight adjustment, if any
        final Typeface forcedTypeface =
                FontWeightUtils.adjustWeightForContext(context, typeface);
        // A null result means no weight adjustment applies, so the source typeface is used as
        // given.
        if (forcedTypeface != null) {
            typeface = forcedTypeface;
        }

        paint.setTypeface(typeface);

        final int oldTextStyle = typeface.getStyle();

        // Style bits the typeface lacks are emulated on the paint
        final int needsFakeBold = textStyle & (~oldTextStyle);

        // Bit 1 is bold and bit 2 is italic, as in Typeface styles. Example: textStyle 3 over a
        // bold typeface (style 1) gives 3 & ~1 = 2, so no fake bold but a -0.25 skew.
        paint.setFakeBoldText((needsFakeBold & 1) != 0);
        paint.setTextSkewX(
                (needsFakeBold & 2) != 0 ? -0.25f : 0.0f);
        paint.setTextSize(textSize);

        if (hasLetterSpacing) {
            paint.setLetterSpacing(letterSpacing);
        }
    }

    /**
     * Returns a typeface to use for this style.
     * If the style's font is not available, a fallback typeface will be
     * returned instead.
     */
    public Typeface getTypefaceOrDefault() {
        // May replace a null typeface with the fallback, but never marks the font resolved.
        createFallbackTypeface();
        return typeface;
    }

    public final boolean isFontAvailable(Context context) {
        // With the flag set, every font counts as available, so callers always take the
        // synchronous load path.
        if (FontFlags.isEnabled()) {
            return true;
        }
        Typeface fontTypeface = null;
        // Without a font ID there is nothing to look up, and the font counts as unavailable.
        if (fontId != 0) {
            fontTypeface = ResourcesCompat.getCachedFont(context, fontId);
        }

        return fontTypeface != null;
    }

    public void updateDrawState(@NonNull Context context,
                         @NonNull TextPaint paint,
                         @NonNull final FontRetrievalCallback callback) {
        // The font is applied first. An async fetch may change the paint's typeface later, after
        // color and shadow have been set.
        applyFont(context, paint, callback);

        // Opaque black is used when the style defines no text color.
        int newColor = 0xFF000000; // for the default text color
        if (textColor != null) {
            // The color is chosen for the paint's current drawable state, falling back to the
            // list's default color.
            final int[] drawableState = paint.drawableState;
            newColor = textColor.getColorForState(
                    drawableState, textColor.getDefaultColor());
        }
        paint.setColor(newColor);

        float newShadowRadius = shadowRadius;
        float newShadowDx = shadowDx;
        float newShadowDy = shadowDy;
        // Without a shadow color, the shadow uses color 0, which is fully transparent.
        int newShadowColor = 0;
        if (shadowColor != null) {
            newShadowColor = shadowColor.getColorForState(
                            paint.drawableState, shadowColor.getDefaultColor());
        }

        paint.setShadowLayer(newShadowRadius, newShadowDx, newShadowDy, newShadowColor);
    }

    /**
     * @return The resolved {@link Typeface}
     */
    public static Typeface getTypeface(TextAppearance ctx) {
        // These static accessors let the anonymous fetch callback read and write this instance's
        // typeface.
        return ctx.typeface;
    }

    /**
     * @param typeface New {@link Typeface}
     * @return the given {@link Typeface}
     */
    public static Typeface setTypeface(TextAppearance ctx, Typeface typeface) {
        ctx.typeface = typeface;
        return typeface;
    }

    /**
     * Sets the {@link #fontResolved} flag
     * @param fontResolved Given resolution state
     * @return The given resolution state
     */
    public static boolean setFontResolved(TextAppearance ctx, boolean fontResolved) {
        ctx.fontResolved = fontResolved;
        return fontResolved;
    }

    /**
     * Index of the first attribute that holds a value, else the second (as Material's
     * MaterialResources does; its own method is package-private).
     */
    static int getIndexWithValue(TypedArray attributes, int a, int b) {
        return attributes.hasValue(a) ? a : b;
    }
}
