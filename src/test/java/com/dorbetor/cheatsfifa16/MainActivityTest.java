/*
 * Robolectric tests that drive MainActivity from screen to screen. Each screen is a new activity:
 * start launches one with no extras, and tap clicks a row by its shown name, then launches the
 * intent that the click started. Rows are read only after list idles the main looper. Tests within
 * one method share state through the DataProvider and PrefProvider singletons, the user data file
 * and the app preferences, so a later activity sees what an earlier one saved.
 */
package com.dorbetor.cheatsfifa16;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dorbetor.cheatsfifa16.models.Platform;
import com.dorbetor.cheatsfifa16.providers.PrefProvider;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs create, start and resume, so the adapter that onResume sets is in place when get
     * returns.
     */
    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static MainActivity start() {
        // With a null intent, Robolectric supplies an intent that has no extras, so createAdapter
        // falls through to the category list.
        return launch(null);
    }

    private static ListView list(MainActivity activity) {
        // Idling runs the posted layout work; before it the ListView may have no child rows to
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.list);
    }

    private static View row(MainActivity activity, String name) {
        ListView list = list(activity);
        // Only rows the ListView has laid out are its children, so this finds visible rows only.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                return row;
            }
        }
        // An AssertionError makes a missing row fail the test with its name, instead of failing
        // later on null.
        throw new AssertionError("no row " + name);
    }

    private static MainActivity tap(MainActivity activity, String name) {
        ListView list = list(activity);
        View row = row(activity, name);
        // The row view is passed so that onItemClick can read the model tagged on it; the listener
        // ignores the id.
        list.performItemClick(row, list.indexOfChild(row), 0);
        // getNextStartedActivity hands back the intent that open started, and launching it builds
        // the next screen.
        return launch(shadowOf(activity).getNextStartedActivity());
    }

    private static MainActivity openType(String category, String type) {
        return tap(tap(start(), category), type);
    }

    private static int resId(ImageView image) {
        // Compares images by the resource id the drawable was created from, not by pixels.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static int favoriteImage(MainActivity activity, String name) {
        ImageSwitcher switcher = row(activity, name).findViewById(R.id.add_to_fav);
        // The switcher's current view is the image it shows now, add_fav or remove_fav.
        return resId((ImageView) switcher.getCurrentView());
    }

    private static ImageView firstKeyImage(MainActivity activity, String name) {
        TableLayout keys = row(activity, name).findViewById(R.id.keys);
        // Cell 0 of the first key row is the "Hold" label checked below, so cell 1 is the first
        // key image.
        return (ImageView) ((TableRow) keys.getChildAt(0)).getChildAt(1);
    }

    private static String[] names(MainActivity activity) {
        ListView list = list(activity);
        String[] names = new String[list.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString();
        }
        return names;
    }

    @Test
    public void startShowsCategoryRows() {
        MainActivity activity = start();

        assertEquals("Skill Moves, Celebrations, My Moves", String.join(", ", names(activity)));
        assertNotNull(((ImageView) row(activity, "Celebrations").findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void categoryRowOpensItsTypes() {
        MainActivity types = tap(start(), "Skill Moves");

        assertEquals("1 Star Moves, 4 Star Moves", String.join(", ", names(types)));
        assertNotNull(((ImageView) row(types, "4 Star Moves").findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void typeRowOpensItemRowsWithLabelsAndSixKeysARow() {
        View row = row(openType("Skill Moves", "4 Star Moves"), "Heel Chop Turn");

        TextView lockedLevel = row.findViewById(R.id.lockedLevel);
        TextView level = row.findViewById(R.id.level);
        assertEquals(View.VISIBLE, lockedLevel.getVisibility());
        assertEquals("Unlocks at level 5", lockedLevel.getText().toString());
        assertEquals("4★", level.getText().toString());
        TableLayout keys = row.findViewById(R.id.keys);
        // The keys wrap into two table rows.
        assertEquals(2, keys.getChildCount());
        // Six keys, one of them without an image, then two keys, one with an image.
        assertEquals(11, ((TableRow) keys.getChildAt(0)).getChildCount());
        assertEquals(3, ((TableRow) keys.getChildAt(1)).getChildCount());
        assertEquals("Hold", ((TextView) ((TableRow) keys.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void itemWithoutKeysOrLevelsShowsEmptyTableAndNoLabels() {
        // Hand Wave has neither keys nor a level, so both labels are GONE and the table stays
        // empty.
        View row = row(openType("Celebrations", "Basic Celebrations"), "Hand Wave");

        assertEquals(0, ((ViewGroup) row.findViewById(R.id.keys)).getChildCount());
        assertEquals(View.GONE, row.findViewById(R.id.lockedLevel).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.level).getVisibility());
    }

    @Test
    public void favoriteIsToggledSavedAndListedAfterRestart() {
        // No saved user data yet: no favorites.
        assertEquals(0, list(openType("My Moves", "Favorites")).getChildCount());

        MainActivity items = openType("Skill Moves", "1 Star Moves");
        assertEquals(R.drawable.add_fav, favoriteImage(items, "Ball Juggle"));
        // The click reaches toggleFavorite, which saves the user data file and rebinds the rows,
        // so the image swaps on the same screen.
        row(items, "Ball Juggle").findViewById(R.id.add_to_fav).performClick();
        assertEquals(R.drawable.remove_fav, favoriteImage(items, "Ball Juggle"));

        // The new Favorites screen reads the toggled state from the shared DataProvider.
        MainActivity favorites = openType("My Moves", "Favorites");
        assertEquals("Ball Juggle", String.join(", ", names(favorites)));
        row(favorites, "Ball Juggle").findViewById(R.id.add_to_fav).performClick();
        assertEquals(R.drawable.add_fav, favoriteImage(favorites, "Ball Juggle"));

        assertEquals(0, list(openType("My Moves", "Favorites")).getChildCount());
    }

    @Test
    public void savedFavoriteIdsMissingFromCatalogAreSkipped() throws Exception {
        MainActivity activity = start();
        // Mode 0 is MODE_PRIVATE. The file is written after start, and each activity that openType
        // launches loads it again in onCreate. The id "gone" has no catalog item, so only the item
        // "wave" is listed.
        try (FileOutputStream out = activity.openFileOutput(MainActivity.USER_DATA, 0)) {
            out.write("<userData><Favorites><string>gone</string><string>wave</string></Favorites></userData>".getBytes());
        }

        assertEquals("Hand Wave", String.join(", ", names(openType("My Moves", "Favorites"))));
    }

    @Test
    public void searchListsItemRowsWhoseNamesContainQuery() {
        MainActivity activity = start();
        ((SearchView) activity.findViewById(R.id.search)).setQuery("SLIDE", true);

        MainActivity found = launch(shadowOf(activity).getNextStartedActivity());
        assertEquals("Knee Slide", String.join(", ", names(found)));
        // No platform has been chosen here, and XBOX shows rt for this key.
        assertEquals(R.drawable.rt, resId(firstKeyImage(found, "Knee Slide")));
    }

    @Test
    public void platformChoiceSwapsButtonImagesAndIsKept() {
        MainActivity items = openType("Skill Moves", "1 Star Moves");
        assertEquals(R.drawable.lt, resId(firstKeyImage(items, "Ball Juggle")));

        ((Spinner) items.findViewById(R.id.platform)).setSelection(Platform.PS4.ordinal());
        assertEquals(R.drawable.l2, resId(firstKeyImage(items, "Ball Juggle")));

        // The fresh activity selects the saved platform in onResume.
        MainActivity restarted = start();
        assertEquals(Platform.PS4, ((Spinner) restarted.findViewById(R.id.platform)).getSelectedItem());
        ((Spinner) restarted.findViewById(R.id.platform)).setSelection(Platform.PC.ordinal());
        assertEquals(R.drawable.lb, resId(firstKeyImage(openType("Skill Moves", "1 Star Moves"), "Open Up Fake Shot")));
    }

    @Test
    public void invalidStoredPlatformReadsAsXbox() {
        MainActivity activity = start();
        // 7 is outside the range of Platform ordinals. commit writes at once, so the load below
        // sees it.
        activity.getSharedPreferences(activity.getPackageName(), 0).edit().putInt("activePlatform", 7).commit();

        assertEquals(Platform.XBOX, PrefProvider.getInstance().loadActivePlatform());
        assertEquals(R.drawable.lt, resId(firstKeyImage(openType("Skill Moves", "1 Star Moves"), "Ball Juggle")));
    }

    @Test
    public void ratedAndClickCountAreKeptInAppPreferences() {
        MainActivity activity = start();
        PrefProvider.getInstance().saveIsAppRated(true);
        PrefProvider.getInstance().saveClickCount(3);

        // The second start sets the preferences again. assertSame shows it is the same
        // SharedPreferences object under the package name, so the saved values carry over.
        start();
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), 0);
        assertSame(prefs, PrefProvider.getInstance().getSharedPref());
        assertTrue(PrefProvider.getInstance().loadIsAppRated());
        assertEquals(3, PrefProvider.getInstance().loadClickCount());
    }
}
