package com.renvenix.x431pro.activity.onlineshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.function.AppFunction;
import app.shop.ShopMenuFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.widget.HomeItemView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.LocalWebServices;
import support2.HomeClickHandler;

/**
 * Online shop: the home tile opens the shop page, which lists the European shop (the mall needs an
 * edition that supports it) and opens it at the address the configuration service gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OnlineShopActivityTest {

    @Test
    public void shopTileOpensTheShopAtTheConfiguredAddress() throws Exception {
        LocalWebServices services = new LocalWebServices();
        services.startForApp(0);
        try {
            services.mapKey("launch_euro_shop", "/shop/product-list");
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
            HomePageActivityNew home = (HomePageActivityNew) main.findChildActivity(HomePageActivityNew.class);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
                // pages started on the way
            }

            AppFunction tile = new AppFunction();
            tile.setFunctionCode("online_shop");
            tile.setFunctionName("Online shop");
            tile.setFunctionType(1);
            HomeClickHandler.onHomeItemClick(home, tile, home.presenter, null);
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            assertNotNull("the shop tile opened nothing", next);
            assertEquals(OnlineShopActivity.class.getName(), next.getComponent().getClassName());

            OnlineShopActivity shop = Robolectric.buildActivity(OnlineShopActivity.class, next).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            ShopMenuFragment menu = (ShopMenuFragment) shop.getSupportFragmentManager()
                    .findFragmentByTag(ShopMenuFragment.class.getName());
            assertNotNull("the shop page shows no shop menu", menu);
            assertEquals(1, menu.items.size());
            HomeItemView europeShop = menu.items.get(0);
            assertEquals(shop.getString(R.string.launch_europe_shop), europeShop.titleText.getText().toString());

            europeShop.onClickListener.onClick(europeShop.rootView);
            Intent web = Shadows.shadowOf(app).getNextStartedActivity();
            assertNotNull("the shop was not opened", web);
            assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(services.baseUrl() + "/shop/product-list", web.getStringExtra("url"));
        } finally {
            services.stop();
            System.clearProperty(LocalWebServices.URL_PROPERTY);
        }
    }
}
