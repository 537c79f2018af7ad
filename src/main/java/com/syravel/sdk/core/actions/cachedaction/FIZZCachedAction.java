/*
 * Holds one action together with its room id and three flags, so it can be kept and handled later.
 * It has no setters, so every value is fixed when the object is constructed.
 */
package com.syravel.sdk.core.actions.cachedaction;

import com.syravel.sdk.core.actions.IFIZZAction;

public class FIZZCachedAction
{
    public String getRoomId() { return roomId; }
    public IFIZZAction getAction() { return action; }
    public boolean isHistoryAction() { return historyAction; }
    public boolean shouldNotifyAction() { return notifyAction; }
    public boolean isDbAction() { return dbAction; }

    private String roomId;
    private IFIZZAction action;
    private boolean dbAction;
    private boolean notifyAction;
    private boolean historyAction;

    /**
     * The flag parameters come in the order history, db, notify, which differs from the field
     * order, so callers must match this signature.
     */
    public FIZZCachedAction(String roomId, IFIZZAction action, boolean historyAction, boolean dbAction, boolean notifyAction)
    {
        this.roomId = roomId;
        this.action = action;
        this.dbAction = dbAction;
        this.notifyAction = notifyAction;
        this.historyAction = historyAction;
    }
}
