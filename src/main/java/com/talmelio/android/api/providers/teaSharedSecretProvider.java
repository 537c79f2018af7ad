/*
 * Subclasses TalmelioSharedSecretProvider without adding or overriding anything, so all behavior
 * is inherited.
 */
package com.talmelio.android.api.providers;

public class teaSharedSecretProvider extends TalmelioSharedSecretProvider{

}
