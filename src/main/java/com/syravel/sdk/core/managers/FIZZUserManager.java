package com.syravel.sdk.core.managers;

import java.util.HashMap;

/**
 * This singleton class manages multiple fizz managers
 */

public class FIZZUserManager {

	private static FIZZUserManager mInstance = null;
	private HashMap<String, FIZZManager> mFizzManagerHash = null;
	private int mTotalUsers = 0;

	private FIZZUserManager() {
        init();
	}

	/**
	 * @return FIZZUserManager Instance of the singleton class
	 */
	public static FIZZUserManager getInstance() {
		if (mInstance == null) {
			mInstance = new FIZZUserManager();
		}
		return mInstance;
	}

	/**
	 * Initialize with default values
	 */
	private void init() {
        mTotalUsers = 0;
		mFizzManagerHash = new HashMap<>();
	}

    /**
     * Returns fizzManager instance using FIZZ Id
     *
     * @param internalFizzId internal Id used
     * @return FIZZManager instance of the fizzId
     */
	public FIZZManager getFizzManagerForUser(int internalFizzId) {
        String internalFizzIdKey = Integer.toString(internalFizzId);
		return mFizzManagerHash.get(internalFizzIdKey);
	}

    /**
     * Creates a new instance for fizzManager and internalFizzId is incremented by 1 every time new instance of fizzManager is created
     *
     * @return new FIZZManager instance
     */
	public FIZZManager createFizzManagerForUser() {
		// Automatic ids start at 1 and rise by one per created manager.
		mTotalUsers++;
		int newInternalFizzId = mTotalUsers;
		String newInternalFizzIdKey = Integer.toString(newInternalFizzId);
		FIZZManager manager = new FIZZManager(newInternalFizzId);
		mFizzManagerHash.put(newInternalFizzIdKey, manager);
        // The manager is stored before init, so lookups by its id succeed during init.
        manager.init();

		return manager;
	}

    /**
     * Creates a new instance for fizzManager with given internalFizzId
     *
     * @param internalFizzId
     * @return new FIZZManager instance
     */
    public FIZZManager createFizzManagerForUser(int internalFizzId) {
        // The counter also rises for an explicit id. After explicit id 7 on a fresh instance, the
        // next automatic id is 2. Reusing an existing id replaces the stored manager.
        mTotalUsers++;
        String newInternalFizzIdKey = Integer.toString(internalFizzId);
        FIZZManager manager = new FIZZManager(internalFizzId);
        mFizzManagerHash.put(newInternalFizzIdKey, manager);
        manager.init();

        return manager;
    }

    /**
     * Removes the reference of fizzManager instance with given internalFizzId
     *
     * @param internalFizzId
     */
	public void removeFizzManagerForUser(int internalFizzId) {
        String internalFizzIdKey = Integer.toString(internalFizzId);
		// The counter is not lowered, so automatic ids are never handed out twice.
		mFizzManagerHash.remove(internalFizzIdKey);
	}
}
