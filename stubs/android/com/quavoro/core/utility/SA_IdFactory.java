package com.quavoro.core.utility;

import java.util.UUID;

/**
 * Stand-in for the Unity plug-in's id factory, which ships with the host game and is not served
 * here: random ids that tell callbacks apart.
 */
public class SA_IdFactory {

    public static String RandomString() {
        return UUID.randomUUID().toString();
    }
}
