/*
 * Wraps a socket.io acknowledgement so that each emitted request gets one onResult call, from
 * either the server's reply or the shared handler's timeout. Both paths lock the same instance and
 * set flags that turn whichever comes second into a no-op. The ack registers with the handler only
 * when timeout is true.
 */
package com.syravel.sdk.core.socket;

import io.socket.client.Ack;

public abstract class FIZZSocketAck implements Ack{
    private boolean mCallTimeout;
    private boolean mResultHandled;
    
    protected FIZZSocketAck(boolean timeout) {
        if(timeout) {
            FIZZSocketAckHandler.getInstance().addSocketAck(this);
        }
    }

    @Override
    public final void call(Object... args) {
        synchronized (this) {
            mResultHandled = true;
            if (!mCallTimeout) {
                FIZZSocketAckHandler.getInstance().removeSocketAck(this);
                if (args != null && args.length > 0)
                    onResult(args[0]);
                else
                    onResult(null);
            }
        }
    }

    void ackTimeoutCallback() {
        synchronized (this) {
            if(!mResultHandled) {
                mCallTimeout = true;
                onResult(null);
            }
        }
    }

    public boolean isCallTimeout() {
        return mCallTimeout;
    }

    public abstract void onResult(Object object);
}
