/*
 * Shows a full-screen, transparent dialog with a one-row text bar (text field, optional emoji
 * button, send button) pinned to the bottom, and reports input and soft-keyboard events to a
 * UnityKeyboardListener. The static showKeyboard overloads post to the main looper, which builds
 * and shows at most one instance, kept in a static field. onCreate builds the views, maps the
 * integer mode, flag and return-type codes to Android input types and IME options, then opens the
 * keyboard after a short delay. Each button, background tap or back key goes through
 * sendTestToUnity, which delivers the text after 100 ms and, for closing actions, hides the
 * keyboard and clears the static instance.
 */
package com.syravel.uicomponent.keyboard.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syravel.uicomponent.R;
import com.syravel.uicomponent.keyboard.helpers.SoftKeyboardStateWatcher;
import com.syravel.uicomponent.keyboard.helpers.Util;
import com.syravel.uicomponent.keyboard.interfaces.UnityKeyboardListener;
import com.syravel.uicomponent.keyboard.views.CustomEditText;

/**
 * The static editBoxDialog field and the static main-thread handler are shared by all calls, so
 * only one bar exists at a time and all view work runs on the UI thread.
 */
public class UnityEditBoxDialog extends Dialog{

    /**
     * Must be an Activity: the constructor casts the given context, so any other Context type
     * throws ClassCastException.
     */
    private Activity mContext;

    private LinearLayout mainLayout;

    private  RelativeLayout messageLayout;

    private CustomEditText mInputEditText;

    private static final Handler mhandlerObj = new Handler(Looper.getMainLooper());

    private int navigationBarHeight = 0;

    /**
     * Set only inside the posted runnable and cleared only in onDismiss, so a non-null value means
     * a dialog was created and not yet dismissed through that path.
     */
    private static UnityEditBoxDialog editBoxDialog = null;

    /**
     * Height in pixels of the text row, from Util.convertDipsToPixels for 58; it sizes all three
     * children and is added to the keyboard height reported to the listener.
     */
    private int layoutHeight;
    private ImageButton sendButton;

    private final String mMessage;
    private final String  mHintMessage;

    private final int mInputMode;
    private final int mInputFlag;
    private final int mReturnType;
    private int  mMaxLength;
    // InputMode values
    private final int kEditBoxInputModeAny = 0;
    private final int kEditBoxInputModeEmailAddr = 1;
    private final int kEditBoxInputModeNumeric = 2;
    private final int kEditBoxInputModePhoneNumber = 3;
    private final int kEditBoxInputModeUrl = 4;
    private final int kEditBoxInputModeDecimal = 5;
    private final int kEditBoxInputModeSingleLine = 6;

    // InputFlag values
    private final int kEditBoxInputFlagPassword = 0;
    private final int kEditBoxInputFlagSensitive = 1;
    private final int kEditBoxInputFlagInitialCapsWord = 2;
    private final int kEditBoxInputFlagInitialCapsSentence = 3;
    private final int kEditBoxInputFlagInitialCapsAllCharacters = 4;

    // ReturnType values
    private final int kKeyboardReturnTypeDefault = 0;
    private final int kKeyboardReturnTypeDone = 1;
    private final int kKeyboardReturnTypeSend = 2;
    private final int kKeyboardReturnTypeSearch = 3;
    private final int kKeyboardReturnTypeGo = 4;

    /**
     * Start at 0, so an unknown mode or flag code leaves that part of the input type empty.
     */
    private int mInputModeContraints;
    private int mInputFlagConstraints;

    /**
     * Only assigned here, so the multi-line flag is ORed into every input mode, including the
     * single-line one.
     */
    private boolean mIsMultiline = true;
    private ImageButton emojiButton;
    private SoftKeyboardStateWatcher softKeyboardStateWatcher;
    private UnityKeyboardListener listener;
    private boolean isEmogiIcon=false;

    private SoftKeyboardStateWatcher.SoftKeyboardStateListener mSoftKeyboardStateWatcher =
            new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {

                @Override
                public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                    if(listener!=null) {
                        // Reports the total height the bar occupies, not just the keyboard; for
                        // example a keyboard of 800 px, a row of 116 px and a navigation bar of 96
                        // px give 1012.
                        listener.onKeyboardOpen(keyboardHeightInPx + layoutHeight + navigationBarHeight);
                    }
                }

                @Override
                public void onSoftKeyboardClosed() {
                    if(listener!=null)
                        listener.onKeyboardClose();
                }
            };

    /**
     * Defaults used here and in the next overload: mode 6 (single line), flag 3 (capitalise
     * sentences), return type 1 (Done) and a 165-character limit; this one hides the emoji button.
     */
    public static void showKeyboard(final Context context, final String text, final String hintText,UnityKeyboardListener listener){
        myShowKeyboard(context ,text ,hintText , 6 ,3,1,165,false,listener);
    }

    public static void showKeyboard(final Context context, final String text, final String hintText, boolean isEmogiIconEnablr, UnityKeyboardListener listener){
        myShowKeyboard(context ,text ,hintText , 6 ,3,1,165,isEmogiIconEnablr,listener);
    }


    /**
     * Full-control variant; the emoji button is always hidden here.
     */
    public static void showKeyboard(final Context context, final String text, final String hintText,
                                    final int inputMode, final int inputFlag , final int returnType ,
                                    final int length,UnityKeyboardListener listener) {


        myShowKeyboard(context, text, hintText, inputMode, inputFlag, returnType, length,false,listener);

    }

    private static void myShowKeyboard(final Context context, final String text, final String hintText,
                                       final int inputMode, final int inputFlag , final int returnType ,
                                       final int length,final boolean isEmogiIconEnable,final UnityKeyboardListener listener) {


        // A call made while a dialog is showing is ignored, and its text, hint and listener are
        // dropped. The check is repeated on the UI thread before the dialog is created.
        if(editBoxDialog==null || !editBoxDialog.isShowing()) {

            // Posting lets callers on any thread use this, since the dialog must be created and
            // shown on the main looper.
            mhandlerObj.post(new Runnable() {
                @Override
                public void run() {
                    if(editBoxDialog==null || !editBoxDialog.isShowing()) {
                        editBoxDialog = new UnityEditBoxDialog(context, text, hintText, inputMode, inputFlag, returnType, length,isEmogiIconEnable,listener);
                        editBoxDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Returns null before the first post runs and after a closing action has finished.
     */
    public static UnityEditBoxDialog getKeyboardInstance(){
        return editBoxDialog;
    }

    private UnityEditBoxDialog(Context context,String text, String hintText,final int inputMode, final int inputFlag,
                               final int returnType,final int length,boolean isEmogiIconEnabled,UnityKeyboardListener listener) {
        // The translucent full-screen theme lets the game stay visible behind the bar and makes
        // the whole screen the dialog's touch area.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.listener = listener;
        mContext = (Activity) context;
        mMessage = text;
        mHintMessage = hintText;
        mInputMode = inputMode;
        mInputFlag = inputFlag;
        mReturnType = returnType;
        mMaxLength = length;
        isEmogiIcon = isEmogiIconEnabled;
    }

    /**
     * Order matters here: the edit text must exist before setTextAppearance, view ids must exist
     * before the LEFT_OF rules, and the input type is finished before the delayed focus and
     * keyboard open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutHeight = Util.convertDipsToPixels(mContext, 58f);
        // Only the y component is used, as the navigation bar height added to keyboard reports.
        navigationBarHeight = Util.getNavigationBarSize(mContext).y;

        mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity with a MATCH_PARENT content view keeps the bar at the screen bottom; the
        // empty area above it belongs to mainLayout and receives its click listener.
        mainLayout.setGravity(Gravity.BOTTOM);
        messageLayout = new RelativeLayout(getContext());
        messageLayout.setBackgroundColor(
                mContext.getResources().getColor(android.R.color.white));

        sendButton = new android.widget.ImageButton(getContext());
        // The ids are needed because the emoji and edit-text rules position relative to sibling
        // ids.
        Util.generateViewId(sendButton);
        sendButton.setImageResource(R.drawable.sendbutton);
        sendButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        sendButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        RelativeLayout.LayoutParams sendBtnParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, layoutHeight);
        sendBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);



        // ImageButton
        emojiButton = new android.widget.ImageButton(getContext());
        Util.generateViewId(emojiButton);
        emojiButton.setImageResource(R.drawable.fizz_smiley);
        emojiButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        emojiButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        RelativeLayout.LayoutParams emogiBtnParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, layoutHeight);
        // When this button is GONE, RelativeLayout follows a gone anchor's own rule, so the edit
        // text lines up left of the send button instead.
        emogiBtnParams.addRule(RelativeLayout.LEFT_OF, sendButton.getId());

        // Edit text
        mInputEditText = new CustomEditText(getContext());
        mInputEditText.setBackgroundDrawable(null);
        mInputEditText.setBackgroundColor(Color.parseColor("#00ffffff"));
        // This calls the dialog's own setTextAppearance, which works on mInputEditText, so it can
        // only run after the field is created; the black text color set next overrides the
        // appearance's color.
        setTextAppearance(mContext, android.R.style.TextAppearance_Medium);
        mInputEditText.setTextColor(Color.BLACK);

        RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
        editTextParams.addRule(RelativeLayout.LEFT_OF, emojiButton.getId());



        // Combine
        messageLayout.addView(sendButton, sendBtnParams);
        messageLayout.addView(emojiButton, emogiBtnParams);
        messageLayout.addView(mInputEditText, editTextParams);


        // Add to main layer
        mainLayout.addView(messageLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // set entire view layout
        setContentView(mainLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // set listeners
        sendButton.setOnClickListener(mDoneButtonPressClickListener);
        // A tap anywhere outside the bar cancels and dismisses through this listener.
        mainLayout.setOnClickListener(mMainLayoutClickListener);

        mInputEditText.setOnBackKeyListener(backKeyListener);
        emojiButton.setOnClickListener(mEmojiButtonClickListener);

        if(isEmogiIcon){
            emojiButton.setVisibility(View.VISIBLE);
        }else{
            emojiButton.setVisibility(View.GONE);
        }



        // The watcher observes mainLayout, which ADJUST_RESIZE below shrinks when the keyboard
        // appears; its callbacks go to mSoftKeyboardStateWatcher.
        softKeyboardStateWatcher = new SoftKeyboardStateWatcher(mainLayout);
        softKeyboardStateWatcher.addSoftKeyboardStateListener(mSoftKeyboardStateWatcher);

        getLayoutInflater().cloneInContext(getContext());

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Resizing the window, not panning it, keeps the bottom bar right above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mInputEditText.setText(mMessage);
        mInputEditText.setHint(mHintMessage);


        // Set InputMode and InputFlag
        int oldImeOptions = mInputEditText.getImeOptions();
        // Set InputFlag
        mInputEditText.setImeOptions(oldImeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Captured after NO_EXTRACT_UI was added, so every return-type branch below keeps the
        // full-screen extract editor disabled.
        oldImeOptions = mInputEditText.getImeOptions();
        // For example mode 4 gives TYPE_CLASS_TEXT with the URI variation, and the multi-line step
        // below then adds TYPE_TEXT_FLAG_MULTI_LINE.
        switch (mInputMode) {
            case kEditBoxInputModeAny:
                mInputModeContraints = InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                break;
            case kEditBoxInputModeEmailAddr:
                mInputModeContraints = InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            case kEditBoxInputModeNumeric:
                mInputModeContraints = InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;
            case kEditBoxInputModePhoneNumber:
                mInputModeContraints = InputType.TYPE_CLASS_PHONE;
                break;
            case kEditBoxInputModeUrl:
                mInputModeContraints = InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_URI;
                break;
            case kEditBoxInputModeDecimal:
                mInputModeContraints = InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;
            case kEditBoxInputModeSingleLine:
                mInputModeContraints = InputType.TYPE_CLASS_TEXT;
                break;
            default:
                break;
        }

        if(mIsMultiline) {
            mInputModeContraints = mInputModeContraints | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        }

        // On the first onCreate the flag constraints are still 0 here, so only the mode bits are
        // applied; the call after the next switch applies both.
        mInputEditText.setInputType(mInputModeContraints | mInputFlagConstraints);
        // Each flag is ORed onto the mode bits; the password case also sets TYPE_CLASS_TEXT, and
        // case 4 reaches default, which does nothing more.
        switch (mInputFlag) {
            case kEditBoxInputFlagPassword:
                mInputFlagConstraints = InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case kEditBoxInputFlagSensitive:
                mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                break;
            case kEditBoxInputFlagInitialCapsWord:
                mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
                break;
            case kEditBoxInputFlagInitialCapsSentence:
                mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                break;
            case kEditBoxInputFlagInitialCapsAllCharacters:
                mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
            default:
                break;
        }

        // With the showKeyboard defaults this is TYPE_CLASS_TEXT, multi-line and cap-sentences
        // combined.
        mInputEditText.setInputType(mInputModeContraints | mInputFlagConstraints);

        // Set ReturnType
        switch (mReturnType) {
            // Codes 0 and any unlisted value both request IME_ACTION_NONE.
            case kKeyboardReturnTypeDefault:
                mInputEditText.setImeOptions(oldImeOptions |
                        EditorInfo.IME_ACTION_NONE);
                break;
            case kKeyboardReturnTypeDone:
                mInputEditText.setImeOptions(oldImeOptions |
                        EditorInfo.IME_ACTION_DONE);
                break;
            case kKeyboardReturnTypeSend:
                mInputEditText.setImeOptions(oldImeOptions |
                        EditorInfo.IME_ACTION_SEND);
                break;
            case kKeyboardReturnTypeSearch:
                mInputEditText.setImeOptions(oldImeOptions |
                        EditorInfo.IME_ACTION_SEARCH);
                break;
            case kKeyboardReturnTypeGo:
                mInputEditText.setImeOptions(oldImeOptions |
                        EditorInfo.IME_ACTION_GO);
                break;
            default:
                mInputEditText.setImeOptions(oldImeOptions |
                        EditorInfo.IME_ACTION_NONE);
                break;
        }


        // Limit the text length
        if (mMaxLength > 0) {
            // Only a positive length installs the filter; 0 or negative leaves the length
            // unlimited.
            mInputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxLength) });
        }

        // time delay to open keyboard
        mhandlerObj.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on a later message than show(), so the field is in the shown window when it
                // takes focus; the cursor goes to the end of the preset text before the keyboard
                // opens.
                mInputEditText.requestFocus();
                mInputEditText.setSelection(mInputEditText.length());
                openKeyboard();
            }
        }, 50);
    }


    /**
     * Dismisses the shared instance rather than this, then clears the field so the next
     * showKeyboard call can create a new dialog.
     */
    private void onDismiss(){
        Log.d("Robin", "onDismiss");
        if(editBoxDialog!=null)
            editBoxDialog.dismiss();
        editBoxDialog = null;
    }

    /**
     * Sends the input text to the keyboard listener
     * @param isDismiss : if the dialog is dismissed
     * @param isCanceled : if the input is canceled instead of confirmed
     * @param isEmojiClicked : if the dialog is dismissed because the emoji button was clicked
     */
    private void sendTestToUnity(final boolean isDismiss, final boolean isCanceled , final boolean isEmojiClicked) {
        // The 100 ms delay runs on the main looper; the text is read before resetInputField so the
        // listener gets what was typed, and the field is empty afterwards.
        mhandlerObj.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Done sends onDoneButtonPress and leaves the dialog open; every other path in
                // this file reports onCancel with the current text.
                if (!isCanceled) {

                    listener.onDoneButtonPress(getInputFieldText());
                } else {
                    listener.onCancel(getInputFieldText());
                }
                resetInputField();
                if (isDismiss) {
                    // The keyboard is hidden before onDismiss because hideSoftInputFromWindow uses
                    // the edit text's window token, which belongs to the still-attached dialog.
                    closeKeyboard();
                    listener.onKeyboardClose();
                    // onEmojiClicked comes after onKeyboardClose, so the listener sees the bar
                    // closed before handling the emoji request.
                    if(isEmojiClicked){
                        listener.onEmojiClicked();
                    }
                    onDismiss();
                }
            }
        }, 100);
    }



    /**
     * Asks the input method manager to show the keyboard for the edit text with no extra flags; it
     * is called from the delayed runnable once the field has focus.
     */
    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEditText, 0);
    }

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInputEditText.getWindowToken(), 0);
    }

    /**
     * Cancels with the current text, dismisses, then signals the emoji request to the listener.
     */
    private View.OnClickListener mEmojiButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendTestToUnity(true, true , true);
        }
    };


    /**
     * Sends the text without dismissing, so the bar stays up for the next message with an emptied
     * field.
     */
    private View.OnClickListener mDoneButtonPressClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            sendTestToUnity(false,false,false);
        }
    };
    /**
     * Closes the dialog if user clicks the background areas
     */
    private View.OnClickListener mMainLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            sendTestToUnity(true, true , false);
        }
    };


    /**
     * Closes the dialog when the back key is pressed
     */
    private CustomEditText.BackKeyListener backKeyListener = new CustomEditText.BackKeyListener() {
        @Override
        public void onBackKeyListener() {
            sendTestToUnity(true, true , false);
        }
    };





    /**
     * API 21 and above filters the existing background in SRC_IN mode; older versions wrap it with
     * DrawableCompat, tint it and set the unwrapped drawable back.
     */
    private void applyColorTint(ImageButton sendButton, int color) {
        if(Build.VERSION.SDK_INT >= 21) {
            sendButton.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }else{
            Drawable wrapDrawable = DrawableCompat.wrap(sendButton.getBackground());
            DrawableCompat.setTint(wrapDrawable, color);
            sendButton.setBackgroundDrawable(DrawableCompat.unwrap(wrapDrawable));
        }
    }

    private String getInputFieldText() {
        return mInputEditText.getText().toString();
    }

    private void resetInputField() {
        mInputEditText.setText("");
    }





    public String getText(){
        return getInputFieldText();
    }

    /**
     * softKeyboardStateWatcher is created in onCreate, so this and isKeyboardOpen need the dialog
     * to have been shown; the value is whatever the watcher last recorded.
     */
    public float getHeight(){
        return  softKeyboardStateWatcher.getLastSoftKeyboardHeightInPx();
    }

    public boolean isKeyboardOpen(){
        return softKeyboardStateWatcher.isSoftKeyboardOpened();
    }

    /**
     * Checks the static instance, not this object, so it turns true only after onDismiss has run
     * at the end of a closing action.
     */
    public boolean isKeyboardClosed(){
        return editBoxDialog == null;
    }

    /**
     * Behaves like the back key: cancel with the current text, then close and dismiss after the
     * 100 ms delay.
     */
    public void hideKeyboard(){
        Log.d("Robin" ,"hideKeyboard()");
        sendTestToUnity(true,true,false);

    }

    /**
     * Asset names are resolved through Util.getDrawableFromAssets; on Jelly Bean and later an
     * empty or null main background makes the bar transparent, while older versions keep the
     * current background.
     */
    public void setMessageLayoutGraphics(String mainLayoutBg , String editTextBg , String doneButtonBg){

        if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.JELLY_BEAN) {

            if (mainLayoutBg != null && !mainLayoutBg.isEmpty()) {
                messageLayout.setBackground(Util.getDrawableFromAssets(mContext, mainLayoutBg));
            } else {
                messageLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
            if (editTextBg != null && !editTextBg.isEmpty()) {
                mInputEditText.setBackground(Util.getDrawableFromAssets(mContext, editTextBg));
            }
        }else{
            if (mainLayoutBg != null && !mainLayoutBg.isEmpty()) {
                messageLayout.setBackgroundDrawable(Util.getDrawableFromAssets(mContext, mainLayoutBg));
            }
            if (editTextBg != null && !editTextBg.isEmpty()) {
                mInputEditText.setBackgroundDrawable(Util.getDrawableFromAssets(mContext, editTextBg));
            }
        }

        // The button background stays transparent so only the image drawable is visible.
        sendButton.setBackgroundColor(Color.parseColor("#00ffffff"));

        Log.d("Filename" , String.valueOf(doneButtonBg));

        // doneButtonBg is passed on even when null or empty; if no drawable comes back, the
        // current send image is kept and the miss is logged.
        Drawable drawable = Util.getDrawableFromAssets(mContext, doneButtonBg);
        if(drawable!=null) {
            this.sendButton.setImageDrawable(drawable);
        }else{
            Log.d("Error" , "Drawable not found");
        }
    }



    /**
     * Picks the deprecated context-taking overload below API 23 and the resource-only overload
     * from API 23 on.
     */
    public void setTextAppearance(Context context, int resId){

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            mInputEditText.setTextAppearance(context , resId);
        }
        else {
            mInputEditText.setTextAppearance(resId);
        }

    }

}
