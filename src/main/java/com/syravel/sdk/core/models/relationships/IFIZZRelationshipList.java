/*
 * Read-only view of a relationship list: its user ids, owner id, name and list type.
 */
package com.syravel.sdk.core.models.relationships;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;

import java.util.List;

public interface IFIZZRelationshipList extends IFIZZObject
{
	public List<String> getUsers();
	public String getOwnerId();
	public String getName();
	public FIZZDefines.FIZZRelationshipListType getListId();
}
