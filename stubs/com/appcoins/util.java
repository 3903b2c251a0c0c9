// Stand-in for the AppCoins proof-of-attention SDK, which no reachable registry serves: it starts
// no attention session and reaches no server.
package com.appcoins;

import android.app.Activity;
import android.app.Application;

public class util {

    public static void startPOA(Application application, Activity activity) {
    }
}
