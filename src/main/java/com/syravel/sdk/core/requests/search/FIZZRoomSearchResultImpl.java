/*
 * Holds the rooms gathered by a room search in a list that the search request fills one entry at a
 * time through the package-private addSearchedRoom. create runs init, which calls update to
 * install a fresh empty CopyOnWriteArrayList, so the list exists before any add. Calling update
 * again drops earlier entries. getResult returns that same list, not a copy.
 */
package com.syravel.sdk.core.requests.search;

import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.models.room.IFIZZSearchedRoom;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FIZZRoomSearchResultImpl extends FIZZObject implements IFIZZRoomSearchResult {

    @SerializedName("roomSearchList")
    private List<IFIZZSearchedRoom> mSearchedRoomList = null;

    private FIZZRoomSearchResultImpl(int internalFizzId) {
        super(internalFizzId);
    }

    @Override
    public List<IFIZZSearchedRoom> getResult() {
        return mSearchedRoomList;
    }

    //region init

    public static FIZZRoomSearchResultImpl create(int internalFizzId) {
        FIZZRoomSearchResultImpl request = new FIZZRoomSearchResultImpl(internalFizzId);

        request.init();

        return request;
    }

    @Override
    protected void init() {
        //Default
        update();
    }

    public void update() {
        mSearchedRoomList = new CopyOnWriteArrayList<IFIZZSearchedRoom>();
    }

    //endregion

    void addSearchedRoom(IFIZZSearchedRoom searchedUser) {
        mSearchedRoomList.add(searchedUser);
    }
}
