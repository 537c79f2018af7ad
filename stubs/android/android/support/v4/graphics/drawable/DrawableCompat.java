package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Android support library's DrawableCompat, which no registry here serves.
 * On the platform versions this project runs on, tinting is built into Drawable itself, so the
 * wrapper is the mutated drawable and unwrapping returns it.
 */
public final class DrawableCompat {

    private DrawableCompat() {
    }

    /**
     * Returns a drawable that can be tinted without affecting other users of the same resource.
     */
    public static Drawable wrap(Drawable drawable) {
        return drawable.mutate();
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Drawable> T unwrap(Drawable drawable) {
        return (T) drawable;
    }
}
