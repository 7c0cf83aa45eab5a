package app.textappearance;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class FontWeightUtils {
    /**
     * Check {@link Build.VERSION_CODES#S} {@link Configuration#fontWeightAdjustment},
     * which is the font weight adjustment value.
     * @return If current SDK version is above 30 and the value isn't 0, return the typeface with
     * modified weight, otherwise, return null.
     */
    @Nullable
    public static Typeface adjustWeightForContext(@NonNull Context context,
                                                  @NonNull Typeface typeface) {
        return adjustWeightForConfig(context.getResources().getConfiguration(), typeface);
    }

    /**
     * Check {@link Build.VERSION_CODES#S} {@link Configuration#fontWeightAdjustment},
     * which is the font weight adjustment value.
     * @return If current SDK version is above 30 and the configuration value isn't 0, return the
     * typeface with modified weight, otherwise, return null.
     */
    @Nullable
    public static Typeface adjustWeightForConfig(@NonNull Configuration config,
                                                  @NonNull Typeface typeface) {
        // Returns null when the platform lacks the field, the adjustment is undefined or zero, or
        // there is no typeface. Callers then keep the original typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && config.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED
                && config.fontWeightAdjustment != 0
                && typeface != null) {
            // Example: weight 400 with an adjustment of 300 passes 700, together with the bounds 1
            // and 1000.
            final int newWeight = MathUtils.clamp(
                    typeface.getWeight() + config.fontWeightAdjustment,
                    1, 1000);
            // The italic setting is carried over from the source typeface.
            return Typeface.create(typeface, newWeight, typeface.isItalic());
        } else {
            return null;
        }
    }
}
