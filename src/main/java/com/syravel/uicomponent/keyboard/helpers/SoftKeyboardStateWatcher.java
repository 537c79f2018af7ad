package com.syravel.uicomponent.keyboard.helpers;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the soft keyboard opens, with its height, and when it closes. Android
 * has no keyboard callback, so this watches the layouts of a view in a window that resizes for
 * the keyboard (SOFT_INPUT_ADJUST_RESIZE): the keyboard is the part of the window's root view
 * that the visible display frame leaves out.
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The keyboard counts as open when it hides more than this share of the root view's height.
     * Status and navigation bars hide well under it (about a tenth of a phone screen at most), and
     * a keyboard well over it (a third or more in portrait, half in landscape).
     */
    private static final float OPEN_THRESHOLD_RATIO = 0.15f;

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);
        void onSoftKeyboardClosed();
    }

    private final View mRootView;
    private final List<SoftKeyboardStateListener> mListeners = new CopyOnWriteArrayList<>();
    private final Rect mVisibleFrame = new Rect();
    private int mLastSoftKeyboardHeightInPx;
    private boolean mIsSoftKeyboardOpened;

    /**
     * Starts watching at once; the keyboard is taken to be closed until a layout shows otherwise.
     */
    public SoftKeyboardStateWatcher(View rootView) {
        mRootView = rootView;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Runs after each layout pass of the window. Listeners hear only of changes: opened when the
     * hidden part passes the threshold, closed when it drops back under it. While the keyboard
     * stays open its height is still kept current (a suggestion strip may come and go), for
     * getLastSoftKeyboardHeightInPx.
     */
    @Override
    public void onGlobalLayout() {
        int rootHeight = mRootView.getRootView().getHeight();
        // A window not laid out yet says nothing about the keyboard.
        if (rootHeight <= 0) {
            return;
        }

        mRootView.getWindowVisibleDisplayFrame(mVisibleFrame);
        int hiddenHeight = rootHeight - mVisibleFrame.height();
        boolean isOpen = hiddenHeight > rootHeight * OPEN_THRESHOLD_RATIO;

        if (isOpen) {
            mLastSoftKeyboardHeightInPx = hiddenHeight;
            if (!mIsSoftKeyboardOpened) {
                mIsSoftKeyboardOpened = true;
                notifyOnSoftKeyboardOpened(hiddenHeight);
            }
        } else if (mIsSoftKeyboardOpened) {
            mIsSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Height of the keyboard the last time it was seen open; it is kept after the keyboard closes,
     * and is 0 before it first opens.
     */
    public int getLastSoftKeyboardHeightInPx() {
        return mLastSoftKeyboardHeightInPx;
    }

    public boolean isSoftKeyboardOpened() {
        return mIsSoftKeyboardOpened;
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        for (SoftKeyboardStateListener listener : mListeners) {
            listener.onSoftKeyboardOpened(keyboardHeightInPx);
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateListener listener : mListeners) {
            listener.onSoftKeyboardClosed();
        }
    }
}
