/*
 * The common request contract: opaque caller user data that can be read and set, plus the error
 * from the last response.
 */
package com.syravel.sdk.core.requests;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.models.error.IFIZZError;

public interface IFIZZRequest<RequestType> extends IFIZZObject
{
    Object getUserData();

    void setUserData(Object userData);

    IFIZZError getError();
}
