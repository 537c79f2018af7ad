/*
 * Holds the user profiles gathered by a user search, and the search request adds each one through
 * the package-private addSearchedUser. create runs init, which calls update to install a fresh
 * empty CopyOnWriteArrayList, so the list exists before any add. Calling update again drops
 * earlier results. getResult hands back that live list rather than a copy, so later adds show
 * through it.
 */
package com.syravel.sdk.core.requests.search;

import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.models.profile.IFIZZUserProfile;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FIZZUserSearchResultImpl extends FIZZObject implements IFIZZUserSearchResult {

    @SerializedName("userSearchList")
    private List<IFIZZUserProfile> mSearchedUserList = null;

    //region init

    private FIZZUserSearchResultImpl(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZUserSearchResultImpl create(int internalFizzId) {
        FIZZUserSearchResultImpl request = new FIZZUserSearchResultImpl(internalFizzId);

        request.init();

        return request;
    }

    @Override
    protected void init() {
        update();
    }

    public void update() {
        mSearchedUserList = new CopyOnWriteArrayList<IFIZZUserProfile>();
    }

    @Override
    public List<IFIZZUserProfile> getResult() {
        return mSearchedUserList;
    }

    //endregion
    void addSearchedUser(IFIZZUserProfile searchedUser) {
        mSearchedUserList.add(searchedUser);
    }
}
