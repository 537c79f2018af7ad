package com.syravel.uicomponent.keyboard.views;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that lets its owner see the back key while the soft keyboard is up. The IME would
 * otherwise take the back press to hide itself, and the dialog holding this field would never
 * learn of it.
 */
public class CustomEditText extends EditText {

    public interface BackKeyListener {
        void onBackKeyListener();
    }

    private BackKeyListener mBackKeyListener;

    public CustomEditText(Context context) {
        super(context);
    }

    /**
     * Null gives the back key back to the IME and the window.
     */
    public void setOnBackKeyListener(BackKeyListener listener) {
        mBackKeyListener = listener;
    }

    /**
     * Runs before the IME sees the key. With a listener set, both halves of a back press are
     * consumed, so neither the IME nor the dialog acts on it too, and the listener is told once,
     * on release (a press the system cancelled is not reported).
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mBackKeyListener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                mBackKeyListener.onBackKeyListener();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
