/*
 * Stand-in for the backend client library's CenterLoyaltyConfig model: the center's loyalty
 * programme configuration, filled by Gson from the cached JSON. No member is called here.
 */
package com.urw.proxyclient.model.remote;

public class CenterLoyaltyConfig {
}
