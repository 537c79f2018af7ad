/*
 * Stores relationship lists in two tables. "FIZZRelationshipListType" holds one row per list: its
 * id, name and owner. "FIZZRelationshipDetail" holds membership rows that pair a list id with a
 * user id. List ids are always written and matched as String.valueOf of the list type's
 * getValue(), so a value of 2 is stored and compared as "2". Reads return rows straight from
 * fetchAllRecords with no conversion.
 */
package com.syravel.sdk.core.database;

import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.relationships.FIZZRelationshipListImpl;
import com.syravel.sdk.core.models.relationships.IFIZZRelationshipList;
import com.syravel.sdk.platform.FIZZContentValuePlatform;

import org.json.JSONArray;

class FIZZRelationshipDBHandler extends FIZZObject {

    private FIZZRelationshipDBHandler(int internalFizzId) {
        super(internalFizzId);
    }

    static FIZZRelationshipDBHandler create(int internalFizzId) {
        FIZZRelationshipDBHandler relationshipDBHandler = new FIZZRelationshipDBHandler(internalFizzId);
        relationshipDBHandler.init();
        return relationshipDBHandler;
    }

    @Override
    protected void init() {
    }

    JSONArray getAllRelationshipLists() {
        return getFizzManager().getDBManager().getFIZZDBHelper().
                fetchAllRecords("FIZZRelationshipListType");
    }

    /**
     * Inserts the list's row. The listId is converted to a string here in the same way as in
     * update and delete, so that the matches compare equal.
     */
    void saveRelationshipList(FIZZRelationshipListImpl fizzRelationshipList) {
        final FIZZContentValuePlatform fizzContentValuePlatform = new FIZZContentValuePlatform();
        fizzContentValuePlatform.put("listId",
                String.valueOf(fizzRelationshipList.getListId().getValue()));
        fizzContentValuePlatform.put("name", fizzRelationshipList.getName());
        fizzContentValuePlatform.put("listOwner", fizzRelationshipList.getOwnerId());
        getFizzManager().getDBManager().getFIZZDBHelper().insert(
                "FIZZRelationshipListType", fizzContentValuePlatform, null);
    }

    /**
     * Matches on listId and rewrites only the name and owner.
     */
    void updateRelationList(FIZZRelationshipListImpl fizzRelationshipList) {
        final FIZZContentValuePlatform fizzContentValuePlatform = new FIZZContentValuePlatform();
        fizzContentValuePlatform.put("name", fizzRelationshipList.getName());
        fizzContentValuePlatform.put("listOwner", fizzRelationshipList.getOwnerId());
        getFizzManager().getDBManager().getFIZZDBHelper().update("FIZZRelationshipListType",
                new String[]{"listId"},
                new String[]{String.valueOf(fizzRelationshipList.getListId().getValue())},
                fizzContentValuePlatform, null);
    }

    /**
     * Clears only the list table. Membership rows in "FIZZRelationshipDetail" stay until
     * deleteAllRelationships or deleteAllRelationshipsFromList removes them.
     */
    void removeAllRelationLists() {
        getFizzManager().getDBManager().getFIZZDBHelper().deleteAll("FIZZRelationshipListType");
    }

    /**
     * Returns the membership rows of every list together, unfiltered.
     */
    JSONArray getRelationshipDetails() {
        return getFizzManager().getDBManager().getFIZZDBHelper().fetchAllRecords(
                "FIZZRelationshipDetail");
    }

    /**
     * Inserts one list-user pair. No check for an existing pair is made here.
     */
    void addUserInRelationshipList(FIZZDefines.FIZZRelationshipListType listType, String userId) {
        final FIZZContentValuePlatform fizzContentValuePlatform =
                new FIZZContentValuePlatform();
        fizzContentValuePlatform.put("listId",
                String.valueOf(listType.getValue()));
        fizzContentValuePlatform.put("userId", userId);
        getFizzManager().getDBManager().getFIZZDBHelper().insert(
                "FIZZRelationshipDetail", fizzContentValuePlatform, null);
    }

    /**
     * Matches on both listId and userId, so the user's membership in other lists is kept.
     */
    void removeUserFromRelationshipList(FIZZDefines.FIZZRelationshipListType listType, String userId) {
        String[] colNames = new String[] {"listId", "userId"};
        String[] colValues = new String[] {String.valueOf(listType.getValue()), userId};
        getFizzManager().getDBManager().getFIZZDBHelper().delete("FIZZRelationshipDetail", colNames,
                colValues);
    }

    /**
     * Removes every membership row of this list but leaves the list's own row in
     * "FIZZRelationshipListType".
     */
    void deleteAllRelationshipsFromList(IFIZZRelationshipList fizzRelationshipList) {
        getFizzManager().getDBManager().getFIZZDBHelper().delete("FIZZRelationshipDetail",
                new String[]{"listId"},
                new String[] {String.valueOf(fizzRelationshipList.getListId().getValue())});
    }

    void deleteAllRelationships() {
        getFizzManager().getDBManager().getFIZZDBHelper().deleteAll("FIZZRelationshipDetail");
    }
}
