// Stand-in for the AppCoins billing SDK's helper, which no reachable registry serves: it asks the
// package manager whether the AppCoins wallet app is installed.
package com.appcoins.sdk.billing.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

public class WalletUtils {

    private static Context context;

    public static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    public static boolean hasWalletInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.appcoins.wallet", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
