/*
 * Stand-in for the backend client library (com.urw.proxyclient), which no registry serves:
 * only the member that this project calls. It keeps the language that the client is to send.
 */
package com.urw.proxyclient;

public final class ProxyClient {

    public static final ProxyClient INSTANCE = new ProxyClient();

    private String lang;

    private ProxyClient() {
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
