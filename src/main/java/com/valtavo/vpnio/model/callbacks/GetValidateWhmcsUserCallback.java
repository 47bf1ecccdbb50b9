package com.valtavo.vpnio.model.callbacks;

/**
 * The provider's answer to action=validate: result "success" with the user id, or "error" with a
 * message.
 */
public class GetValidateWhmcsUserCallback {
    public String result;
    /**
     * The constructor always overwrites this; LoginPresenter passes -1 when the reply has no
     * userid.
     */
    public int userid = -1;
    public String message;

    public GetValidateWhmcsUserCallback(String result, int userid, String message) {
        this.result = result;
        this.userid = userid;
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public int getUserid() {
        return userid;
    }

    public String getMessage() {
        return message;
    }
}
