/*
 * A request contract for a relationship change that exposes the target user id.
 */
package com.syravel.sdk.core.requests.changerelationship;

import com.syravel.sdk.core.requests.IFIZZRequest;

public interface IFIZZChangeRelationshipRequest extends IFIZZRequest< IFIZZChangeRelationshipRequest >
{
    String getUserId();
}
