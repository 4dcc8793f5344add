package com.dorbetor.cheatsfifa16;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import com.dorbetor.cheatsfifa16.adapters.CategoriesAdapter;
import com.dorbetor.cheatsfifa16.adapters.ItemsAdapter;
import com.dorbetor.cheatsfifa16.adapters.TypesAdapter;
import com.dorbetor.cheatsfifa16.models.Category;
import com.dorbetor.cheatsfifa16.models.Item;
import com.dorbetor.cheatsfifa16.models.Platform;
import com.dorbetor.cheatsfifa16.models.Type;
import com.dorbetor.cheatsfifa16.providers.DataProvider;
import com.dorbetor.cheatsfifa16.providers.PrefProvider;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Every screen: the categories when started plainly, else the types of the category, the items of
 * the type or the items found by the search that the intent names. Back returns to the screen
 * before.
 */
public class MainActivity extends Activity {
    private static final String EXTRA_CATEGORY = "category";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_SEARCH = "search";
    private static final String CATALOG = "catalog.xml";
    static final String USER_DATA = "userdata.xml";

    private ListView mList;
    private Spinner mPlatform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PrefProvider.getInstance().setSharedPref(getSharedPreferences(getPackageName(), MODE_PRIVATE));
        try (InputStream catalog = getAssets().open(CATALOG);
             InputStream userData = getFileStreamPath(USER_DATA).exists() ? openFileInput(USER_DATA) : null) {
            DataProvider.getInstance().load(catalog, userData);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        mList = findViewById(R.id.list);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapters tag each row with its model.
                Object model = view.getTag();
                if (model instanceof Category) {
                    open(EXTRA_CATEGORY, ((Category) model).getName());
                } else if (model instanceof Type) {
                    open(EXTRA_TYPE, ((Type) model).getName());
                }
            }
        });

        ((SearchView) findViewById(R.id.search)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                open(EXTRA_SEARCH, query);
                return true;
            }

            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        mPlatform = findViewById(R.id.platform);
        mPlatform.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Platform.values()));
        mPlatform.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PrefProvider.getInstance().saveActivePlatform(position);
                // Rebinds the rows, so item rows show the chosen platform's buttons.
                mList.invalidateViews();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The lists are built on each resume, so a screen shows what changed on the screens after it,
     * such as the favorites and the platform.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPlatform.setSelection(PrefProvider.getInstance().loadActivePlatform().ordinal());
        mList.setAdapter(createAdapter());
    }

    private ListAdapter createAdapter() {
        DataProvider data = DataProvider.getInstance();
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_CATEGORY)) {
            return new TypesAdapter(this, data.getCategoryByName(intent.getStringExtra(EXTRA_CATEGORY)).getTypes());
        }
        if (intent.hasExtra(EXTRA_TYPE)) {
            return new ItemsAdapter(this, data.getTypeByName(intent.getStringExtra(EXTRA_TYPE)).getItems());
        }
        if (intent.hasExtra(EXTRA_SEARCH)) {
            return new ItemsAdapter(this, data.getItemsBySearchString(intent.getStringExtra(EXTRA_SEARCH)));
        }
        return new CategoriesAdapter(this, data.getCategories());
    }

    private void open(String extra, String name) {
        startActivity(new Intent(this, MainActivity.class).putExtra(extra, name));
    }

    /**
     * The add_to_fav switcher of an item row calls this; it is tagged with its item.
     */
    public void toggleFavorite(View view) {
        DataProvider data = DataProvider.getInstance();
        data.toggleFavorite((Item) view.getTag());
        try (OutputStream userData = openFileOutput(USER_DATA, MODE_PRIVATE)) {
            data.save(userData);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        // Rebinding shows remove_fav or add_fav to match.
        mList.invalidateViews();
    }
}
