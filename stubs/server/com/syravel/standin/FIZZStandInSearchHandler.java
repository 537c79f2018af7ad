package com.syravel.standin;

import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.protobuf.nano.FIZZPErrorCodes;
import com.syravel.sdk.core.protobuf.nano.FIZZPSearch;
import com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the chat service's server (tests and the example): {@code search} for
 * users (type 1) by nick or rooms (type 2) by name. A name matches when it contains the query,
 * ignoring case; deleted rooms and secret ones (1-to-1 rooms among them) are not found, while the
 * searching user is (the SDK leaves itself out). Matches are ordered by (name, id); a page is the
 * matches after the request's cursor (lastFetchedName, lastFetchedId), at most pageSize of them
 * ({@link #DEFAULT_PAGE_SIZE} when 0), and the ack carries the last one's name and id as the next
 * cursor only when more matches follow, so empty cursors end the paging.
 */
class FIZZStandInSearchHandler extends FIZZStandInHandler {

    static final int DEFAULT_PAGE_SIZE = 20;
    static final int TYPE_ROOM = 2;

    /** One match: its sort key (name, id) and its entry in the ack. */
    private static final class Match {
        final String name;
        final String id;
        final Object entry;

        Match(String name, String id, Object entry) {
            this.name = name;
            this.id = id;
            this.entry = entry;
        }
    }

    @Override
    protected void register() {
        mServer.onBinaryEvent("search", FIZZPSearch.FIZZSearchRequestP::new, this::search);
    }

    private FIZZPSearch.FIZZSearchAckP search(FIZZStandInCall call, FIZZPSearch.FIZZSearchRequestP request) {
        FIZZPSearch.FIZZSearchAckP ack = new FIZZPSearch.FIZZSearchAckP();
        if (request.name.isEmpty()) {
            ack.errorCode = FIZZPErrorCodes.ERROR_MISSING_PARAMETER;
            ack.errorMsg = "A search name is required";
            return ack;
        }
        String query = request.name.toLowerCase(Locale.ROOT);
        List<Match> matches = new ArrayList<>();
        synchronized (mState) {
            if (request.type == TYPE_ROOM) {
                for (FIZZStandInState.Room room : mState.getRooms()) {
                    if (!room.deleted
                            && FIZZRoomImpl.settingsFromString(room.settings) != FIZZDefines.FIZZRoomPrivacySetting.RoomSettingSecret
                            && room.name.toLowerCase(Locale.ROOT).contains(query)) {
                        matches.add(new Match(room.name, room.id, roomComponent(room, call.getUserId())));
                    }
                }
            } else {
                for (FIZZStandInState.User user : mState.getUsers()) {
                    if (user.nick.toLowerCase(Locale.ROOT).contains(query)) {
                        matches.add(new Match(user.nick, user.id, FIZZStandInProto.profile(user)));
                    }
                }
            }
        }
        matches.sort(Comparator.<Match, String>comparing(match -> match.name).thenComparing(match -> match.id));

        int pageSize = request.pageSize > 0 ? request.pageSize : DEFAULT_PAGE_SIZE;
        boolean hasCursor = !request.lastFetchedName.isEmpty() && !request.lastFetchedId.isEmpty();
        List<Match> page = new ArrayList<>();
        boolean more = false;
        for (Match match : matches) {
            int order = match.name.compareTo(request.lastFetchedName);
            if (hasCursor && (order < 0 || (order == 0 && match.id.compareTo(request.lastFetchedId) <= 0))) {
                continue;
            }
            if (page.size() == pageSize) {
                more = true;
                break;
            }
            page.add(match);
        }

        List<FIZZPSearch.FIZZRoomComponentP> rooms = new ArrayList<>();
        List<FIZZPUserProfile.FIZZUserProfileP> users = new ArrayList<>();
        for (Match match : page) {
            if (match.entry instanceof FIZZPSearch.FIZZRoomComponentP) {
                rooms.add((FIZZPSearch.FIZZRoomComponentP) match.entry);
            } else {
                users.add((FIZZPUserProfile.FIZZUserProfileP) match.entry);
            }
        }
        ack.status = true;
        ack.roomList = rooms.toArray(new FIZZPSearch.FIZZRoomComponentP[0]);
        ack.userList = users.toArray(new FIZZPUserProfile.FIZZUserProfileP[0]);
        ack.pageSize = pageSize;
        if (more) {
            Match last = page.get(page.size() - 1);
            ack.lastFetchedName = last.name;
            ack.lastFetchedId = last.id;
        }
        return ack;
    }

    /**
     * A room as search finds it: its meta, the number of joined members and the searching user's
     * role string in it ("" when not a member).
     */
    private FIZZPSearch.FIZZRoomComponentP roomComponent(FIZZStandInState.Room room, String viewerId) {
        FIZZPSearch.FIZZRoomComponentP component = new FIZZPSearch.FIZZRoomComponentP();
        component.id = room.id;
        component.name = room.name;
        component.type = room.type;
        component.userlimit = room.userLimit;
        component.userCount = mState.joinedUserIds(room).size();
        component.settings = room.settings;
        FIZZStandInState.Member member = room.member(viewerId);
        component.roles = member != null ? member.options : "";
        component.created = room.created;
        component.updated = room.metaUpdated;
        component.ownerUserAppId = room.ownerId;
        component.avatar = room.avatar;
        return component;
    }
}
