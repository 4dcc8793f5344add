/*
 * Holds the user's favourite item ids as a serializable list of strings; favourites are matched by
 * Item id, not by object identity.
 */
package com.dorbetor.cheatsfifa16.models;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class UserData {
    @ElementList
    private List<String> Favorites = new ArrayList<String>();

    public boolean isFavorite(Item item) {
        return isFavorite(item.getId());
    }

    public void toggleFavorite(Item item) {
        toggleFavorite(item.getId());
    }

    /**
     * A linear scan with equals, so the cost grows with the number of favourites.
     */
    public boolean isFavorite(String itemId) {
        for(String s : Favorites) {
            if (s.equals(itemId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes the first matching id or appends a new one, so two calls restore the original state,
     * and the isFavorite check keeps the same id from being added twice.
     */
    public void toggleFavorite(String itemId) {
        if (isFavorite(itemId)) {
            Favorites.remove(itemId);
        } else {
            Favorites.add(itemId);
        }
    }

    public List<String> getFavorites() {
        return Favorites;
    }
}
