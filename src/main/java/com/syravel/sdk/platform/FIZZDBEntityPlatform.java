/*
 * Describes one database operation as a plain data holder. create sets the table name, content
 * values and entity type. Optional setters add search keys and values, a where clause with its
 * arguments, and a listener for the query result. Other code reads these back through the getters;
 * nothing here runs a query or checks that the fields are consistent.
 */
package com.syravel.sdk.platform;

import android.content.ContentValues;

import com.syravel.sdk.core.database.FIZZDBConstants;
import com.syravel.sdk.core.database.IFIZZDBExecuteQueryListener;

public class FIZZDBEntityPlatform {
    private ContentValues mContentValues;
    private String[] mSearchKeys;
    private String[] mSearchValues;
    private String mTableName;
    private String mWhereClause;
    private String[] mWhereClauseArgs;
    private FIZZDBConstants.FIZZDBEntityType mEntityType;
    private IFIZZDBExecuteQueryListener mQueryListener;

    public static FIZZDBEntityPlatform create(String tableName, ContentValues contentValue, FIZZDBConstants.FIZZDBEntityType entityType) {
        FIZZDBEntityPlatform entity = new FIZZDBEntityPlatform();
        entity.init(tableName, contentValue, entityType);

        return entity;

    }

    public void init(String tableName, ContentValues contentValue, FIZZDBConstants.FIZZDBEntityType entityType) {
        mTableName = tableName;
        mContentValues = contentValue;
        mEntityType = entityType;
    }

    /**
     * Both arrays are stored by reference with no length check, so pairing keys and values by
     * index is up to whoever reads them.
     */
    public void setSearchKeyAndValue(String[] searchKeys, String[] searchValues) {
        mSearchKeys = searchKeys;
        mSearchValues = searchValues;
    }

    /**
     * whereClauseValue becomes the where clause arguments; any field not set stays null.
     */
    public void setWhereClauseAndValue(String whereClause, String[] whereClauseValue) {
        mWhereClause = whereClause;
        mWhereClauseArgs = whereClauseValue;
    }

    public IFIZZDBExecuteQueryListener getQueryListener() {
        return mQueryListener;
    }

    public void setQueryListener(IFIZZDBExecuteQueryListener queryListener) {
        mQueryListener = queryListener;
    }

    public String getTableName() {
        return mTableName;
    }

    public ContentValues getContentValues() {
        return mContentValues;
    }

    public FIZZDBConstants.FIZZDBEntityType getEntityType() {
        return mEntityType;
    }

    public String[] getSearchKeys() {
        return mSearchKeys;
    }

    public String[] getSearchValues() {
        return mSearchValues;
    }

    public String getWhereClause() {
        return mWhereClause;
    }

    public String[] getWhereClauseArgs() {
        return mWhereClauseArgs;
    }
}
