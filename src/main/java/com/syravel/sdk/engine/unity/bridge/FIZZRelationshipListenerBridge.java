/*
 * Forwards relationship events from the SDK to one Unity-side listener: the availability signal
 * carries no data, and a list of relationship changes is sent as a JSON array string built by the
 * shared Gson factory. Events are dropped while no listener has been set.
 */
package com.syravel.sdk.engine.unity.bridge;

import com.syravel.sdk.core.models.relationships.IFIZZRelationshipListChange;
import com.syravel.sdk.core.sdkinterface.IFIZZRelationshipListener;
import com.syravel.sdk.core.util.FIZZGsonFactory;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRelationshipListener;

import java.util.List;

public class FIZZRelationshipListenerBridge implements IFIZZRelationshipListener {
    private static FIZZRelationshipListenerBridge sFIZZRelationshipListenerBridge = new FIZZRelationshipListenerBridge();
    private IFIZZUnityRelationshipListener listener = null;

    private FIZZRelationshipListenerBridge() {
    }

    public void setRelationshipListener(IFIZZUnityRelationshipListener listener) {
        this.listener = listener;
    }

    public static FIZZRelationshipListenerBridge getInstance() {
        return sFIZZRelationshipListenerBridge;
    }

    @Override
    public void onRelationshipsAvailable() {
        if (null != listener) {
            listener.onRelationshipsAvailable();
        }
    }

    @Override
    public void onRelationshipsChanged(List<IFIZZRelationshipListChange> updatedRelations) {
        if (null != listener) {
            // Null or unserializable input reaches the listener as an empty string rather than as
            // null.
            listener.onRelationshipsChanged(FIZZGsonFactory.getInstance().toJson(updatedRelations));
        }
    }
}
