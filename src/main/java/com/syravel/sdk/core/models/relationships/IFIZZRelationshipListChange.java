/*
 * Read-only view of changes to one relationship list: its type and the ids added and removed.
 */
package com.syravel.sdk.core.models.relationships;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;

import java.util.ArrayList;

public interface IFIZZRelationshipListChange extends IFIZZObject
{
	public FIZZDefines.FIZZRelationshipListType getListId();
	public ArrayList<String> getAddedUsers();
	public ArrayList<String> getRemovedUsers();
}
