package com.syravel.uicomponent.keyboard.helpers;

import java.util.HashMap;

public interface UnityKeyboardConstants {
	String EMPTY_STRING = "";
	String TRANSPARENT_COLOR = "";
	
	// reference UITextAutocorrectionType on iOS
	public enum UITextAutocorrectionType {
		UITextAutocorrectionTypeNo(0),
		UITextAutocorrectionTypeDefault(1); 
		private int mValue;
	    private static HashMap<Integer, UITextAutocorrectionType> map = new HashMap<Integer, UITextAutocorrectionType>();
	       
	    UITextAutocorrectionType(int value) {
	        mValue = value;
	    }
	    
	    public int getValue() {
			return mValue;
		}
	    
	    static {
	        for (UITextAutocorrectionType enumEntry : values()) {
	            map.put(enumEntry.mValue, enumEntry);
	        }
	    }
	 
	    public static UITextAutocorrectionType getEnum(int id) {
	    	UITextAutocorrectionType ret = map.get(id);
	    	if (ret == null) {
	    		ret = UITextAutocorrectionType.UITextAutocorrectionTypeDefault;
	    	}
	        return ret;
	    }

	}
	
	// reference UIKeyboardAppearance on iOS
	public enum UIKeyboardAppearance {
		UIKeyboardAppearanceDefault(0),
		UIKeyboardAppearanceAlert(1); 
		private int mValue;
	    private static HashMap<Integer, UIKeyboardAppearance> map = new HashMap<Integer, UIKeyboardAppearance>();
	       
	    UIKeyboardAppearance(int value) {
	        mValue = value;
	    }
	    
	    public int getValue() {
			return mValue;
		}
	    
	    static {
	        for (UIKeyboardAppearance enumEntry : values()) {
	            map.put(enumEntry.mValue, enumEntry);
	        }
	    }
	 
	    public static UIKeyboardAppearance getEnum(int id) {
	    	UIKeyboardAppearance ret = map.get(id);
	    	if (ret == null) {
	    		ret = UIKeyboardAppearance.UIKeyboardAppearanceDefault;
	    	}
	        return ret;
	    }

	}
	
	// reference iOS
	public enum UIKeyboardType {
	    UIKeyboardTypeDefault(0),              // Default type for the current input method.
	    UIKeyboardTypeASCIICapable(1),         // Displays a keyboard which can enter ASCII characters, non-ASCII keyboards remain active
	    UIKeyboardTypeNumbersAndPunctuation(2),// Numbers and assorted punctuation.
	    UIKeyboardTypeURL(3),                  // A type optimized for URL entry (shows . / .com prominently).
	    UIKeyboardTypeNumberPad(4),            // A number pad with locale-appropriate digits (0-9, ۰-۹, ०-९, etc.). Suitable for PIN entry.
	    UIKeyboardTypePhonePad(5),             // A phone pad (1-9, *, 0, #, with letters under the numbers).
	    UIKeyboardTypeNamePhonePad(6),         // A type optimized for entering a person's name or phone number.
	    UIKeyboardTypeEmailAddress(7);      
	    
	    private int mValue;
	    private static HashMap<Integer, UIKeyboardType> map = new HashMap<Integer, UIKeyboardType>();
	    
	    UIKeyboardType(int value) {
	        mValue = value;
	    }
	    
	    public int getValue() {
			return mValue;
		}

	    static {
	        for (UIKeyboardType enumEntry : values()) {
	            map.put(enumEntry.mValue, enumEntry);
	        }
	    }
	 
	    public static UIKeyboardType getEnum(int id) {
	    	UIKeyboardType ret = map.get(id);
	    	if (ret == null) {
	    		ret = UIKeyboardType.UIKeyboardTypeDefault;
	    	}
	        return ret;
	    }
	};

}
