/*
 * Read-only view of a room search's outcome, exposing the list of rooms found.
 */
package com.syravel.sdk.core.requests.search;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.models.room.IFIZZSearchedRoom;

import java.util.List;

public interface IFIZZRoomSearchResult extends IFIZZObject {
    List<IFIZZSearchedRoom> getResult();
}
