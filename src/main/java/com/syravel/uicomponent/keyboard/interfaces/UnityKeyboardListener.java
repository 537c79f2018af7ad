/*
 * Callbacks that report the keyboard opening with its height, closing, cancel, emoji taps and done
 * presses.
 */
package com.syravel.uicomponent.keyboard.interfaces;

public interface UnityKeyboardListener {
	
	public void onKeyboardOpen(float keyboardHeight);
	
	public void onKeyboardClose();
	
	public void onCancel(String text);
	
	public void onEmojiClicked();
	
	public void onDoneButtonPress(String text);
}
