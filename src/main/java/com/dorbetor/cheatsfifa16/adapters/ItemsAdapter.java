/*
 * Builds the row for each cheat Item: it inflates list_item, tags it with the Item, then fills the
 * name, the optional level and locked-level labels, a favourite toggle icon, and a table of key
 * operations with button images. Favourite state comes from DataProvider and the active platform
 * from PrefProvider, both read each time a row is built. Button images are looked up by drawable
 * name at run time, and on PS4 the names first pass through getPS4Image. The layout params for key
 * images and op labels are built once in the constructor and shared by every row.
 */
package com.dorbetor.cheatsfifa16.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dorbetor.cheatsfifa16.R;
import com.dorbetor.cheatsfifa16.models.Item;
import com.dorbetor.cheatsfifa16.models.Key;
import com.dorbetor.cheatsfifa16.models.Platform;
import com.dorbetor.cheatsfifa16.providers.DataProvider;
import com.dorbetor.cheatsfifa16.providers.PrefProvider;

import java.util.ArrayList;
import java.util.List;

public class ItemsAdapter extends ArrayAdapter<Item> {
    LayoutInflater mInflater;

    private final TableRow.LayoutParams mImageLayoutParams;
    private final TableRow.LayoutParams mOpLayoutParams;
    private Context mContext;
    private String mLockedLevelStringFormat;
    private ArrayList<Item> mItems;
    private String mPackageName;
    private Resources mResources;

    public ItemsAdapter(Context context, List<Item> items) {
        super(context, -1, items);

        // Copies the list, so getView reads positions from this snapshot rather than from the
        // caller's list.
        mItems = new ArrayList<>(items);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mResources = mContext.getResources();
        // Loaded once here, then filled with the level number by initLockedLevel.
        mLockedLevelStringFormat = mResources.getString(R.string.lockedLevelStringFormat);
        mPackageName = mContext.getPackageName();

        // Converts 4dp to pixels for the screen density, e.g. 8 px at density 2.0; used as the
        // right margin after each key cell.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mResources.getDisplayMetrics());

        // Key images are square, image_radius pixels on each side.
        mImageLayoutParams = new TableRow.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.image_radius),
                context.getResources().getDimensionPixelSize(R.dimen.image_radius));

        mImageLayoutParams.setMargins(0, 0, margin, 0);

        // Op labels take their text width and fill the row height, so Gravity.CENTER centres them
        // against the images beside them.
        mOpLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);

        mOpLayoutParams.setMargins(0, 0, margin, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.list_item, null);

        Item item = mItems.get(position);

        // The row tag lets click handlers recover the Item.
        view.setTag(item);

        // Each helper fills a different child of the inflated row, so their order does not matter.
        initName(view, item);

        initLockedLevel(view, item);

        initLevel(view, item);

        initAddToFavorites(view, item);

        initKeys(view, item);

        return view;

    }

    private void initAddToFavorites(View view, Item item) {
        ImageSwitcher addToFav = view.findViewById(R.id.add_to_fav);

        // The tag tells the switcher's click handler which Item to toggle.
        addToFav.setTag(item);

        // The factory has to be set before setImageResource, because ImageSwitcher shows images in
        // the child ImageViews that the factory creates.
        addToFav.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setLayoutParams(new
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                return imageView;
            }
        });

        // remove_fav is shown when the item is already a favourite, add_fav otherwise.
        int imageResId = DataProvider.getInstance().isFavorite(item) ? R.drawable.remove_fav : R.drawable.add_fav;

        addToFav.setImageResource(imageResId);

    }

    private void initKeys(View view, Item item) {
        List<Key> keys = item.getKeys();

        // Keys is null when the XML had no key list, so such items get no key table.
        if (keys != null) {
            TableLayout keysTable = view.findViewById(R.id.keys);

            TableRow newRow = null;

            // Example: 8 keys give two rows, keys 0 to 5 in the first and 6 and 7 in the second;
            // each key adds its op label and, if it has an image, an image right after it.
            for (int i = 0; i < keys.size(); i++) {
                // Start a new row every six keys
                if (i % 6 == 0) {
                    newRow = new TableRow(mContext);
                    keysTable.addView(newRow);
                }

                Key key = keys.get(i);

                TextView keyOpTextView = new TextView(mContext);
                keyOpTextView.setText(key.getOp());
                keyOpTextView.setLayoutParams(mOpLayoutParams);
                keyOpTextView.setGravity(Gravity.CENTER);
                // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                keyOpTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.font_size_n));

                newRow.addView(keyOpTextView);

                if (key.getImage() != null) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Every image shares the one LayoutParams instance built in the constructor.
                    imageView.setLayoutParams(mImageLayoutParams);
                    imageView.setImageResource(getImageForActivePlatform(key));

                    newRow.addView(imageView);
                }
            }
        }
    }

    /**
     * Resolves the key's image name to a drawable id in this package; getIdentifier returns 0 when
     * no drawable has that name, and XBOX and PC use the name unchanged.
     */
    private int getImageForActivePlatform(Key key) {
        String image = key.getImage();

        if (isPS4Selected()) {
            image = getPS4Image(image);
        }

        return mResources.getIdentifier(image, "drawable", mPackageName);
    }

    // Maps Xbox button image names to their PS4 equivalents
    private String getPS4Image(String image) {
        // Names not listed pass through unchanged; switching on a null string would throw, which
        // initKeys avoids by checking the image before calling.
        switch (image) {
            case "a":
                image = "cross";
                break;
            case "b":
                image = "circle";
                break;
            case "x":
                image = "square";
                break;
            case "y":
                image = "triangle";
                break;
            case "rb":
                image = "r1";
                break;
            case "rt":
                image = "r2";
                break;
            case "lb":
                image = "l1";
                break;
            case "lt":
                image = "l2";
        }

        return image;
    }

    private boolean isPS4Selected() {
        // Read on every call, so a platform change shows up in the next rows built.
        return PrefProvider.getInstance().loadActivePlatform() == Platform.PS4;
    }

    private void initName(View view, Item item) {
        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
    }

    private void initLockedLevel(View view, Item item) {
        int lockedLevel = item.getLockedLevel();

        // 0 means no locked level, and the label keeps the visibility it was inflated with.
        if (lockedLevel != 0) {
            String text = String.format(mLockedLevelStringFormat, lockedLevel);

            TextView lockedLevelTextView = view.findViewById(R.id.lockedLevel);

            lockedLevelTextView.setText(text);
            lockedLevelTextView.setVisibility(View.VISIBLE);
        }
    }

    private void initLevel(View view, Item item) {
        int level = item.getLevel();

        if (level != 0) {
            // E.g. level 3 is shown as "3★".
            String text = String.format("%d★", level);

            TextView levelTextView = view.findViewById(R.id.level);

            levelTextView.setText(text);
            levelTextView.setVisibility(View.VISIBLE);
        }
    }
}
