/*
 * Checks the launch path on a fresh install. The splash screen sends a user with no session to the
 * login screen, and after a login to the main screen. There, each drawer entry switches the
 * visible fragment.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belnerel.buss.hbd.base.LoginActivityLite;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.SplashActivity;
import com.belnerel.buss.hbd.fragment.PersonalFragment;
import com.belnerel.buss.hbd.fragment.ShopFragment;
import com.belnerel.buss.hbd.fragment.ShopOrderFragment;
import com.belnerel.buss.hbd.fragment.ShopSetFragment;
import com.belnerel.buss.hbd.fragment.WaiterManageFragment;

import org.junit.Test;

public class AppStartTest extends AppTestBase {

    @Test
    public void withoutASessionTheLauncherOpensTheLoginScreen() {
        Activity splash = start(SplashActivity.class, new Intent());
        // The splash screen has finished itself by the time it opens the next screen.
        assertTrue(splash.isFinishing());
        assertTrue(next() instanceof LoginActivityLite);
    }

    @Test
    public void afterLoginTheDrawerShowsTheHomePageAndEachEntryItsPage() {
        MainActivity main = loginDemo();
        assertEquals("味道小馆", ((TextView) main.findViewById(R.id.shop_name)).getText().toString());
        assertTrue(visible(main) instanceof ShopFragment);

        int[] entries = {R.id.menu_shop_setting, R.id.menu_shop_waiter_manage, R.id.menu_shop_order_manage,
                R.id.menu_my, R.id.menu_home};
        Class<?>[] pages = {ShopSetFragment.class, WaiterManageFragment.class, ShopOrderFragment.class,
                PersonalFragment.class, ShopFragment.class};
        // The entries are clicked in order, and the last one returns to the home page that was
        // shown first.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // Lets the fragment switch, and any requests it starts, finish before the check.
            settle();
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(visible(main)));
        }

        // A new start with the stored session goes straight to the main screen.
        start(SplashActivity.class, new Intent());
        assertTrue(next() instanceof MainActivity);
    }

    /**
     * Gives the first fragment that is showing, or null, which then fails the isInstance check.
     */
    private static Fragment visible(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment.isVisible())
                return fragment;
        return null;
    }
}
