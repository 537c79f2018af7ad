/*
 * Declares an object type that exposes a string object identifier.
 */
package com.syravel.sdk.core.common;

public interface IFIZZObject {
    public String getObjectId();
}
