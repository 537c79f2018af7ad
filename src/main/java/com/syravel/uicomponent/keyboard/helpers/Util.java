package com.syravel.uicomponent.keyboard.helpers;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Small view and resource helpers for the keyboard dialog.
 */
public class Util {

    private static final String TAG = "Util";

    private Util() {
    }

    /**
     * dp to px, rounded to the nearest pixel. 58 dp at density 3 gives 174 px.
     */
    public static int convertDipsToPixels(Context context, float dips) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * How much of the screen the navigation bar takes, in px: y is what it takes off the height
     * (a bar along the bottom), x what it takes off the width (a bar at the side, as in landscape
     * on phones). The other coordinate is 0, so y can be added to a height that sits above the bar
     * in any orientation. Gives (0, 0) when there is no bar or the window manager cannot say.
     */
    public static Point getNavigationBarSize(Context context) {
        Point size = new Point();
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return size;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From API 30 the display size no longer excludes the bar reliably; the window
                // insets name it directly.
                Insets insets = windowManager.getCurrentWindowMetrics().getWindowInsets()
                        .getInsets(WindowInsets.Type.navigationBars());
                size.x = insets.left + insets.right;
                size.y = insets.top + insets.bottom;
            } else {
                // Before API 30 the usable display size leaves the bar out and the real size does
                // not, so the bar is the difference on the side where they differ.
                Display display = windowManager.getDefaultDisplay();
                Point usable = new Point();
                Point real = new Point();
                display.getSize(usable);
                display.getRealSize(real);
                size.x = Math.max(0, real.x - usable.x);
                size.y = Math.max(0, real.y - usable.y);
            }
        } catch (Exception ex) {
            // A context without a window (an application context from API 30) has no metrics to
            // read; no bar is assumed.
            Log.w(TAG, "Navigation bar size unavailable", ex);
            size.set(0, 0);
        }
        return size;
    }

    /**
     * Gives a view made in code a unique id, so RelativeLayout rules can refer to it. A view that
     * already has an id keeps it.
     */
    public static void generateViewId(View view) {
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
    }

    /**
     * Decodes an image from the app's assets folder (fileName is relative to it, for example
     * "keyboard/send.png"), at its pixel size. Returns null when the name is empty, the asset is
     * missing or it is not an image.
     */
    public static Drawable getDrawableFromAssets(Context context, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }

        InputStream stream = null;
        try {
            stream = context.getAssets().open(fileName);
            return Drawable.createFromStream(stream, null);
        } catch (IOException ex) {
            Log.w(TAG, "Asset not found: " + fileName);
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // Nothing more to do with a stream that was already read.
                }
            }
        }
    }
}
