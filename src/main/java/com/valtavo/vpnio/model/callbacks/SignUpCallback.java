package com.valtavo.vpnio.model.callbacks;

/**
 * The answer to a sign-up request; nothing reads it yet.
 */
public class SignUpCallback {
}
