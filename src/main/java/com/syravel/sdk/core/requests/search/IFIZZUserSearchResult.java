/*
 * Read-only view of a user search's outcome, exposing the list of profiles found.
 */
package com.syravel.sdk.core.requests.search;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.models.profile.IFIZZUserProfile;

import java.util.List;

public interface IFIZZUserSearchResult extends IFIZZObject {
    List<IFIZZUserProfile> getResult();
}
