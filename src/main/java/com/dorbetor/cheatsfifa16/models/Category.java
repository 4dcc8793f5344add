/*
 * Maps one category element of the data XML through Simple XML annotations: Id and Name come from
 * attributes and Types from a nested list, with each XML name taken from its field name.
 */
package com.dorbetor.cheatsfifa16.models;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Category {
    @Attribute
    private String Id;

    @Attribute
    private String Name;

    @ElementList
    private List<Type> Types = new ArrayList<>();

    public String getName() {
        return Name;
    }

    public List<Type> getTypes() {
        return Types;
    }

    /**
     * Every category returns the same packaged thumb drawable.
     */
    public Uri getImage() {
        return Uri.parse("android.resource://com.dorbetor.cheatsfifa16/drawable/thumb");
    }

    public void setName(String name) {
        Name = name;
    }

    public String getId() {
        return Id;
    }
}
