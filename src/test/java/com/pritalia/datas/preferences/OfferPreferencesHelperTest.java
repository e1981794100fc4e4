/*
 * Robolectric tests of OfferPreferencesHelper on the test application's preferences. The first
 * test adds burned offer ids one by one, then replaces them as a list, and checks that
 * UBSharedPreferencesHelper's static isOfferBurned sees the same ids, so both read one store. The
 * second checks the back-to-favorite flag, then shows that removing the burntOffers key drops the
 * burned ids but keeps the flag, while clear drops the flag as well.
 */
package com.pritalia.datas.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritalia.helper.UBSharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OfferPreferencesHelperTest {

    @Test
    public void burnedOffersAreSeenByBothHelpers() {
        OfferPreferencesHelper helper = new OfferPreferencesHelper(RuntimeEnvironment.getApplication());
        helper.addBurnedOfferId("offer1");
        helper.addBurnedOfferId("offer2");

        assertTrue(helper.isOfferBurned("offer1"));
        assertTrue(helper.isOfferBurned("offer2"));
        assertFalse(helper.isOfferBurned("offer3"));
        assertTrue(helper.getBurnedOffersIds().containsAll(Arrays.asList("offer1", "offer2")));
        assertTrue(UBSharedPreferencesHelper.isOfferBurned("offer2"));
        assertFalse(UBSharedPreferencesHelper.isOfferBurned("offer3"));

        // Replacing drops offer1 and offer2 instead of merging, and getBurnedOffersIds then
        // returns the new ids in the given order.
        helper.updateBurnedOffersIds(Arrays.asList("offer3", "offer4"));
        assertEquals(Arrays.asList("offer3", "offer4"), helper.getBurnedOffersIds());
        assertFalse(UBSharedPreferencesHelper.isOfferBurned("offer1"));
    }

    @Test
    public void backToFavoriteFlagIsRemovedAndStoreCleared() {
        OfferPreferencesHelper helper = new OfferPreferencesHelper(RuntimeEnvironment.getApplication());
        helper.updateGoBackToFavorite(true);
        assertTrue(helper.shouldGoBackToFavorite());
        helper.removeShouldGoBackToFavorite();
        assertFalse(helper.shouldGoBackToFavorite());

        helper.updateGoBackToFavorite(true);
        helper.updateBurnedOffersIds(Collections.singletonList("offer1"));
        // Only the burned ids sit under burntOffers; the flag survives this call.
        helper.remove("burntOffers");
        assertFalse(helper.isOfferBurned("offer1"));
        assertTrue(helper.shouldGoBackToFavorite());
        helper.clear();
        assertFalse(helper.shouldGoBackToFavorite());
    }
}
