/*
 * Static helpers that switch the light appearance of a WindowInsetsController's status bars and
 * navigation bars on or off, and make hidden system bars reappear temporarily on swipe.
 */
package unnamed;

import android.view.WindowInsetsController;

public abstract class WindowSystemBars {

  public static void setLightStatusBars(final WindowInsetsController insetsController) {
    // setSystemBarsAppearance changes only the bits named in its second argument. Passing the same
    // bit as the first argument sets it, passing 0 clears it, and other appearance flags are left
    // as they were.
    insetsController.setSystemBarsAppearance(8, 8 /* APPEARANCE_LIGHT_STATUS_BARS */);
  }

  public static void clearLightStatusBars(final WindowInsetsController insetsController) {
    insetsController.setSystemBarsAppearance(0, 8 /* APPEARANCE_LIGHT_STATUS_BARS */);
  }

  public static void setLightNavigationBars(final WindowInsetsController insetsController) {
    insetsController.setSystemBarsAppearance(16, 16 /* APPEARANCE_LIGHT_NAVIGATION_BARS */);
  }

  public static void clearLightNavigationBars(final WindowInsetsController insetsController) {
    insetsController.setSystemBarsAppearance(0, 16 /* APPEARANCE_LIGHT_NAVIGATION_BARS */);
  }

  /** Set system bars to be hidden until swiping from them. */
  public static void setTransientBarsBySwipe(final WindowInsetsController insetsController) {
    insetsController.setSystemBarsBehavior(2 /* BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE */);
  }
}
