package com.syravel.uicomponent.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.syravel.uicomponent.keyboard.helpers.SoftKeyboardStateWatcher;
import com.syravel.uicomponent.keyboard.views.CustomEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the Unity input box rests on: when the keyboard watcher calls the keyboard open or
 * closed from the window's layouts, and the input field handing the back key to its listener
 * before the IME takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardInputRulesTest {

    private static final int ROOT_HEIGHT = 2000;

    /**
     * A window root whose visible display frame the test sets, as the window manager would when
     * the keyboard resizes the window.
     */
    private static class FakeWindowRoot extends FrameLayout {
        int mVisibleHeight = ROOT_HEIGHT;

        FakeWindowRoot(Context context) {
            super(context);
        }

        @Override
        public void getWindowVisibleDisplayFrame(Rect outRect) {
            outRect.set(0, 0, getWidth(), mVisibleHeight);
        }
    }

    private Context mContext;
    private FakeWindowRoot mRoot;
    private SoftKeyboardStateWatcher mWatcher;
    private final List<String> mCalls = new ArrayList<>();

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mRoot = new FakeWindowRoot(mContext);
        mWatcher = new SoftKeyboardStateWatcher(mRoot);
        mWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                mCalls.add("opened " + keyboardHeightInPx);
            }

            @Override
            public void onSoftKeyboardClosed() {
                mCalls.add("closed");
            }
        });
        mRoot.layout(0, 0, 1080, ROOT_HEIGHT);
    }

    /** One layout pass with hiddenPx of the root outside the visible frame. */
    private void layoutWithHidden(int hiddenPx) {
        mRoot.mVisibleHeight = ROOT_HEIGHT - hiddenPx;
        mRoot.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void watcherReportsOnlyOpenAndCloseTransitionsPastFifteenPercent() {
        // A navigation bar's worth hidden, and exactly 15%, are not a keyboard.
        layoutWithHidden(0);
        layoutWithHidden(126);
        layoutWithHidden(ROOT_HEIGHT * 15 / 100);
        assertEquals(new ArrayList<String>(), mCalls);
        assertFalse(mWatcher.isSoftKeyboardOpened());
        assertEquals(0, mWatcher.getLastSoftKeyboardHeightInPx());

        layoutWithHidden(ROOT_HEIGHT * 15 / 100 + 1);
        layoutWithHidden(800);
        // Open again at another height keeps the height current without a second call.
        layoutWithHidden(700);
        assertEquals(Arrays.asList("opened 301"), mCalls);
        assertTrue(mWatcher.isSoftKeyboardOpened());
        assertEquals(700, mWatcher.getLastSoftKeyboardHeightInPx());

        layoutWithHidden(126);
        layoutWithHidden(0);
        assertEquals(Arrays.asList("opened 301", "closed"), mCalls);
        assertFalse(mWatcher.isSoftKeyboardOpened());
        // The last open height outlives the close.
        assertEquals(700, mWatcher.getLastSoftKeyboardHeightInPx());

        layoutWithHidden(900);
        assertEquals(Arrays.asList("opened 301", "closed", "opened 900"), mCalls);
    }

    @Test
    public void watcherIgnoresLayoutsBeforeTheRootHasAHeight() {
        mRoot.layout(0, 0, 0, 0);
        mRoot.mVisibleHeight = -800;
        mRoot.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(new ArrayList<String>(), mCalls);
        assertFalse(mWatcher.isSoftKeyboardOpened());
    }

    @Test
    public void editTextHandsOneBackPressToItsListenerBeforeTheIme() {
        CustomEditText editText = new CustomEditText(mContext);
        final int[] backPresses = {0};
        editText.setOnBackKeyListener(new CustomEditText.BackKeyListener() {
            @Override
            public void onBackKeyListener() {
                backPresses[0]++;
            }
        });

        KeyEvent backDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent backUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

        // Both halves are consumed so the IME does not also act; the listener hears the release.
        assertTrue(editText.dispatchKeyEventPreIme(backDown));
        assertEquals(0, backPresses[0]);
        assertTrue(editText.dispatchKeyEventPreIme(backUp));
        assertEquals(1, backPresses[0]);

        // A press the system cancelled, and other keys, are not back presses.
        editText.dispatchKeyEventPreIme(KeyEvent.changeFlags(backUp, KeyEvent.FLAG_CANCELED));
        assertFalse(editText.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertEquals(1, backPresses[0]);

        // Without a listener the back key goes on to the IME.
        editText.setOnBackKeyListener(null);
        assertFalse(editText.dispatchKeyEventPreIme(backUp));
        assertEquals(1, backPresses[0]);
    }
}
