/*
 * Stand-in for the backend client library's ConfigurationData model: the app's remote
 * configuration, filled by Gson from the cached JSON. No member is called here.
 */
package com.urw.proxyclient.model.remote;

public class ConfigurationData {
}
