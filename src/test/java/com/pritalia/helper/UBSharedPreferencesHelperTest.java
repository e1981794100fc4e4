/*
 * Robolectric tests of the static UBSharedPreferencesHelper API, imported wholesale so its methods
 * are called unqualified: typed round-trips, the separate file the access token is read from, what
 * connecting and disconnecting a user write and clear, the language fallback chain, and cached
 * JSON that reads back as null when it is missing or malformed.
 */
package com.pritalia.helper;

import static com.pritalia.helper.UBSharedPreferencesHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.URApplication;
import com.google.gson.Gson;
import com.pritalia.datas.bean.CognitoAuthentication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class UBSharedPreferencesHelperTest {

    @Test
    public void applicationStartsFromManifestAndTypedValuesRoundTrip() {
        // Holds only if Robolectric created URApplication from the manifest and ran its onCreate,
        // which sets the static instance.
        assertSame(RuntimeEnvironment.getApplication(), URApplication.Companion.getInstance());

        putBoolean("flag", true);
        putInt("count", 3);
        putString("name", "value");
        assertTrue(getBoolean("flag", false));
        assertEquals(3, getInt("count", 0));
        assertEquals("value", getString("name", null));

        remove("name");
        assertEquals("default", getString("name", "default"));
    }

    @Test
    public void accessTokenIsReadFromItsOwnStore() {
        // A value written through putString to the default file is not seen by getAccessToken,
        // which still returns its empty fallback.
        putString("com.pritalia.fidelite.SHARED_PREF_AUTHORIZATION", "wrong store");
        assertEquals("", getAccessToken());

        // Only a write under the same key to the file com.pritalia.fidelite.SHARED_PREF reaches
        // getAccessToken.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.pritalia.fidelite.SHARED_PREF", Context.MODE_PRIVATE).edit()
                .putString("com.pritalia.fidelite.SHARED_PREF_AUTHORIZATION", "token").apply();
        assertEquals("token", getAccessToken());
    }

    @Test
    public void connectUserStoresUserAndTokensAndDisconnectKeepsLocalOnes() {
        Context context = RuntimeEnvironment.getApplication();
        CognitoAuthentication authentication = new Gson().fromJson(
                "{\"customer\":{},\"tokens\":{\"accessToken\":\"access\",\"refreshToken\":\"refresh\"}}",
                CognitoAuthentication.class);
        setGatewayToken("gateway");
        setLocalFirebasePushToken("local");
        setRemoteFirebasePushToken("remote");

        // A null authentication stores neither a user nor a Cognito token.
        connectUser(null, context);
        assertNull(getConnectedUser());
        assertNull(getCognitoAccessToken());

        connectUser(authentication, context);
        assertNotNull(getConnectedUser());
        assertEquals("access", getCognitoAccessToken());
        assertEquals("refresh", getCognitoRefreshToken());

        // Disconnecting clears the user, both Cognito tokens and the remote push token, but keeps
        // the local push token and the gateway token.
        disconnectUser();
        assertNull(getConnectedUser());
        assertNull(getCognitoAccessToken());
        assertNull(getCognitoRefreshToken());
        assertNull(getRemoteFirebasePushToken());
        assertEquals("local", getLocalFirebasePushToken());
        assertEquals("gateway", getGatewayToken());
    }

    @Test
    public void languageIsSelectedElseDefaultElseFirstElseEnglish() {
        assertEquals("en", getSelectedOrDefaultLanguage());

        // The entry flagged defaultLanguage wins over the first one: de-DE, not en-GB.
        setLanguages("[{\"code\":\"en-GB\"},{\"code\":\"de-DE\",\"defaultLanguage\":true}]");
        assertEquals("de-DE", getSelectedOrDefaultLanguage());
        // Without a default flag, the first entry, it-IT, is used.
        setLanguages("[{\"code\":\"it-IT\"},{\"code\":\"de-DE\"}]");
        assertEquals("it-IT", getSelectedOrDefaultLanguage());
        // Text that is not a JSON list falls back to en instead of throwing.
        setLanguages("not a list");
        assertEquals("en", getSelectedOrDefaultLanguage());

        // A selected language comes before the list; its short form, fr for fr-FR, is checked too.
        setSelectedLanguage("fr-FR");
        assertEquals("fr-FR", getSelectedOrDefaultLanguage());
        assertEquals("fr", getSelectedOrDefaultLanguageShort());
    }

    @Test
    public void cachedDataIsReadBackOrNull() {
        assertCached(UBSharedPreferencesHelper::setConfig, UBSharedPreferencesHelper::getConfig);
        assertCached(UBSharedPreferencesHelper::setConfigLP, UBSharedPreferencesHelper::getConfigLP);
        assertCached(UBSharedPreferencesHelper::setInfos, UBSharedPreferencesHelper::getInfos);
        assertCached(UBSharedPreferencesHelper::setLexical, UBSharedPreferencesHelper::getLexical);
    }

    /**
     * Each getter must give null before any write, an object for the JSON {}, and null again after
     * the unparsable {, so a parse failure is not thrown.
     */
    private static void assertCached(Consumer<String> set, Supplier<Object> get) {
        assertNull(get.get());
        set.accept("{}");
        assertNotNull(get.get());
        set.accept("{");
        assertNull(get.get());
    }
}
