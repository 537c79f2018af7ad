/*
 * Relationship callbacks: availability carries no payload, while changes carry a response string.
 */
package com.syravel.sdk.engine.unity.listener;

public interface IFIZZUnityRelationshipListener {
    void onRelationshipsAvailable();
    void onRelationshipsChanged(String response);

}
