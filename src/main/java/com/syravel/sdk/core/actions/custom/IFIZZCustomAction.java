/*
 * Exposes a custom action's data string on top of the common action contract.
 */
package com.syravel.sdk.core.actions.custom;

import com.syravel.sdk.core.actions.IFIZZAction;

public interface IFIZZCustomAction extends IFIZZAction  {
    String getData();
}
