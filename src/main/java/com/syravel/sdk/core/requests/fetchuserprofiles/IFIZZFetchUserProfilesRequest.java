/*
 * Read-only view of a user profile request, exposing the ids whose profiles are requested.
 */
package com.syravel.sdk.core.requests.fetchuserprofiles;

import com.syravel.sdk.core.requests.IFIZZRequest;

import java.util.List;

public interface IFIZZFetchUserProfilesRequest extends IFIZZRequest<IFIZZFetchUserProfilesRequest> {

    List<String> getUserIds();

}
