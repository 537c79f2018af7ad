package com.syravel.sdk;

public final class R {
}
