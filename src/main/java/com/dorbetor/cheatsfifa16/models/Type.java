/*
 * Maps one type element: Id and Name attributes and a required nested list of Items. getImage
 * returns the same packaged thumb drawable for every type, and setItems lets code replace the
 * parsed item list.
 */
package com.dorbetor.cheatsfifa16.models;

import android.net.Uri;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Type {
    @Attribute
    private String Id;

    @Attribute
    private String Name;

    @ElementList
    private List<Item> Items;

    public void setItems(List<Item> items) {
        Items = items;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public List<Item> getItems() {
        return Items;
    }

    public Uri getImage() {
        return Uri.parse("android.resource://com.dorbetor.cheatsfifa16/drawable/thumb");
    }
}
