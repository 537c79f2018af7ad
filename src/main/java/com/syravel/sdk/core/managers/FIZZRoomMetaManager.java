/*
 * Handles the "onRoomSubscribe" socket event. Once registered, the event reaches onRoomSubscribe
 * through onSocketEvent. That method does one of three things: it fetches one room's metadata, it
 * fetches metadata for each listed room the room manager doesn't claim as transient, or, when no
 * room ids arrive, it starts the relationships fetch, which on success continues into the activity
 * log change-set fetch. Each metadata reply becomes a room with its members and the user's role
 * and status, is stored through the room manager and the database, then goes back to the room
 * manager for subscribe notifications and cached actions. activateRooms enables joined
 * non-transient rooms and starts history fetching for history-dirty ones.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.models.room.FIZZRoomMemberImpl;
import com.syravel.sdk.core.models.room.FIZZRoomMetaImpl;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.models.room.IFIZZRoomMember;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.sdkinterface.FIZZErrorAck;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.socket.FIZZSocketEventNotificationManager;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZRoomMetaManager extends FIZZObject implements IFIZZManager, FIZZSocketEventNotificationManager.IFIZZSocketEventObserver
{

	private FIZZRoomMetaManager(int internalFizzId) {
		super(internalFizzId);
	}

	/**
	 * The constructor is private, so instances come only from here, always with init already run.
	 */
	public static FIZZRoomMetaManager create(int internalFizzId)
	{
		FIZZRoomMetaManager manager = new FIZZRoomMetaManager(internalFizzId);
		manager.init();
		return manager;
	}

	protected void init()
	{
		super.init();
	}

	@Override
	public void registerListeners()
	{
		// The event name must match both the case in onSocketEvent and the name passed to
		// removeObserver, or events are missed or the observer is never removed.
		this.getFizzManager().getEventNotificationManager().addObserver("onRoomSubscribe", this);
	}

	@Override
	public void unregisterListeners()
	{
		this.getFizzManager().getEventNotificationManager().removeObserver("onRoomSubscribe", this);
	}

	@Override
	public void reset()
	{}

	@Override
	public void clear()
	{}

	@Override
	public void invalidate()
	{}

	@Override
    public void shutdown() {

    }

    private void onRoomSubscribe(JSONObject responseDict, IFIZZError error)
	{
		try
		{
			FIZZLog.appendFile("Client Flow FIZZRoomMetaManager::onRoomSubscribe response dict: " + responseDict.toString(), error);

			// A false status ends handling with no fetch of any kind.
			boolean isValidResponse = FIZZUtil.parseKey(mClassName, responseDict, "status", boolean.class);

			if (isValidResponse)
			{
				String roomId = FIZZUtil.parseKey(mClassName, responseDict, "roomId", String.class);
				String[] roomIdsList = FIZZUtil.parseKey(mClassName, responseDict, "roomIdsList", String[].class);

				// Example: {"status":true,"roomIdsList":["a","b"]} fetches metadata for "a" and
				// "b" unless the room manager takes them. {"status":true} with neither roomId nor
				// a list starts fetchRelationships. A non-empty roomId wins over any list.
				if (FIZZUtil.isEmptyOrNull(roomId))
				{
					if (roomIdsList != null && roomIdsList.length > 0)
					{
						for (String roomId_ : roomIdsList)
						{
							// A true return means the room manager consumed the event for a
							// transient room, so no metadata fetch is sent for that id.
							if (!getFizzManager().getRoomManager().handleOnTransientRoomSubscribeEvent(roomId_))
                            {
                                fetchRoomMeta(roomId_);
                            }
						}
					}
					else
                    {
						long currentTime = Calendar.getInstance().getTimeInMillis();
                        // Elapsed milliseconds since init, divided by 1000 for seconds, e.g. 2500
                        // ms logs 2.5.
                        double timeDiff = (double)(currentTime - getFizzManager().startInitTime) / 1000;
                        FIZZLog.dev("CONNECTION_FLOW: on Room Subscribe: " + timeDiff);
						fetchRelationships();
                    }
				}
				else
                {
					fetchRoomMeta(roomId);
                }
			}
		}
		catch (Exception ex)
		{
			// A null responseDict throws at the log call above and ends up here, so such an event
			// triggers nothing.
			FIZZLog.e(ex);
		}
	}

	/**
	 * Written by fetchRelationships and its callback, read only by printRelationshipsFetchTime.
	 */
	private long mRelationshipsFetchStartTime;
	private long mRelationshipsFetchEndTime;

	private void fetchRelationships()
	{
        mRelationshipsFetchStartTime = Calendar.getInstance().getTimeInMillis();
		// On error, the connected event carries the error and the chain stops here. On success,
		// the activity log change-set fetch is the next step.
		getFizzManager().getRelationshipManager().fetchRelationships(new FIZZErrorAck() {
			@Override
			public void onResult(IFIZZError error) {
                mRelationshipsFetchEndTime = Calendar.getInstance().getTimeInMillis();
                if (error != null) {
					FIZZLog.dev("CONNECTION_FLOW: fetchRelationships failed with error: " + error.toString());
					FIZZRoomMetaManager.this.getFizzManager().sendFizzConnectedEvent(error);
                } else {
                    getFizzManager().getActivityLogManager().fetchActivityLogChangeSet();
                }
			}
		});
	}

    public void printRelationshipsFetchTime() {
        // Meaningful only after the callback has set the end time, e.g. start 1000 and end 4500
        // log 3.5 seconds.
        double timeDiff = (double)(mRelationshipsFetchEndTime - mRelationshipsFetchStartTime) / 1000;
        FIZZLog.dev("CONNECTION_FLOW: RELATIONSHIPS FETCH TIME: " + timeDiff);
    }

	private void fetchRoomMeta(String roomId)
	{
		getFizzManager().getSocketManager().fetchRoomMeta(roomId, new IFIZZSocketAckListener() {
			@Override
			public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
				FIZZRoomMetaManager.this.parseFetchRoomMetaResponse(result, error);
			}
		});
	}

	private void parseFetchRoomMetaResponse(JSONObject responseDict, IFIZZError error)
	{
		try
		{
			// A null result becomes a parsing error. Any error at any stage ends the method
			// without an event, so the room is simply not added.
			if (responseDict == null)
			{
				error = FIZZErrorImpl.createParsingError(mInternalFizzId);
			}

			if (error == null)
			{
				error = FIZZUtil.validateResponse(mClassName, responseDict, mInternalFizzId);
			}

			if (error == null)
			{
				JSONObject roomMetaDict = FIZZUtil.parseKey(mClassName, responseDict, "roomMeta", JSONObject.class);
				FIZZRoomMetaImpl roomMeta = FIZZRoomMetaImpl.create(roomMetaDict, mInternalFizzId);
				JSONArray membersList = FIZZUtil.parseKey(mClassName, responseDict, "roomMembers", JSONArray.class);
				List<IFIZZRoomMember> roomMembers = parseMembers(membersList);

				JSONObject roomUserStatusDict = FIZZUtil.parseKey(mClassName, responseDict, "userStatus", JSONObject.class);
				FIZZRoomMemberImpl userStatus = FIZZRoomMemberImpl.create(roomUserStatusDict, mInternalFizzId);

                // Members, role and status are set on the returned room before the database write
                // below, so the stored row includes them.
                FIZZRoomImpl room = getFizzManager().getRoomManager().addRoom(roomMeta, false);
                room.updateMembers(roomMembers);
                room.setUserRole(userStatus.getUserRole());
                room.setUserStatus(userStatus.getUserStatus());
                room.setMembersDirty(true);

                getFizzManager().getDBManager().updateFizzRoom(room);

                // Only joined rooms get subscribe notifications, but every parsed room has its
                // cached actions applied.
                if (room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined) {
                    getFizzManager().getRoomManager().handleOnRoomSubscribeNotifications(room);
                }
                getFizzManager().getRoomManager().updateRoomWithCachedActions(room.getRoomId());
			}
		}
		catch (Exception ex)
		{
			FIZZLog.e(ex);
		}
	}

	void activateRooms() {
        /*
            Enables joined, non-transient rooms, adds their cached actions,
            marks rooms without dirty history as complete, then starts
            fetch history processing and fetches the new actions of the
            rooms with dirty history.
        */
        List<IFIZZRoom> rooms = getFizzManager().getRooms();
        // Used as a set for constant-time lookup by room id.
        Map<String, String> historyDirtyRoomIds = getAllHistoryDirtyRoomId();
        List<IFIZZRoom> historyDirtyRooms = new ArrayList<IFIZZRoom>();
        for (IFIZZRoom room : rooms) {
            // The cast assumes every room from getRooms is a FIZZRoomImpl.
            if (room.getType() != FIZZDefines.FIZZRoomType.RoomTypeTransient && room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined) {
                FIZZRoomImpl roomImpl = (FIZZRoomImpl) room;
                roomImpl.setIsEnabled(true);
                getFizzManager().getRoomManager().addCachedActionsInRoom(roomImpl);
                // History-dirty rooms keep their current history state; they fetch what was
                // posted since their latest stored action once processing has started.
                if (!historyDirtyRoomIds.containsKey(roomImpl.getRoomId())) {
                    roomImpl.setHistoryState(FIZZSDKEnums.FIZZRoomHistoryState.Complete);
                } else {
                    historyDirtyRooms.add(roomImpl);
                }
            }
        }
        // Called after the loop, so all eligible rooms are already enabled and have their cached
        // actions before any history request is processed.
        getFizzManager().getFetchActionHistoryManager().startProcessingRequests();
        for (IFIZZRoom room : historyDirtyRooms) {
            fetchLatestHistoryPage(room);
        }
    }

    public void fetchLatestHistoryPage(IFIZZRoom room) {
        FIZZRoomImpl roomImpl = (FIZZRoomImpl) room;
        // The latest stored action is the anchor for the page. With no stored actions, the id
        // passed is null.
        IFIZZAction latestAction =  roomImpl.getLatestActionFromDB();
        String s = latestAction == null? null: latestAction.getActionId();
        getFizzManager().getFetchActionHistoryManager().fetchHistoryPage(room.getRoomId(), s, true, true);
    }

    private Map<String, String> getAllHistoryDirtyRoomId() {
        Map<String, String> historyDirtyRoomIds = new HashMap<String, String>();
        List<IFIZZRoom> historyDirtyRooms = this.getFizzManager().getRoomManager().getAllHistoryDirtyRooms();
        for (IFIZZRoom room : historyDirtyRooms) {
            // The value "1" is only a presence marker.
            historyDirtyRoomIds.put(room.getRoomId(), "1");
        }
        return historyDirtyRoomIds;
    }

	private List<IFIZZRoomMember> parseMembers(JSONArray membersList)
	{
		// If membersList is null or an entry fails to parse, the exception is logged and the
		// members parsed so far are returned, possibly an empty list.
		List<IFIZZRoomMember> members = new CopyOnWriteArrayList<IFIZZRoomMember>();
		try {

            JSONObject memberDict;
            FIZZRoomMemberImpl member;
			for (int memberIndex = 0; memberIndex < membersList.length(); memberIndex++) {
				memberDict = membersList.getJSONObject(memberIndex);

				member = FIZZRoomMemberImpl.create(memberDict, mInternalFizzId);

				members.add(member);
			}
		} catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return members;
    }

    @Override
    public void onSocketEvent(String eventName, JSONObject data, IFIZZError error) {
        // Event names other than "onRoomSubscribe" are ignored.
        switch (eventName) {
            case "onRoomSubscribe":
                onRoomSubscribe(data, error);
                break;
        }
    }
}
