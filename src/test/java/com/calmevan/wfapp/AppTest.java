/*
 * Robolectric tests that check what the app ships rather than its behaviour: launch theme,
 * splash-screen attributes, launcher icon, dev-server settings and raw assets. All tests share the
 * application's Resources in res, and resolve reads one attribute from a theme so it can be
 * compared with an expected resource id.
 */
package com.calmevan.wfapp;

import static android.R.attr.*;
import static org.junit.Assert.*;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Resources res = RuntimeEnvironment.getApplication().getResources();

  private static int resolve(Resources.Theme theme, int attr) {
    // Gives 0 when the theme leaves the attribute unset, so a missing attribute fails the equality
    // checks.
    return theme.obtainStyledAttributes(new int[] {attr}).getResourceId(0, 0);
  }

  @Test
  public void launch() {
    // setup() runs onCreate, so this theme is the AppTheme set there.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    assertEquals("wfapp", activity.getTitle());
    assertEquals(R.drawable.rn_edit_text_material, resolve(activity.getTheme(), editTextBackground));
  }

  @Test
  public void splashScreen() {
    // get() alone skips onCreate, so this is the theme from before AppTheme replaces it.
    Resources.Theme splash = Robolectric.buildActivity(MainActivity.class).get().getTheme();
    assertEquals(R.color.splashscreen_background, resolve(splash, windowSplashScreenBackground));
    assertEquals(R.drawable.splashscreen_logo, resolve(splash, windowSplashScreenAnimatedIcon));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
  }

  @Test
  public void launcherIcon() {
    assertEquals(R.mipmap.ic_launcher, RuntimeEnvironment.getApplication().getApplicationInfo().icon);
  }

  @Test
  public void devServerAddress() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void jsAssets() throws Exception {
    String keep = new String(res.openRawResource(R.raw.keep).readAllBytes());
    for (Field font : R.raw.class.getFields()) {
      if (font.getName().equals("keep")) continue;
      // read() returns -1 on an empty stream, so an empty asset also fails here.
      assertEquals(0, res.openRawResource(font.getInt(null)).read());
      assertTrue(keep.contains("@raw/" + font.getName()));
    }
    // The trailing comma stops the backiconmask entry from matching backicon.
    assertTrue(keep.contains("@drawable/node_modules_reactnavigation_elements_src_assets_backicon,"));
    int mask = R.drawable.node_modules_reactnavigation_elements_src_assets_backiconmask;
    // A width above 1 rejects a drawable that is zero or one pixel wide.
    assertTrue(res.getDrawable(mask, null).getIntrinsicWidth() > 1);
  }
}
