/*
 * Keeps offer state in the app's SharedPreferences: a list of burned offer ids, stored as one
 * semicolon-separated string, and a flag for going back to favorites. Burned ids are read by
 * splitting that string, so adding an id reads the whole list, appends to it and writes the whole
 * value back. Writes use apply(), so they reach memory at once and disk later.
 */
package com.pritalia.datas.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritalia.injection.ApplicationContext;
import com.pritalia.ui.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class OfferPreferencesHelper {

    private static final String PREF_FILE_NAME = "com.pritalia.parly2";

    private static final String OFFERS_BOOKMARKED = "myOffers";
    private static final String OFFERS_BURNED = "burntOffers";
    private static final String BACK_TO_FAVORITES = "backToFavorites";


    private final SharedPreferences mPref;

    @Inject
    public OfferPreferencesHelper(@ApplicationContext Context context) {
        mPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isOfferBurned(String offerId) {
        return getBurnedOffersIds().contains(offerId);
    }

    public ArrayList<String> getBurnedOffersIds() {
        String ids = mPref.getString(OFFERS_BURNED, "");
        // An empty stored value splits to a one-element list holding the empty string, and split
        // drops trailing empties, so "a;b;" gives [a, b]. Copying into an ArrayList makes the list
        // growable for addBurnedOfferId.
        return new ArrayList<String>(Arrays.asList(ids.split(";")));
    }

    public void addBurnedOfferId(String offerId) {
        List<String> list = getBurnedOffersIds();
        // No duplicate check is made, so adding an id that is already present stores it twice.
        list.add(offerId);
        updateBurnedOffersIds(list);
    }

    public void updateBurnedOffersIds(List<String> ids) {
        // The list is joined with ";" as the separator, the same one getBurnedOffersIds splits on.
        mPref.edit()
                .putString(OFFERS_BURNED, StringUtils.join(";", ids))
                .apply();
    }

    public void updateGoBackToFavorite(boolean goBackToFav) {
        mPref.edit().putBoolean(BACK_TO_FAVORITES, goBackToFav).apply();
    }

    public boolean shouldGoBackToFavorite() {
        return mPref.getBoolean(BACK_TO_FAVORITES, false);
    }

    public void removeShouldGoBackToFavorite() {
        remove(BACK_TO_FAVORITES);
    }

    public void clear() {
        mPref.edit().clear().apply();
    }

    public void remove(String key) {
        mPref.edit().remove(key).apply();
    }

}
