/*
 * Pairs one pending acknowledgement with a running total of tick time, which the ack handler adds
 * to and which starts at zero.
 */
package com.syravel.sdk.core.socket;

public class FIZZSocketAckContainer {
    private FIZZSocketAck mSocketAck;
    private int mTimePassed;

    public FIZZSocketAckContainer(FIZZSocketAck socketAck) {
        mSocketAck = socketAck;
        mTimePassed = 0;
    }

    public int getTimePassed() {
        return mTimePassed;
    }

    public void incrementTime(int time) {
        mTimePassed += time;
    }

    public FIZZSocketAck getSocketAck() {
        return mSocketAck;
    }
}
