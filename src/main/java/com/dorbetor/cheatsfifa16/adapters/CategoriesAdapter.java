/*
 * Supplies one list row per Category: each call inflates the list_category layout, tags the row
 * with its Category so click handlers can read it back, and fills the name text and the thumbnail
 * image from the model. Positions are read from the same list object that is handed to
 * ArrayAdapter.
 */
package com.dorbetor.cheatsfifa16.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.cheatsfifa16.R;
import com.dorbetor.cheatsfifa16.models.Category;

import java.util.List;

public class CategoriesAdapter extends ArrayAdapter<Category> {
    LayoutInflater mInflater;
    private List<Category> mCategories;

    public CategoriesAdapter(Context context, List<Category> categories) {
        // -1 is passed as the layout resource because getView is overridden and builds every row
        // itself.
        super(context, -1, categories);

        mCategories = categories;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.list_category, null);

        Category category = mCategories.get(position);

        view.setTag(category);

        TextView name = view.findViewById(R.id.name);

        name.setText(category.getName());
        // The name view carries the name string as its own tag, separate from the Category tag on
        // the row.
        name.setTag(category.getName());

        Uri image = category.getImage();

        ImageView imageImageView = view.findViewById(R.id.image);

        imageImageView.setImageURI(image);

        return view;
    }
}
