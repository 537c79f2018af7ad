/*
 * Read-only view of a single warning: a FIZZWarningCode value plus its message text, as
 * FIZZWarningImpl exposes them.
 */
package com.syravel.sdk.core.models.warning;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;

public interface IFIZZWarning extends IFIZZObject
{

    /**
     * The warning code.
     */
    FIZZDefines.FIZZWarningCode getCode();

    /**
     * The warning message.
     */
    String getMessage();

}
