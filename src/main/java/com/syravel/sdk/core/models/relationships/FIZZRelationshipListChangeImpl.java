/*
 * Records which users were added to and removed from one relationship list. create is the only way
 * to build one, and it runs init, which sets the list type and starts both id lists empty;
 * userAdded and userRemoved need that init first. Each call appends an id only if that list does
 * not already hold it. The two lists are independent, so the same id can appear in both, and the
 * getters hand out the live lists.
 */
package com.syravel.sdk.core.models.relationships;

import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FIZZRelationshipListChangeImpl extends FIZZObject implements IFIZZRelationshipListChange
{
	@SerializedName("listId")
	private FIZZDefines.FIZZRelationshipListType mListId;
	
	@SerializedName("addedUsers")
    private ArrayList<String> mAddedUsers;
	
	@SerializedName("removedUsers")
    private ArrayList<String> mRemovedUsers;

	//*************************************************************
	// IFIZZRelationshipListChange interface implementation
	//*************************************************************
	public FIZZDefines.FIZZRelationshipListType getListId()
	{
		return mListId;
	}

	public ArrayList<String> getAddedUsers()
	{
		return mAddedUsers;
	}

	public ArrayList<String> getRemovedUsers()
	{
		return mRemovedUsers;
	}
	
	//**************************************************
	// Private methods
	//**************************************************
	private FIZZRelationshipListChangeImpl(int iInternalFizzId) 
	{
		super(iInternalFizzId);
	}
	
	//**************************************************
	// Public methods
	//**************************************************
	public static FIZZRelationshipListChangeImpl create(FIZZDefines.FIZZRelationshipListType listId, int iInternalFizzId) 
	{
		FIZZRelationshipListChangeImpl relationshipListChange = new FIZZRelationshipListChangeImpl(iInternalFizzId);
		relationshipListChange.init(listId);
		return relationshipListChange;
	}
	
	protected void init(FIZZDefines.FIZZRelationshipListType listId)
	{
		super.init();
		
		this.mListId = listId;
		
		this.mAddedUsers = new ArrayList<String>();
		this.mRemovedUsers = new ArrayList<String>();
	}
	    
	public void userAdded(String userId)
	{
		// The contains check is a linear scan, so recording n ids costs on the order of n squared
		// comparisons; a null id can be stored once.
		if( !this.mAddedUsers.contains(userId) )
		{
			this.mAddedUsers.add(userId);
		}
	}
	    
	public void userRemoved(String userId)
	{
		if( !this.mRemovedUsers.contains(userId) )
		{
			this.mRemovedUsers.add(userId);
		}
	}
}
