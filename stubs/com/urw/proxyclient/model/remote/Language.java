/*
 * Stand-in for the backend client library's Language model, filled by Gson from the stored
 * list of languages.
 */
package com.urw.proxyclient.model.remote;

public class Language {

    private String code;
    private boolean defaultLanguage;

    public String getCode() {
        return code;
    }

    public boolean getDefaultLanguage() {
        return defaultLanguage;
    }
}
