package jalnovik.matrixcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app as a user would: starts StartScreen, follows its buttons, clicks the buttons the
 * layouts wire by android:onClick and types into the fields, all found by their layout ids.
 */
class Screen {

    final Activity activity;

    Screen(Activity activity) {
        this.activity = activity;
    }

    /** A fresh process: the static ad state is as the app starts it, then StartScreen opens. */
    static Screen launch() {
        // Static fields outlive activities, so ad state from an earlier launch or purchase would
        // otherwise carry into this one.
        StartScreen.adsEnabled = true;
        StartScreen.interstitialAd = null;
        return new Screen(Robolectric.buildActivity(StartScreen.class).setup().get());
    }

    /** Clicks a StartScreen button and opens the activity it starts. */
    Screen open(String button) {
        click(button);
        return next();
    }

    /** Opens the activity this one started last. */
    Screen next() {
        // Robolectric removes the intent as it returns it, so each started activity is opened only
        // once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<? extends Activity> controller;
        try {
            // The activity is built with the very intent, so whatever it carries reaches the new
            // screen.
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return new Screen(controller.setup().get());
    }

    View view(String id) {
        // Ids are looked up by name; a name with no view fails here.
        View view = activity.findViewById(
                activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        if (view == null) {
            throw new AssertionError("no view " + id);
        }
        return view;
    }

    Screen click(String id, int times) {
        for (int i = 0; i < times; i++) {
            // performClick also works on hidden views, so every click is checked. A button that
            // hides partway through a sequence then fails the test.
            if (!shown(id)) {
                throw new AssertionError(id + " is not reachable");
            }
            view(id).performClick();
        }
        return this;
    }

    Screen click(String id) {
        return click(id, 1);
    }

    Screen type(String id, String text) {
        ((TextView) view(id)).setText(text);
        return this;
    }

    /** Types rows of values into a grid, row r column c going to field prefix + letter c + r. */
    Screen fill(String prefix, String[][] rows) {
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                // Columns are letters and rows are digits; for example, row 0, column 2 goes to
                // prefix + "C1".
                type(prefix + "ABCDE".charAt(c) + (r + 1), rows[r][c]);
            }
        }
        return this;
    }

    String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Shown when it and every parent up to the content are visible. */
    boolean shown(String id) {
        // The walk stops at the content view, because the window frames above it are not part of
        // the layout.
        for (View v = view(id); v != null && v.getId() != android.R.id.content; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** The shown result cells r11..r55, row by row, with "_" for a hidden cell. */
    String results() {
        StringBuilder out = new StringBuilder();
        for (int r = 1; r <= 5; r++) {
            for (int c = 1; c <= 5; c++) {
                out.append(shown("r" + r + c) ? text("r" + r + c) : "_").append(c < 5 ? " " : "\n");
            }
        }
        // Trailing hidden cells are removed from each row, then rows that are wholly hidden are
        // dropped. A 2x2 grid gives "6.0 8.0\n10.0 -3.5\n". A hidden cell in the middle of a row
        // would stay as "_".
        return out.toString().replaceAll("( _)+\n", "\n").replaceAll("(?m)^_\n", "");
    }

    boolean adBoxExpanded(String id) {
        // The cast needs the view's parent to be a LinearLayout.
        return ((LinearLayout.LayoutParams) view(id).getLayoutParams()).height == ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
