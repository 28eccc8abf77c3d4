package com.syneza.syneza.util;

/**
 * Declares no members, so there is nothing here to call.
 */
public final class AuthUtil {
}
