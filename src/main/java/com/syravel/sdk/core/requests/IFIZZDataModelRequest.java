/*
 * A request contract that adds a typed model and uses itself as its own request type.
 */
package com.syravel.sdk.core.requests;

public interface IFIZZDataModelRequest<ModelType> extends IFIZZRequest<IFIZZDataModelRequest<ModelType>>
{
    ModelType getModel();
}
