package com.valtavo.vpnio.model.callbacks;

/**
 * The provider's answer to action=service: result "success" with the status, or "error" with a
 * message such as "Product not Active" or "No Service found.".
 */
public class GetServiceDetailsCallback {
    public String result;
    public String status;
    public String message;

    public GetServiceDetailsCallback(String result, String status, String message) {
        this.result = result;
        this.status = status;
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    /**
     * Empty when the reply has no status; LaunchVPN_IKEV2 treats anything but "Active", in any
     * case, as not active.
     */
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
