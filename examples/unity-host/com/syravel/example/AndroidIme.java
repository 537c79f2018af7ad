package com.syravel.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.view.InsetsSource;
import android.view.InsetsState;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowInsets;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import java.util.List;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinearLayout;

/**
 * Stands in for Android's soft keyboard, which Robolectric leaves out: when the code shows the
 * soft input, a keyboard IME_HEIGHT_PX tall covers the bottom of the focused (top) window,
 * reported to it as the ime inset the way the window manager does, and it goes when the code hides
 * the soft input.
 * Robolectric also answers View.getWindowVisibleDisplayFrame with the whole display, from its
 * ShadowView. A shadow of View itself cannot take that over for views with shadows of their own, so
 * ShadowImeLinearLayout (in @Config(shadows = ...)) does it for LinearLayouts, what the keyboard
 * dialog watches: their frame leaves the keyboard out, as Android's does.
 */
public final class AndroidIme {

    public static final int IME_HEIGHT_PX = 200;

    private static ViewRootImpl sImeWindow;

    private AndroidIme() {
    }

    public static void install(Context context) {
        shadowOf(context.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(visible -> {
            if (visible) {
                List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
                sImeWindow = windows.get(windows.size() - 1).getViewRootImpl();
            }
            if (sImeWindow == null) {
                return;
            }
            InsetsState state = new InsetsState(sImeWindow.getInsetsController().getState(), true);
            if (visible) {
                View root = sImeWindow.getView();
                state.getOrCreateSource(InsetsSource.ID_IME, WindowInsets.Type.ime())
                        .setFrame(0, root.getHeight() - IME_HEIGHT_PX, root.getWidth(), root.getHeight()).setVisible(true);
            } else {
                state.removeSource(InsetsSource.ID_IME);
            }
            sImeWindow.getInsetsController().onStateChanged(state);
        });
    }

    @Implements(LinearLayout.class)
    public static class ShadowImeLinearLayout extends ShadowLinearLayout {

        @Override
        protected void getWindowVisibleDisplayFrame(Rect outRect) {
            super.getWindowVisibleDisplayFrame(outRect);
            WindowInsets insets = realView.getRootWindowInsets();
            if (insets != null) {
                outRect.bottom -= insets.getInsets(WindowInsets.Type.ime()).bottom;
            }
        }
    }
}
