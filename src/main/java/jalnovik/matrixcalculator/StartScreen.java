/*
 * Serves as the app's launch menu: onCreate decides whether ads are off, from a saved preference
 * flag or an owned purchase, then loads the interstitial and banner ads only if they are still on,
 * starts the rating prompt, and sizes the ad box to match. Button handlers open the calculator
 * screens; the add, subtract and multiply buttons first set the static operationType and then open
 * the same matrixCalculator screen. A finished purchase saves the flag and restarts this activity,
 * so the next onCreate runs without ads. The public static fields keep their values for the rest
 * of the process, across activity restarts.
 */
package jalnovik.matrixcalculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.appcoins.util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class StartScreen extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Assigned only in onCreate when ads are enabled, so it stays null until such an onCreate has
     * run.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Starts true and is only ever set to false here: by the saved flag, by an owned purchase, or
     * by a new purchase.
     */
    public static boolean adsEnabled = true;
    /**
     * When false, no BillingProcessor is created, and resizeAdBox picks the collapsed layout even
     * if adsEnabled is true.
     */
    public static boolean billingEnabled = true;
    /**
     * Controls only whether the rating prompt is set up in onCreate.
     */
    public static boolean trackingEnabled = true;

    public static BillingProcessor billingProcessor;

    /**
     * Set to 0 for addition, 1 for subtraction and 2 for multiplication, just before
     * matrixCalculator is started.
     */
    public static int operationType;

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // Save that the ads has to be off
        SharedPreferences prefs = getSharedPreferences("prefName", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // onCreate accepts only the exact string "True" as bought, so this value must match that
        // check.
        editor.putString("adsOFF", "True");
        editor.apply();

        adsEnabled = false;



        // Reload this activity so ads do not show
        startActivity(new Intent(this, StartScreen.class));
        // The restarted activity runs onCreate again with adsEnabled false, which skips ad loading
        // and collapses the ad box; finish drops this ad-showing instance so it does not stay on
        // the back stack.
        finish();

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingInitialized() {

    }

    /**
     * Starts the purchase flow for the ad removal product; success arrives in onProductPurchased.
     */
    public void buyRemoveAds(View view) {
        billingProcessor.purchase(this, "matrix_calculator_remove_ads");
    }

    /**
     * Called from onCreate before super.onCreate; does nothing when no wallet is installed.
     */
    public void launchPOA(){
        //Checks that the wallet is installed before launching POA
        if(WalletUtils.hasWalletInstalled()){
            util.startPOA(this.getApplication(), this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns false for results that did not come from the billing flow,
        // and only those are passed to the default handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBtnMatrixAdditionClick(View view) {
        try {
            // Go to the Matrix Calculator. Tell the next activity that you want to add two matrices
            operationType=0;
            Intent intent = new Intent(this, matrixCalculator.class);
            startActivity(intent);
        }
        catch (Exception ex) {

        }
    }

    /**
     * Screens without an operation code are opened directly, and operationType keeps its last
     * value.
     */
    public void onBtnMatrixCofactorClick(View view) {
        try {
            Intent intent = new Intent(this, CofactorCalculator.class);
            startActivity(intent);
        }
        catch (Exception ex) {

        }
    }

    public void onBtnMatrixDeterminantClick(View view) {
        try {
            Intent intent = new Intent(this, DeterminantCalculator.class);
            startActivity(intent);
        }
        catch (Exception ex) {

        }
    }

    public void onBtnMatrixInverseClick(View view) {
        try {
            Intent intent = new Intent(this, InverseCalculator.class);
            startActivity(intent);
        }
        catch (Exception ex) {

        }
    }

    public void onBtnMatrixMultiplicationClick(View view) {
        try {
            // Go to the matrix calculator. Tell the next activity that you want to multiply two elements
            operationType=2;
            Intent intent = new Intent(this, matrixCalculator.class);
            startActivity(intent);
        }
        catch (Exception ex) {

        }
    }

    public void onBtnMatrixSquareClick(View view) {
        try {
            Intent intent = new Intent(this, SquareCalculator.class);
            startActivity(intent);
        }
        catch (Exception ex) {

        }
    }

    public void onBtnMatrixSubtractionClick(View view) {
        try {
            // Go to the Matrix Calculator. Tell the next activity that you want to subtract two matrices
            operationType=1;
            Intent intent = new Intent(this, matrixCalculator.class);
            startActivity(intent);
        }
        catch (Exception ex) {

        }
    }

    public void onBtnMatrixTransposeClick(View view) {
        try {
            Intent intent = new Intent(this, TransposeCalculator.class);
            startActivity(intent);
        }
        catch (Exception ex) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both calls run before super.onCreate and before the layout is set, so they cannot use
        // any view.
        setApplicationContextSDK();
        launchPOA();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_screen);

        // Check if the user bought the ad removal
        SharedPreferences prefs = this.getSharedPreferences("prefName", MODE_PRIVATE);
        // One of the two ways to turn ads off; the other is the billing library's record of the
        // purchase, checked below.
        if (prefs.getString("adsOFF", "").length() > 0 && prefs.getString("adsOFF", "").equals("True")) {
            adsEnabled = false;
        }

        if (billingEnabled) {
            // This activity is passed as the handler, so purchase and billing events call back
            // into the handler methods above.
            billingProcessor = new BillingProcessor(this, "YOUR_BASE64_LICENSE_KEY", this);

            // This product id must match the one bought in buyRemoveAds.
            if (billingProcessor.isPurchased("matrix_calculator_remove_ads"))
            {
                adsEnabled = false;
            }
        }

        if (adsEnabled) {
            // Initialize the Mobile Ads SDK
            MobileAds.initialize(this.getApplicationContext(), "YOUR_ADMOB_APP_ID");

            // Load interstitial ad
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.loadAd(new AdRequest.Builder().build());

            // Requires an adView in the start_screen layout; the banner and the interstitial each
            // get their own request.
            AdView adView = (AdView) this.findViewById(R.id.adView);
            AdRequest myAdRequest = new AdRequest.Builder().build();
            adView.loadAd(myAdRequest);
        }

        try {

            // No minimum install age, at least five launches, and a two-day wait after the user
            // picks later; monitor records this launch before the check, so the dialog can first
            // show on the fifth launch.
            if (trackingEnabled) {
                AppRate appRater = AppRate.with(this);
                appRater.setInstallDays(0);
                appRater.setLaunchTimes(5);
                appRater.setRemindInterval(2);
                appRater.setShowLaterButton(true);
                appRater.setDebug(false);

                appRater.setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int rating) {

                    }
                });

                appRater.monitor();
                AppRate.showRateDialogIfMeetsConditions(this);
            }
        }
        catch (Exception e) {
        }

        // Runs after the ad decision so the box layout follows the final adsEnabled value.
        resizeAdBox();
    }

    @Override
    public void onDestroy() {
        // Null when billing was never enabled; release frees the processor that was bound to this
        // activity.
        if (billingProcessor != null) {
            billingProcessor.release();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    // Expands the ad box while ads are shown, collapses it otherwise
    public void resizeAdBox() {
        // params1 fills the parent; params2 sets height 0 and leaves the size to the weight of 1.
        LinearLayout adBox = (LinearLayout) this.findViewById(R.id.adBox);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);

        // Both flags must be true to use params1; for example, adsEnabled true with billingEnabled
        // false takes params2.
        if (adsEnabled && billingEnabled) {
            adBox.setLayoutParams(params1);
        }
        else {
            adBox.setLayoutParams(params2);
        }
    }

    /**
     * Gives the wallet helper the application context, not the activity, before launchPOA checks
     * for a wallet.
     */
    public void setApplicationContextSDK() {
        WalletUtils.setContext(getApplicationContext());
    }
}
