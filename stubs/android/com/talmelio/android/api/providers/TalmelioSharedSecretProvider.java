package com.talmelio.android.api.providers;

/**
 * Stand-in for the outside shared-secret provider base class, which no registry here serves.
 * Nothing in the project calls into it; it only has to be extendable.
 */
public class TalmelioSharedSecretProvider {
}
