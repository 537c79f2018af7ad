package com.syravel.sdk.core.models.error;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;

/**
 * <h>IFIZZError</h>
 * <p>
 * General interface for handling errors from fizz backend.
 */
public interface IFIZZError extends IFIZZObject {

    /**
     * Gets the property containing the error code of the error.
     *
     * @return    The error code of the error.
     */
    FIZZDefines.FIZZErrorCode getErrorCode();

    /**
     * Gets the property containing the error message of the error (if any).
     *
     * @return    The error message of the error.
     */
    String getErrorMessage();
}
