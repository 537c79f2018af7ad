/*
 * Gives the SDK side its way to the socket service, with all traffic passing over the shared Otto
 * bus. connectToSocket starts FIZZSocketService with the token, internal id and server URL as
 * extras. emitRequestToSocket posts requests for the service to pick up. onReceiveOtto receives
 * the service's responses and hands them to the socket manager on a background task. Instances
 * must come from create, because init registers them on the bus.
 */
package com.syravel.sdk.socket;

import android.content.Intent;
import android.os.Bundle;

import com.syravel.sdk.core.common.FIZZExecutorService;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZRunnable;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.socket.ISocketEventEmitter;
import com.syravel.sdk.core.socket.model.FIZZSocketRequestModel;
import com.syravel.sdk.core.socket.model.FIZZSocketResponseModel;
import com.syravel.sdk.socket.otto.FIZZBusProvider;
import com.squareup.otto.Subscribe;

public class FIZZSocketServiceEventHandler extends FIZZObject implements ISocketEventEmitter {

    private FIZZBusProvider mBusProvider;

    /**
     * Private so every instance goes through create and is registered on the bus.
     */
    private FIZZSocketServiceEventHandler(int internalFizzId) {

        super(internalFizzId);
        this.mBusProvider = FIZZBusProvider.getInstance();
    }

    public static FIZZSocketServiceEventHandler create(int internalFizzId) {

        FIZZSocketServiceEventHandler manager = new FIZZSocketServiceEventHandler(internalFizzId);
        manager.init();
        return manager;
    }

    @Override
    protected void init() {

        super.init();

        this.mBusProvider.register(this);
    }

    /**
     * Delivered only while a service instance is registered on the bus.
     */
    @Override
    public void emitRequestToSocket(FIZZSocketRequestModel request) {

        FIZZBusProvider.getInstance().post(request);
    }

    /**
     * The extra keys must match those read in FIZZSocketService.onStartCommand. Calling this again
     * while the service runs delivers new extras, and the service reconnects with them.
     */
    @Override
    public void connectToSocket(String userToken) {

        Intent fizzService = new Intent(getFizzManager().getFIZZContext().getContext(), FIZZSocketService.class);

        Bundle bundle = new Bundle();
        bundle.putString("fizz_userToken", userToken);
        bundle.putInt("fizz_internalFizzId", this.mInternalFizzId);
        bundle.putString("fizz_server_url", getFizzManager().getSDKConfig().getServerUrl());

        fizzService.putExtras(bundle);

        getFizzManager().getFIZZContext().getContext().startService(fizzService);
    }

    @Subscribe
    public void onReceiveOtto(final FIZZSocketResponseModel response) {

        final FIZZManager fizzManager = getFizzManager();

        if (fizzManager != null) {
            FIZZExecutorService.executeTask(
                    new FIZZRunnable() {
                        @Override
                        public void run() {
                            fizzManager.getSocketManager().onReceiveSocketEvent(response);
                        }
                    }
            );
        }
    }
}
