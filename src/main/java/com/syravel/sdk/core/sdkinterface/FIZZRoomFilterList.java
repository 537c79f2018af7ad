/*
 * Holds an ordered list of room filters that starts empty in the private constructor and is filled
 * only through the create overloads, addFilter and removeFilter. getRoomFilterList hands out the
 * live list, so edits made through it change this object too.
 */
package com.syravel.sdk.core.sdkinterface;

import com.syravel.sdk.core.constants.FIZZDefines;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class FIZZRoomFilterList {

    private List<FIZZDefines.FIZZRoomFilter> mRoomFilterList;

    private FIZZRoomFilterList() {

        mRoomFilterList = new ArrayList<>();
    }

    public static FIZZRoomFilterList create(){

        FIZZRoomFilterList instance = new FIZZRoomFilterList();
        instance.init();
        return instance;
    }

    public static FIZZRoomFilterList create(FIZZDefines.FIZZRoomFilter... filters){

        FIZZRoomFilterList instance = new FIZZRoomFilterList();
        instance.init(filters);
        return instance;
    }

    private void init() {

    }

    private void init(FIZZDefines.FIZZRoomFilter... filters) {

        // Copies the varargs in order and keeps any duplicates, unlike addFilter, which skips a
        // filter already present.
        Collections.addAll(mRoomFilterList, filters);
    }

    public List<FIZZDefines.FIZZRoomFilter> getRoomFilterList() {
        return mRoomFilterList;
    }

    public void addFilter(FIZZDefines.FIZZRoomFilter filter){
        if(!mRoomFilterList.contains(filter)){
            mRoomFilterList.add(filter);
        }
    }

    public void removeFilter(FIZZDefines.FIZZRoomFilter filter){
        mRoomFilterList.remove(filter);
    }
}
