/*
 * Marker type for user-rejected-invite actions, adding nothing beyond IFIZZAction.
 */
package com.syravel.sdk.core.actions.userrejectedinvite;

import com.syravel.sdk.core.actions.IFIZZAction;

public interface IFIZZUserRejectedInviteAction extends IFIZZAction {
}
