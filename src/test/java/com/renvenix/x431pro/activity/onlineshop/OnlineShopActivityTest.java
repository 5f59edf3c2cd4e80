package com.renvenix.x431pro.activity.onlineshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.shop.ShopMenuFragment;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import diagnose.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Online shop: the entry behind the home page's More opens the shop page, which lists the European
 * shop (the mall needs an edition that supports it) and opens it at the address the configuration
 * service gives. The home page's Mall opens the
 * connector's shop page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OnlineShopActivityTest {

    @Test
    public void shopEntryOpensTheShopAtTheConfiguredAddress() throws Exception {
        HomeSession home = LoginActivityTest.startHome();
        home.more("Online shop");
        assertTrue("the shop entry opened " + home.page(), home.page() instanceof OnlineShopActivity);
        ShopMenuFragment menu = home.fragment(ShopMenuFragment.class);
        assertEquals(1, menu.items.size());

        home.tap(home.app.getString(R.string.launch_europe_shop));
        assertTrue("the shop was not opened: " + home.page(), home.page() instanceof NormalWebActivity);
        String address = home.page().getIntent().getStringExtra("url");
        assertEquals(home.services.urlFor("launch_euro_shop"), address);
        home.stop();
    }

    @Test
    public void mallTileOpensTheConnectorsShop() throws Exception {
        HomeSession home = LoginActivityTest.startHome();
        home.services.accounts.addAccount("shop1", "shop1@example.com", "", "secret12");
        LoginActivityTest.logIn(home, "shop1", "secret12");
        home.tap("Mall");
        assertTrue("the mall was not opened: " + home.page(), home.page() instanceof NormalWebActivity);
        assertEquals(home.services.urlFor("mall_url") + "?sn=" + StandInSession.SERIAL + "&type=0",
                home.page().getIntent().getStringExtra("url"));
        home.stop();
    }
}
