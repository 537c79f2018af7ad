/*
 * Keeps one shared list of pending acknowledgements, and registers itself as a scheduler task when
 * the first entry is added. Each onUpdate adds the tick rate to every entry and fires the timeout
 * callback for entries that reach the limit. A reply that arrives first removes its entry through
 * removeSocketAck, which also unregisters the task when that empties the list.
 */
package com.syravel.sdk.core.socket;

import com.syravel.sdk.core.common.FIZZSchedulerTask;
import com.syravel.sdk.core.managers.FIZZSchedulerTaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FIZZSocketAckHandler implements FIZZSchedulerTask{
    private static FIZZSocketAckHandler sAckHandler = new FIZZSocketAckHandler();
    /**
     * CopyOnWriteArrayList lets onUpdate iterate over a snapshot while add and remove run on other
     * threads.
     */
    private List<FIZZSocketAckContainer> mSocketAckContainerList = new CopyOnWriteArrayList<>();

    public static FIZZSocketAckHandler getInstance() {
        return sAckHandler;
    }

    synchronized void addSocketAck(FIZZSocketAck ack) {
        // The task is registered only on the change from empty to non-empty, so repeated adds do
        // not schedule it twice.
        if(mSocketAckContainerList.size() == 0)
            FIZZSchedulerTaskManager.getInstance().addSchedulerTask(this, 2500);
        mSocketAckContainerList.add(new FIZZSocketAckContainer(ack));
    }

    synchronized void removeSocketAck(FIZZSocketAck ack) {
        FIZZSocketAckContainer tempAckContainer = null;
        for(FIZZSocketAckContainer ackContainer:mSocketAckContainerList) {
            if(ackContainer.getSocketAck().equals(ack)) {
                tempAckContainer = ackContainer;
            }
        }
        if(tempAckContainer != null) {
            mSocketAckContainerList.remove(tempAckContainer);
            if(mSocketAckContainerList.size() == 0)
                FIZZSchedulerTaskManager.getInstance().removeSchedulerTask(this);
        }
    }

    @Override
    public void onUpdate(int tickRate) {
        List<FIZZSocketAckContainer> removeAckContainerList = new ArrayList<>();
        for(FIZZSocketAckContainer ackContainer:mSocketAckContainerList) {
            ackContainer.incrementTime(tickRate);
            // Example: with tickRate 2500, an entry times out on its tenth tick, since 10 × 2500 =
            // 25000.
            if(ackContainer.getTimePassed() >= 25000) {
                ackContainer.getSocketAck().ackTimeoutCallback();
                removeAckContainerList.add(ackContainer);
            }
        }
        // Timed-out entries are collected during the loop and removed afterwards in one call.
        mSocketAckContainerList.removeAll(removeAckContainerList);
    }
}
