/*
 * Builds one list row per Type: inflates list_type, tags the row with its Type for click handlers,
 * and sets the name text and the thumbnail image from the model. Unlike CategoriesAdapter, it
 * reads positions from its own copy of the list, made once in the constructor.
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
import com.dorbetor.cheatsfifa16.models.Type;

import java.util.ArrayList;
import java.util.List;

public class TypesAdapter extends ArrayAdapter<Type> {
    LayoutInflater mInflater;
    private ArrayList<Type> mTypes;

    public TypesAdapter(Context context, List<Type> types) {
        super(context, -1, types);

        // Because of the copy, later edits to the caller's list do not reach getView.
        mTypes = new ArrayList<>(types);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.list_type, null);

        Type type = mTypes.get(position);

        view.setTag(type);

        ((TextView) view.findViewById(R.id.name)).setText(type.getName());

        Uri image = type.getImage();

        ImageView imageImageView = view.findViewById(R.id.image);

        imageImageView.setImageURI(image);

        return view;
    }
}
