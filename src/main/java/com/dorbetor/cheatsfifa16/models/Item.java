/*
 * Maps one cheat item element: id, name, level and locked-level attributes, plus an optional key
 * list that stays null when the element is absent. A Level or LockedLevel of 0 means none, which
 * is how ItemsAdapter treats it.
 */
package com.dorbetor.cheatsfifa16.models;

import android.net.Uri;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Item {
    @Attribute
    private String Id;

    @Attribute
    private String Name;

    @Attribute
    private int LockedLevel;

    @Attribute
    private int Level;

    @ElementList(required=false)
    private List<Key> Keys;

    public int getLockedLevel() {
        return LockedLevel;
    }

    public int getLevel() {
        return Level;
    }

    public List<Key> getKeys() {
        return Keys;
    }

    public String getName() {
        return Name;
    }

    public String getId() {
        return Id;
    }

    public Uri getImage() {
        return Uri.parse("android.resource://com.dorbetor.cheatsfifa16/drawable/thumb");
    }

    /**
     * Has no annotation, so Simple XML does not read or write it; it is set only through setType,
     * linking the item to a Type.
     */
    private Type Type;

    public Type getType() {
        return Type;
    }

    public void setType(Type type) {
        Type = type;
    }
}
