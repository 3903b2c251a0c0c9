/*
 * Checks the ad rules by driving real activities through Screen: each Screen.launch resets
 * StartScreen's static adsEnabled and interstitialAd, so a launch starts with ads on unless a
 * finished purchase persisted. These static fields are shared by every screen, so assertions read
 * them after acting on a calculator. The "adsOFF" value in the "prefName" preferences records a
 * finished purchase and is cleared inside the loop so each calculator is checked from an ads-on
 * start.
 */
package jalnovik.matrixcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Banner and interstitial ads while they are on, and the paid removal of them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * StartScreen onClick names, which Screen.open uses as view ids to reach each calculator.
     */
    private static final String[] BUTTONS = {"onBtnMatrixAdditionClick", "onBtnMatrixCofactorClick",
            "onBtnMatrixDeterminantClick", "onBtnMatrixInverseClick", "onBtnMatrixSquareClick",
            "onBtnMatrixTransposeClick"};

    private static String adsOff(Screen screen) {
        return screen.activity.getSharedPreferences("prefName", Context.MODE_PRIVATE).getString("adsOFF", "");
    }

    @Test
    public void eachScreenShowsItsBannerAndTheInterstitialAfterSolve() {
        for (String button : BUTTONS) {
            Screen calculator = Screen.launch().open(button);
            // Expanded means the box's layout height is MATCH_PARENT.
            assertTrue(button, calculator.adBoxExpanded("removeAdBox"));
            assertTrue(button, StartScreen.interstitialAd.isLoaded());
            calculator.click("onBtnSolveClick");
            // Solving shows the interstitial, and showing it clears isLoaded.
            assertFalse(button, StartScreen.interstitialAd.isLoaded());
        }
    }

    @Test
    public void removeAdsStartsAPurchaseThatStaysUnpaid() {
        Screen start = Screen.launch();
        start.click("buyRemoveAds");
        for (String button : BUTTONS) {
            start.open(button).click("buyRemoveAds");
        }
        // Only buyRemoveAds clicks happened, with no purchase callback, so nothing is stored and
        // ads stay on.
        assertEquals("", adsOff(start));
        assertTrue(StartScreen.adsEnabled);
        assertFalse(start.activity.isFinishing());
        assertFalse(StartScreen.billingProcessor.isPurchased("matrix_calculator_remove_ads"));
    }

    @Test
    public void aCompletedPurchaseTurnsAdsOffForGood() {
        Screen start = Screen.launch();
        for (String button : BUTTONS) {
            Screen calculator = Screen.launch().open(button);
            ((BillingProcessor.IBillingHandler) calculator.activity).onProductPurchased("matrix_calculator_remove_ads", null);
            assertEquals(button, "True", adsOff(calculator));
            assertFalse(button, StartScreen.adsEnabled);
            assertTrue(button, calculator.activity.isFinishing());
            assertEquals(button, StartScreen.class.getName(),
                    org.robolectric.Shadows.shadowOf(calculator.activity).getNextStartedActivity().getComponent().getClassName());
            // Without clearing, the stored "True" would make the next launch start with ads off.
            calculator.activity.getSharedPreferences("prefName", Context.MODE_PRIVATE).edit().clear().commit();
        }
        ((StartScreen) start.activity).onProductPurchased("matrix_calculator_remove_ads", null);
        assertTrue(start.activity.isFinishing());
        Screen restarted = start.next();
        assertFalse(restarted.adBoxExpanded("adBox"));

        // launch() has just set adsEnabled true and interstitialAd null, so the assertions below
        // show StartScreen turned ads off again from what the purchase persisted.
        Screen later = Screen.launch();
        assertFalse(StartScreen.adsEnabled);
        assertNull(StartScreen.interstitialAd);
        assertFalse(later.adBoxExpanded("adBox"));
        for (String button : BUTTONS) {
            assertFalse(button, later.open(button).adBoxExpanded("removeAdBox"));
        }
    }
}
