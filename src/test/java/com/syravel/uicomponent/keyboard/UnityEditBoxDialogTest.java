package com.syravel.uicomponent.keyboard;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import com.syravel.example.AndroidIme;
import com.syravel.uicomponent.R;
import com.syravel.uicomponent.keyboard.dialogs.UnityEditBoxDialog;
import com.syravel.uicomponent.keyboard.interfaces.UnityKeyboardListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat input box Unity opens, driven as a user would: its placeholder buttons, typing, send,
 * emoji and back, the keyboard's open height, a second showKeyboard ignored, the app's own art
 * and hideKeyboard. The keyboard is AndroidIme, the example host's stand-in for Android's IME.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidIme.ShadowImeLinearLayout.class)
public class UnityEditBoxDialogTest {

    /** The keyboard plus the 58dp bar (58px at Robolectric's mdpi), with no navigation bar. */
    private static final String OPEN = "open " + (AndroidIme.IME_HEIGHT_PX + 58);

    private final List<String> mCalls = new ArrayList<>();
    private final UnityKeyboardListener mListener = new UnityKeyboardListener() {
        public void onKeyboardOpen(float keyboardHeight) { mCalls.add("open " + (int) keyboardHeight); }
        public void onKeyboardClose() { mCalls.add("close"); }
        public void onCancel(String text) { mCalls.add("cancel " + text); }
        public void onEmojiClicked() { mCalls.add("emoji"); }
        public void onDoneButtonPress(String text) { mCalls.add("done " + text); }
    };

    @Test
    public void inputBoxSendsTypedTextThroughItsButtonsAndBackKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidIme.install(activity);
        UnityEditBoxDialog dialog = show(activity, "Hello");
        assertEquals(asList(OPEN), mCalls);

        UnityEditBoxDialog.showKeyboard(activity, "other", "other", mListener);
        idle();
        assertSame(dialog, UnityEditBoxDialog.getKeyboardInstance());
        assertEquals("Hello", dialog.getText());

        // Right to left: send with the sendbutton art, emoji with fizz_smiley.
        List<ImageButton> buttons = buttons(dialog);
        assertEquals(R.drawable.sendbutton, shadowOf(buttons.get(0).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.fizz_smiley, shadowOf(buttons.get(1).getDrawable()).getCreatedFromResId());
        // The art is 48dp wide, so the text field keeps at least half of the bar.
        View field = dialog.getCurrentFocus();
        assertTrue(field.getWidth() * 2 >= ((View) field.getParent()).getWidth());

        // Send passes the text on and keeps the box open, emptied; emoji cancels and closes it.
        type(dialog, " world");
        buttons.get(0).performClick();
        idle();
        assertTrue(dialog.isShowing());
        type(dialog, ":)");
        buttons.get(1).performClick();
        idle();
        assertEquals(asList(OPEN, "done Hello world", "cancel :)", "close", "emoji"), mCalls);
        assertFalse(dialog.isShowing());
        assertNull(UnityEditBoxDialog.getKeyboardInstance());

        mCalls.clear();
        dialog = show(activity, "Bye");
        View window = dialog.getWindow().getDecorView();
        assertTrue(window.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(window.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        idle();
        assertEquals(asList(OPEN, "cancel Bye", "close"), mCalls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void appArtFromAssetsReplacesTheSendImageAndHideKeyboardCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityEditBoxDialog dialog = show(activity, "draft");
        ImageButton send = buttons(dialog).get(0);

        // examples/assets/keyboard: bar.png 32x8, send.png 40x20; a missing asset changes nothing.
        dialog.setMessageLayoutGraphics("keyboard/bar.png", "keyboard/field.png", "keyboard/send.png");
        dialog.setMessageLayoutGraphics("keyboard/bar.png", "", "keyboard/missing.png");
        assertEquals(32, ((View) send.getParent()).getBackground().getIntrinsicWidth());
        assertEquals(40, send.getDrawable().getIntrinsicWidth());

        dialog.hideKeyboard();
        idle();
        assertEquals(asList("cancel draft", "close"), mCalls);
        assertFalse(dialog.isShowing());
    }

    private UnityEditBoxDialog show(Activity activity, String text) {
        UnityEditBoxDialog.showKeyboard(activity, text, "Say something", true, mListener);
        idle();
        return UnityEditBoxDialog.getKeyboardInstance();
    }

    /** What a keyboard does with typed text: commits it through the focused field's connection. */
    private static void type(UnityEditBoxDialog dialog, String text) {
        dialog.getCurrentFocus().onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    /** The shown buttons of the bar, right to left. */
    private static List<ImageButton> buttons(UnityEditBoxDialog dialog) {
        List<ImageButton> buttons = new ArrayList<>();
        ViewGroup bar = (ViewGroup) dialog.getCurrentFocus().getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton && bar.getChildAt(i).isShown()) {
                buttons.add((ImageButton) bar.getChildAt(i));
            }
        }
        buttons.sort((a, b) -> b.getLeft() - a.getLeft());
        return buttons;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
