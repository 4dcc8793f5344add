/*
 * Root of the parsed data XML: holds the top-level list of categories, each carrying its types and
 * items.
 */
package com.dorbetor.cheatsfifa16.models;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Container {
    @ElementList
    private List<Category> Categories = new ArrayList<>();

    public List<Category> getCategories() {
        return Categories;
    }
}
