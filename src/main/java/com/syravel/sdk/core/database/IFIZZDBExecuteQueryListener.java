/*
 * Callback that receives a row count from database helper operations such as updateBatch.
 */
package com.syravel.sdk.core.database;

public interface IFIZZDBExecuteQueryListener {

    void onResult(long numRows);
}
