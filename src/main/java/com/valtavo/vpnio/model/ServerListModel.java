/*
 * Holds one server's fields as the list parser fills them, plus a latency value. LaunchVPN_IKEV2
 * reads the name, IP, OpenVPN port, OVPN and group name to build groups and connections. The IKEv2
 * port, type, pem, maxConnection, onlineUsers and LB have setters only, and are read as public
 * fields if at all.
 */
package com.valtavo.vpnio.model;

import org.json.JSONArray;

/**
 * One server of the provider's list, as QrCodeScannerActivity.readServerList fills it.
 */
public class ServerListModel {
    public String serverName;
    public String flagURL;
    public String serverIP;
    public String serverPort_OpenVPN;
    public String serverPort_IKEV2;
    public String type;
    /**
     * Passed to VpnProfile as the OpenVPN configuration when that protocol is chosen.
     */
    public String OVPN;
    public String pem;
    /**
     * Servers are grouped by this exact string, so different spellings or letter cases form
     * separate groups, and favourites are stored and matched by it.
     */
    public String groupName;
    public String maxConnection;
    public String onlineUsers;
    /**
     * Kept as the raw JSONArray from the reply rather than parsed into models.
     */
    public JSONArray LB;
    /**
     * Stays 0 until setLatency is called.
     */
    public float latency;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getFlagURL() {
        return flagURL;
    }

    public void setFlagURL(String flagURL) {
        this.flagURL = flagURL;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getServerPort_OpenVPN() {
        return serverPort_OpenVPN;
    }

    public void setServerPort_OpenVPN(String serverPort_OpenVPN) {
        this.serverPort_OpenVPN = serverPort_OpenVPN;
    }

    public void setServerPort_IKEV2(String serverPort_IKEV2) {
        this.serverPort_IKEV2 = serverPort_IKEV2;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOVPN() {
        return OVPN;
    }

    public void setOVPN(String OVPN) {
        this.OVPN = OVPN;
    }

    public void setPem(String pem) {
        this.pem = pem;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMaxConnection(String maxConnection) {
        this.maxConnection = maxConnection;
    }

    public void setOnlineUsers(String onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    public void setLB(JSONArray LB) {
        this.LB = LB;
    }

    public float getLatency() {
        return latency;
    }

    public void setLatency(float latency) {
        this.latency = latency;
    }
}
