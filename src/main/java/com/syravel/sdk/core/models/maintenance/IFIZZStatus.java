package com.syravel.sdk.core.models.maintenance;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;

/**
 * <h>IFIZZStatus</h>
 * <p>
 * The IFIZZStatus interface provides the methods and properties to check the status of the currently running fizz Services.
 */
public interface IFIZZStatus extends IFIZZObject {

    /**
     * The state property contains the state of the fizz server according to the enum {@link FIZZDefines.FIZZState}
     *
     * @return      The state of the fizz server.
     */
    FIZZDefines.FIZZState getState();

   /**
    * The stateReason property contains the reason associated with the {@linkplain #getState() state} of the fizz server
    * according to the enum {@link FIZZDefines.FIZZStateReason}
    *
    * @return      The state reason of the fizz server.
    */
    FIZZDefines.FIZZStateReason getStateReason();

    /**
     * The remainingTime property contains the remaining time before the next state or stateReason will appear.
     *
     * @return      The remaining time before the next state or stateReason will appear.
     */
    long getRemainingTime();
}
