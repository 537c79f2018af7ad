package com.syravel.sdk.core.sdkinterface;

import com.syravel.sdk.core.models.relationships.IFIZZRelationshipListChange;

import java.util.List;

/**
 * @description Listener for the relationships needed to communicate with the app.
 */

public interface IFIZZRelationshipListener {

    /**
     * Changes arrive as one batch per call.
     */
    void onRelationshipsChanged(List<IFIZZRelationshipListChange> relationshipListChangeList);

    /**
     * Has no payload; it signals only that relationship data can now be read.
     */
    void onRelationshipsAvailable();

}
