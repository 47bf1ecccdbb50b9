package com.valtavo.vpnio.model.callbacks;

/**
 * The answer to a max-connection request; nothing reads it yet.
 */
public class GetMaxConnectionCallback {
}
