/*
 * Loads a catalog of categories, types and items from an XML stream with Simple XML's Persister,
 * along with the user's saved favorites, and keeps one shared instance for the app. After loading,
 * createMaps indexes the catalog by category name, type name and item id, and lookups and search
 * run over those maps. Favorites are stored as item ids in UserData, the favorites type is rebuilt
 * from them whenever it is looked up, and save writes UserData back out. load must run before any
 * lookup or favorite call, because those read the state it sets.
 */
package com.dorbetor.cheatsfifa16.providers;

import com.dorbetor.cheatsfifa16.models.Category;
import com.dorbetor.cheatsfifa16.models.Container;
import com.dorbetor.cheatsfifa16.models.Item;
import com.dorbetor.cheatsfifa16.models.Type;
import com.dorbetor.cheatsfifa16.models.UserData;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.core.Persister;

public class DataProvider {

    /**
     * Created lazily on the first getInstance call, so every caller shares the same loaded data.
     */
    private static DataProvider instance;
    private UserData mUserData;
    private Container mDb;

    private Map<String, Category> categories;

    private Map<String, Type> types;

    /**
     * Keyed by item id and filled by createMaps, so it stays empty until load has run.
     */
    private Map<String, Item> items;

    public static DataProvider getInstance() {
        if (instance == null) {
            instance = new DataProvider();
        }
        return instance;
    }

    private DataProvider() {
    }

    public void load(InputStream containerInputStream, InputStream userDataInputStream)
            throws Exception {
        loadContainer(containerInputStream);
        // A null stream means there is no saved user data yet, so an empty UserData takes its
        // place and favorites start empty.
        if (userDataInputStream != null) {
            loadUserData(userDataInputStream);
        }
        else {
            mUserData = new UserData();
        }
    }

    public void save(OutputStream userDataOutputStream) throws Exception {
        saveUserData(userDataOutputStream);
    }

    private void loadContainer(InputStream containerInputStream) throws Exception {
        // The catalog must be read before the maps are built, since createMaps walks its
        // categories.
        mDb = new Persister().read(Container.class, containerInputStream);
        createMaps();
    }

    private void loadUserData(InputStream userDataInputStream) throws Exception {
        mUserData = new Persister().read(UserData.class, userDataInputStream);
    }

    private void saveUserData(OutputStream userDataOutputStream) throws Exception {
            new Persister().write(mUserData, userDataOutputStream);
            // Flushing pushes the written XML through to the stream before the caller closes or
            // reuses it.
            userDataOutputStream.flush();
    }

    private void createMaps() {
        items = new HashMap<>();
        types = new HashMap<>();
        categories = new HashMap<>();
        for (Category category : mDb.getCategories()) {
            categories.put(category.getName(), category);
            for (Type type : category.getTypes()) {
                types.put(type.getName(), type);
                for (Item item : type.getItems()) {
                    // Links each item back to its parent type, so an item reached by id or by
                    // search still knows its type.
                    item.setType(type);
                    // A later item, type or category with the same key replaces the earlier entry
                    // in its map.
                    items.put(item.getId(), item);
                }
            }
        }
    }

    public List<Category> getCategories() {
        return mDb.getCategories();
    }

    private List<Item> getFavorites() {
        List<Item> res = new ArrayList<>();
        for(String id : mUserData.getFavorites()) {
            // Saved ids that no longer match any catalog item are skipped rather than added as
            // null.
            if (items.containsKey(id)) {
                res.add(getItemById(id));
            }
        }
        return res;
    }

    public Item getItemById(String id) {
        return items.get(id);
    }

    public Type getTypeByName(String name) {
        Type res = types.get(name);
        // The favorites type is refilled from the user's saved favorites on each lookup
        if ("Favorites".equals(res.getId())) {
            res.setItems(getFavorites());
        }
        return res;
    }

    public Category getCategoryByName(String name) {
        return categories.get(name);
    }

    public ArrayList<Item> getItemsBySearchString(String searchString) {
        ArrayList<Item> res = new ArrayList<>();
        // Matching is a case-insensitive substring test, so "coin" finds "Unlimited Coins", and an
        // empty string matches every item. Results follow HashMap iteration order, not catalog
        // order.
        String ss = searchString.toLowerCase();
        for (Item item : items.values()) {
            String itemName = item.getName().toLowerCase();
            if (itemName.contains(ss)) {
                res.add(item);
            }
        }
        return res;
    }

    public boolean isFavorite(Item item) {
        return mUserData.isFavorite(item);
    }

    public void toggleFavorite(Item item) {
        mUserData.toggleFavorite(item);
    }
}
