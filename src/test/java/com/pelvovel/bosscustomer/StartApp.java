/*
 * Launches MainActivity with a launcher intent under Robolectric and waits for its background
 * loading. It then prints a text snapshot: the app name, the title, the bottom tab titles, and the
 * visible contents of the fragment container. It makes no assertions, so its result is the printed
 * text.
 */
package com.pelvovel.bosscustomer;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): launches MainActivity the way the launcher does, against the
 * backend stand-in, lets its loading finish and prints what the screen shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.pelvovel.bosscustomer");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // settle lets the AsyncTasks started during setup finish and their results post before
        // anything is read.
        settle();
        StringBuilder screen = new StringBuilder("\n=== " + main.getString(R.string.app_name) + " ===\n");
        screen.append("Title: ").append(((TextView) main.findViewById(R.id.txt_title)).getText()).append('\n');
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu();
        screen.append("Tabs:");
        for (int i = 0; i < tabs.size(); i++) {
            // The separator goes before every title but the first, so three tabs print as "A | B |
            // C".
            screen.append(i == 0 ? " " : " | ").append(tabs.getItem(i).getTitle());
        }
        screen.append('\n');
        print(main.findViewById(R.id.frame_container), screen);
        System.out.println(screen);
    }

    /** Prints the labels of the home tab and each list with one line a row or tile. */
    private static void print(View view, StringBuilder screen) {
        // Hidden or gone views are skipped with all their children, so an empty-state label or an
        // unused list prints nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                // Each row is created and bound off-screen through the adapter. Rows beyond the
                // visible area are printed too, and the real list is never scrolled.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                StringBuilder row = new StringBuilder();
                texts(holder.itemView, row);
                // A row's non-empty texts are joined by two spaces, and trim drops the trailing
                // pair.
                screen.append("   - ").append(row.toString().trim()).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), screen);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(((TextView) view).getText()).append('\n');
        }
    }

    /**
     * Unlike print, this collects text regardless of visibility.
     */
    private static void texts(View view, StringBuilder row) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            row.append(((TextView) view).getText()).append("  ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
