/*
 * Keeps a relationship list in memory (name, owner, list type and user ids), built from a JSON
 * object and mirrored in the local database. create builds one only for a non-null object, and
 * init allocates the user list and lookup map before update reads the name, owner and list id.
 * addUser and removeUser keep the list and the map in step: the map answers membership, the list
 * keeps order. A flag decides whether each change is also written to the database, and
 * removeAllUsers clears the database before memory.
 */
package com.syravel.sdk.core.models.relationships;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class FIZZRelationshipListImpl extends FIZZObject implements IFIZZRelationshipList
{
	/**
	 * Keys that update reads from a relationship-list JSON object.
	 */
	public static final String RL_NAME_KEY = "name";
	public static final String RL_OWNER_KEY = "listOwner";
	public static final String RL_LIST_ID_KEY = "listId";
	
	public static final String LD_USER_KEY = "userId";
	public static final String LD_LIST_ID_KEY = "listId";
	
	@SerializedName("name")
	private String mName;
	
	@SerializedName("ownerId")
	private String mOwnerId;
	
	@SerializedName("users")
	private List<String> mUsers;
	
	@SerializedName("listId")
	private FIZZDefines.FIZZRelationshipListType mListId;

	/**
	 * Maps each user id to itself, so addUser and removeUser test membership by hash instead of
	 * scanning mUsers.
	 */
	private transient HashMap<String, String> mUsersHashList;
	
	//*************************************************************
	// IFIZZRelationshipList interface implementation
	//*************************************************************
	public List<String> getUsers()
	{
		return mUsers;
	}

	public String getOwnerId()
	{
		return mOwnerId;
	}

	public String getName()
	{
		return mName;
	}

	public FIZZDefines.FIZZRelationshipListType getListId()
	{
		return mListId;
	}
	//**************************************************
	// Private methods
	//**************************************************
	private FIZZRelationshipListImpl(int iInternalFizzId) 
	{
		super(iInternalFizzId);
	}
	
	//**************************************************
	// Public methods
	//**************************************************
	public static FIZZRelationshipListImpl create(final JSONObject relationshipListsDict, int iInternalFizzId) 
	{
		FIZZRelationshipListImpl relationshipList = null;
		
		if( relationshipListsDict != null ) {
			relationshipList = new FIZZRelationshipListImpl(iInternalFizzId);
			relationshipList.init(relationshipListsDict);
		}
		return relationshipList;
	}
	
	protected void init(final JSONObject relationshipListsDict)
	{
		super.init();
		
		// With a copy-on-write list, code iterating getUsers sees a snapshot and never gets a
		// concurrent-modification error, but each add or remove copies the whole array.
		this.mUsers = new CopyOnWriteArrayList<String>();
		
		this.mUsersHashList = new HashMap<String, String>();
		
		update(relationshipListsDict);
	}
	
	protected boolean update(JSONObject joRelationshipList)
	{
		try
		{
			this.mName = FIZZUtil.parseKey(mClassName, joRelationshipList, RL_NAME_KEY, String.class);
			this.mOwnerId = FIZZUtil.parseKey(mClassName, joRelationshipList, RL_OWNER_KEY, String.class);
			// The list id is read as a string and parsed to an int; a non-numeric value throws, is
			// logged, and leaves the name and owner already set.
			this.mListId = FIZZDefines.FIZZRelationshipListType.getEnum( Integer.valueOf(FIZZUtil.parseKey(mClassName, joRelationshipList, RL_LIST_ID_KEY, String.class)) );
		}
		catch (Exception e)
		{
			FIZZLog.e(e);
		}

		// Returns true whether or not parsing succeeded.
		return true;
	}
	
	/**
	 * Copies only the name, list type and owner; the user ids are left as they are.
	 */
	public void update(IFIZZRelationshipList relationshipList)
	{
		this.mName = relationshipList.getName();
		
		this.mListId = relationshipList.getListId();
		
		this.mOwnerId = relationshipList.getOwnerId();
	}
	
	public void addUser(String userId, boolean blUpdateDataBase)
	{
		String fUserId = mUsersHashList.get(userId);
		
		// A duplicate id changes nothing and is not written to the database.
		if( fUserId == null )
		{
			this.mUsers.add(userId);
			
			this.mUsersHashList.put(userId, userId);
			
			if( blUpdateDataBase == true )
			{
				getFizzManager().getDBManager().addUserInRelationshipList(mListId, userId);
			}
		}
	}
	
	public void removeUser(String userId, boolean blUpdateDataBase)
	{
		String fUserId = mUsersHashList.get(userId);
		
		if( fUserId != null )
		{
			this.mUsers.remove(fUserId);
			
			this.mUsersHashList.remove(fUserId);
		}
		
		// The database removal runs even when the id was not in memory.
		if( blUpdateDataBase == true )
		{
			getFizzManager().getDBManager().removeUserFromRelationshipList(mListId, userId);
		}
	}
	
	public void removeAllUsers()
	{
		// Deletes all users from the LocalDatabase for the specified list
		getFizzManager().getDBManager().deleteAllRelationshipsFromList(this);
		
		clearList();
	}
	
	public void addAllUsers(List<String> users, boolean blUpdateDataBase)
	{
		for(String userId : users)
		{
			addUser(userId, blUpdateDataBase);
		}
	}
	
	public void clearList()
	{
		// The null checks let this run before init has allocated the collections.
		if( this.mUsers != null )
		{
			this.mUsers.clear();
		}
		
		if( this.mUsersHashList != null )
		{
			this.mUsersHashList.clear();
		}
	}
}
