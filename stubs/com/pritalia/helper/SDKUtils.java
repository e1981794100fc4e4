/*
 * Plain stand-in for the third-party push, analytics and sign-in SDKs that the app tells of
 * the connected user and the chosen language. Those SDKs are not rebuilt here: both calls
 * do nothing.
 */
package com.pritalia.helper;

import android.content.Context;

import com.pritalia.datas.bean.User;

public class SDKUtils {

    public static void connectUser(String accessToken, User user, Context context) {
    }

    public static void updateSdksLanguage(String language) {
    }
}
