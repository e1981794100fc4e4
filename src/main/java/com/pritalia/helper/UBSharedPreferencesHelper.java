/*
 * Gives static access to one application-wide preferences store named by APP_NAME. The generic
 * get, put and remove wrappers at the end fetch the application instance and pass it, with that
 * name, to the base helper's overloads, and the typed accessors above go through them. It stores
 * the signed-in user as Gson JSON with the Cognito and push tokens. Configuration, center info and
 * lexical data are kept as raw JSON strings and parsed again on each read. The language lookup
 * tries the stored selection, then the stored language list, then "en".
 */
package com.pritalia.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.URApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pritalia.datas.bean.CenterInfo;
import com.pritalia.datas.bean.CognitoAuthentication;
import com.pritalia.datas.bean.User;
import com.pritalia.injection.ApplicationContext;
import com.urw.proxyclient.ProxyClient;
import com.urw.proxyclient.model.remote.CenterLexical;
import com.urw.proxyclient.model.remote.CenterLoyaltyConfig;
import com.urw.proxyclient.model.remote.ConfigurationData;
import com.urw.proxyclient.model.remote.Language;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("UnusedDeclaration")
public class UBSharedPreferencesHelper extends BaseSharedPreferencesHelper {

    private static final String TAG = UBSharedPreferencesHelper.class.getSimpleName();

    private static final Logger LOGGER = Logger.getLogger(UBSharedPreferencesHelper.class);

    public static final String NEW_STORES_SEEN_FLAG = "new_stores_flag";
    public static final String NEW_STORES_IDS = "new_stores_ids";
    public static final String NEW_RESTAURANTS_SEEN_FLAG = "new_restaurants_flag";
    public static final String NEW_RESTAURANTS_IDS = "new_restaurants_ids";

    private static final String APP_NAME = "com.pritalia.parly2";

    private static final String CONFIG_KEY = "config_5.86.8";
    private static final String CONFIG_LP = "config_lp";
    private static final String LEXICAL_KEY = "lexical";
    private static final String SELECTED_LANGUAGE = "module_selected_language";
    private static final String LANGUAGES = "languages";
    private static final String REMOTE_FIREBASE_PUSH_TOKEN = "remote_firebase_push_token";
    private static final String LOCAL_FIREBASE_PUSH_TOKEN = "local_firebase_push_token";

    private static final String INFOS_KEY = "infos";

    private static final String COGNITO_ACCESS_TOKEN = "cognito_access_token";
    private static final String COGNITO_REFRESH_TOKEN = "cognito_refresh_token";

    private static final String AUTH_REDIRECT_IN_APP_URL = "auth_redirect_in_app_url";

    @ApplicationContext
    @Inject
    Context mContext;

    public static void setAuthRedirectInAppUrl(String url) {
        putString(AUTH_REDIRECT_IN_APP_URL, url);
    }

    public static String getAuthRedirectInAppUrl() {
        // Returns null when no URL was stored.
        return getString(AUTH_REDIRECT_IN_APP_URL, null);
    }


    public static void setGatewayToken(String token) {
        putString("gatewayJWT", token);
    }

    public static String getGatewayToken() {
        // Unlike the Cognito getters, a missing gateway token reads as an empty string, not null.
        return getString("gatewayJWT", "");
    }


    //---------------------------------
    // Connected User
    //---------------------------------


    public static void disconnectUser() {
        // Clears the stored user JSON, both Cognito tokens and the remote push token; the local
        // push token, the gateway token and the language settings are kept across sign-out.
        remove("com.pritalia.fidelite.SHARED_PREF_USER");
        remove(COGNITO_ACCESS_TOKEN);
        remove(COGNITO_REFRESH_TOKEN);
        remove(REMOTE_FIREBASE_PUSH_TOKEN);
    }

    public static void connectUser(CognitoAuthentication authentication, Context context) {
        // A null authentication is ignored and nothing is stored. Otherwise the user and both
        // tokens are saved before SDKUtils.connectUser is called with the same access token and
        // customer.
        if (authentication != null) {
            setConnectedUser(authentication.getCustomer());
            setCognitoAccessToken(authentication.getTokens().getAccessToken());
            setCognitoRefreshToken(authentication.getTokens().getRefreshToken());
            SDKUtils.connectUser(authentication.getTokens().getAccessToken(), authentication.getCustomer(), context);
        }
    }

    public static User getConnectedUser() {
        // Returns null both when no user was stored and when the stored JSON fails to parse; the
        // failure is only logged.
        try {
            String storedUserString = getString("com.pritalia.fidelite.SHARED_PREF_USER", null);
            if (storedUserString != null) {
                Gson gson = new Gson();
                return gson.fromJson(storedUserString, User.class);
            }
        } catch (Exception e) {
            LOGGER.e("Error converting stored json user to user object", e);
        }
        return null;
    }

    public static void setConnectedUser(User user) {
        // Serialization errors are logged and swallowed before putString runs, so any user stored
        // earlier stays unchanged.
        try {
            Gson gson = new Gson();
            String userString = gson.toJson(user);
            putString("com.pritalia.fidelite.SHARED_PREF_USER", userString);
        } catch (Exception e) {
            LOGGER.e("Error converting user to json", e);
        }
    }

    /**
     * Get cognito user access token.
     *
     * @return Cognito user access token.
     */
    public static String getCognitoAccessToken() {
        return getString(COGNITO_ACCESS_TOKEN, null);
    }

    public static void setCognitoAccessToken(String accessToken) {
        putString(COGNITO_ACCESS_TOKEN, accessToken);
    }

    /**
     * Get cognito user refresh token.
     *
     * @return Cognito user refresh token.
     */
    public static String getCognitoRefreshToken() {
        return getString(COGNITO_REFRESH_TOKEN, null);
    }

    /**
     * Save cognito user refresh token in shared preferences.
     *
     * @param refreshToken Cognito user refresh token.
     */
    public static void setCognitoRefreshToken(String refreshToken) {
        putString(COGNITO_REFRESH_TOKEN, refreshToken);
    }

    public static void setLocalFirebasePushToken(String token) {
        // Local and remote push tokens are kept under separate keys, and only the remote one is
        // cleared by disconnectUser.
        putString(LOCAL_FIREBASE_PUSH_TOKEN, token);
    }

    public static String getLocalFirebasePushToken() {
        return getString(LOCAL_FIREBASE_PUSH_TOKEN, null);
    }

    public static void setRemoteFirebasePushToken(String token) {
        putString(REMOTE_FIREBASE_PUSH_TOKEN, token);
    }

    public static String getRemoteFirebasePushToken() {
        return getString(REMOTE_FIREBASE_PUSH_TOKEN, null);
    }

    public static String getLanguages() {
        return getString(LANGUAGES, null);
    }

    public static void setLanguages(String languages) {
        putString(LANGUAGES, languages);
    }

    private static String getSelectedLanguage() {
        return getString(SELECTED_LANGUAGE, null);
    }

    public static void setSelectedLanguage(String language) {
        // The SDKs get the language first, then it is saved, then the proxy client is switched, so
        // getSelectedOrDefaultLanguage returns the new value after this call.
        SDKUtils.updateSdksLanguage(language);
        putString(SELECTED_LANGUAGE, language);
        ProxyClient.INSTANCE.setLang(language);
    }

    public static String getSelectedOrDefaultLanguageShort() {
        // Takes the first two characters, so "fr-FR" gives "fr"; a code shorter than two
        // characters throws StringIndexOutOfBoundsException.
        return getSelectedOrDefaultLanguage().substring(0, 2);
    }

    private static String getDefaultLanguage() {
        // Parses the stored language JSON as a list of Language. Gson returns null for a null
        // string, so an unset list takes the first branch and yields "en". Example: with fr (not
        // default) and de (default), the result is "de"; if no entry is flagged, the first code,
        // "fr", is used. Malformed JSON is logged and also falls back to "en".
        try {
            Type type = new TypeToken<ArrayList<Language>>() {
            }.getType();
            Gson gson = new Gson();

            List<Language> listLanguages = gson.fromJson(getLanguages(), type);
            if (listLanguages == null || listLanguages.isEmpty()) {
                return "en";
            } else {
                for (Language language : listLanguages) {
                    if (language.getDefaultLanguage()) {
                        return language.getCode();
                    }
                }
                return listLanguages.get(0).getCode();
            }
        } catch (JsonSyntaxException jSyntaxExc) {
            LOGGER.e("No language found, or not in the good format", jSyntaxExc);
        }
        return "en";
    }

    public static String getSelectedOrDefaultLanguage() {
        // A selected language, once set, wins over the default from the list, and the list is only
        // parsed when no selection exists.
        String language = getSelectedLanguage();
        if (language == null) {
            language = getDefaultLanguage();
        }

        return language;
    }


    public static ConfigurationData getConfig() {
        try {
            Gson gson = new Gson();
            // Gson returns null for the null default, so an unset config returns null, just as
            // malformed JSON does.
            return gson.fromJson(getString(CONFIG_KEY, null), ConfigurationData.class);
        } catch (JsonSyntaxException jSyntaxExc) {
            jSyntaxExc.printStackTrace();
            return null;
        }
    }

    public static void setConfig(String config) {
        // Stores the raw string unvalidated, so bad JSON only shows up later as null from
        // getConfig.
        putString(CONFIG_KEY, config);
    }

    public static CenterLoyaltyConfig getConfigLP() {
        try {
            Gson gson = new Gson();
            // Same pattern as getConfig: null when unset or malformed, and a fresh parse on every
            // call.
            return gson.fromJson(getString(CONFIG_LP, null), CenterLoyaltyConfig.class);
        } catch (JsonSyntaxException jSyntaxExc) {
            jSyntaxExc.printStackTrace();
            return null;
        }
    }

    public static void setConfigLP(String config) {
        putString(CONFIG_LP, config);
    }

    public static CenterInfo getInfos() {
        try {
            Gson gson = new Gson();
            return gson.fromJson(getString(INFOS_KEY, null), CenterInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setInfos(String infos) {
        putString(INFOS_KEY, infos);
    }


    public static String getAccessToken() {
        try {
            // Reads a separate preferences file directly rather than through the APP_NAME
            // wrappers. A missing value gives "", while any exception during the lookup gives
            // null, so callers can get two different empty results.
            SharedPreferences pref = URApplication.Companion.getInstance()
                    .getSharedPreferences("com.pritalia.fidelite.SHARED_PREF", Context.MODE_PRIVATE);
            return pref.getString("com.pritalia.fidelite.SHARED_PREF_AUTHORIZATION", "");
        } catch (Exception ex) {
            LOGGER.e("CATCH - Error getting access token");
        }
        return null;
    }

    //---------------------------------
    // Lexical
    //---------------------------------

    public static CenterLexical getLexical() {
        try {
            Gson gson = new Gson();
            // Same pattern as getConfig: null when unset or malformed, and a fresh parse on every
            // call.
            return gson.fromJson(getString(LEXICAL_KEY, null), CenterLexical.class);
        } catch (JsonSyntaxException jSyntaxExc) {
            jSyntaxExc.printStackTrace();
            return null;
        }
    }

    public static void setLexical(String lexical) {
        putString(LEXICAL_KEY, lexical);
    }

    //---------------------------------
    // SHARED PREF
    //---------------------------------

    public static Boolean getBoolean(String key, Boolean defValue) {
        // Each wrapper here fetches the application instance on every call and passes APP_NAME to
        // the base helper's overload of the same name.
        return getBoolean(URApplication.Companion.getInstance(), APP_NAME, key, defValue);
    }

    public static void putBoolean(String key, Boolean value) {
        putBoolean(URApplication.Companion.getInstance(), APP_NAME, key, value);
    }

    public static int getInt(String key, int defValue) {
        return getInt(URApplication.Companion.getInstance(), APP_NAME, key, defValue);
    }

    public static void putInt(String key, int value) {
        putInt(URApplication.Companion.getInstance(), APP_NAME, key, value);
    }

    public static String getString(String key, String defValue) {
        return getString(URApplication.Companion.getInstance(), APP_NAME, key, defValue);
    }

    public static void putString(String key, String value) {
        putString(URApplication.Companion.getInstance(), APP_NAME, key, value);
    }

    public static void remove(String key) {
        remove(URApplication.Companion.getInstance(), APP_NAME, key);
    }

    public static boolean isOfferBurned(String offerId) {
        // Reads the "burntOffers" key that OfferPreferencesHelper writes, passing APP_NAME, which
        // is the same string that helper uses as its file name. As there, an empty value splits to
        // a single empty string.
        String ids = getString("burntOffers", "");
        return Arrays.asList(ids.split(";")).contains(offerId);
    }

}
