package com.syravel.sdk.core.protobuf.nano;

/**
 * Values for FIZZSearchRequestP.type. Values not listed here are discarded on parse.
 */
public interface FIZZPSearchType {

    // search user in app
    int USERS = 1;

    // search room in app
    int ROOMS = 2;

    // none type (default value)
    int NONE = 0;
}
