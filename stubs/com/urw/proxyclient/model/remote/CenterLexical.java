/*
 * Stand-in for the backend client library's CenterLexical model: the center's lexical, filled
 * by Gson from the cached JSON. No member is called here.
 */
package com.urw.proxyclient.model.remote;

public class CenterLexical {
}
