/*
 * Launches StartScreen through Screen and checks its first state: ads on with a loaded
 * interstitial, billing set up, and one launch counted for the rating prompt. It then follows
 * every button and checks the started activity's class and that its column E, row 5 field, last
 * result cell and solve button exist.
 */
package jalnovik.matrixcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** StartScreen, the launcher, as the app opens. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void opensWithAdsOnAndTheRatingPromptSetUp() {
        Screen start = Screen.launch();
        assertTrue(start.shown("onBtnMatrixAdditionClick"));
        assertNotNull(StartScreen.billingProcessor);
        assertTrue(StartScreen.adsEnabled);
        assertTrue(StartScreen.interstitialAd.isLoaded());
        assertTrue(start.adBoxExpanded("adBox"));
        // A single launch is counted once in the rating prompt's own preference file.
        assertEquals(1, start.activity.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                .getInt("android_rate_launch_times", 0));
    }

    @Test
    public void eachButtonOpensItsCalculator() {
        // Each row holds the button id, the expected activity class and a column E, row 5 input
        // id; two-matrix screens are checked through the bottom grid's prefix.
        String[][] buttons = {
                {"onBtnMatrixAdditionClick", "matrixCalculator", "edittxt2E5"},
                {"onBtnMatrixSubtractionClick", "matrixCalculator", "edittxt2E5"},
                {"onBtnMatrixMultiplicationClick", "matrixCalculator", "edittxt2E5"},
                {"onBtnMatrixCofactorClick", "CofactorCalculator", "edittxtE5"},
                {"onBtnMatrixDeterminantClick", "DeterminantCalculator", "edittxtE5"},
                {"onBtnMatrixInverseClick", "InverseCalculator", "edittxtE5"},
                {"onBtnMatrixSquareClick", "SquareCalculator", "edittxtE5"},
                {"onBtnMatrixTransposeClick", "TransposeCalculator", "edittxtE5"},
        };
        Screen start = Screen.launch();
        for (String[] button : buttons) {
            // The same StartScreen starts each calculator, and next() takes the intent just
            // started.
            Screen calculator = start.open(button[0]);
            assertEquals(button[1], calculator.activity.getClass().getSimpleName());
            // view throws an AssertionError when the id is missing, so these lines assert
            // existence, not visibility.
            calculator.view(button[2]);
            calculator.view("r55");
            calculator.view("onBtnSolveClick");
            assertFalse(calculator.activity.isFinishing());
        }
    }
}
