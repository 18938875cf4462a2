/*
 * Value type for a window size given by its minimum width and minimum height in dp, with equality
 * and hashing based on both fields, and the constructor rejects negative values. The static block
 * builds the width breakpoints 0, 600 and 840, extends them with 1200 and 1600, builds the height
 * breakpoints 0, 480 and 900, and then combines each width list with the height list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the size of a window by its minimum width and height in dp.
 */
public final class WindowSizeClass {
   public final int minWidthDp;
   public final int minHeightDp;

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (other == null || WindowSizeClass.class != other.getClass()) return false;

      final WindowSizeClass that = (WindowSizeClass) other;
      if (minWidthDp != that.minWidthDp) return false;
      return minHeightDp == that.minHeightDp;
   }

   @Override
   public int hashCode() {
      int result = minWidthDp;
      // The hash is 31 times the width plus the height, so (600, 480) gives 18600 + 480 = 19080.
      result = 31 * result + minHeightDp;
      return result;
   }

   @Override
   public String toString() {
      return "WindowSizeClass(minWidthDp=" + minWidthDp + ", minHeightDp=" + minHeightDp + ")";
   }

   public WindowSizeClass(int minWidthDp, int minHeightDp) {
      this.minWidthDp = minWidthDp;
      this.minHeightDp = minHeightDp;
      // Both fields are assigned before the checks, and a negative value goes to
      // requireNonNegative; if that call returns, throw null raises NullPointerException.
      if (minWidthDp < 0) {
         Assertions.requireNonNegative(minWidthDp, "Expected minWidthDp to be at least 0, minWidthDp: ");
         throw null;
      }
      if (minHeightDp < 0) {
         Assertions.requireNonNegative(minHeightDp, "Expected minHeightDp to be at least 0, minHeightDp: ");
         throw null;
      }
   }

   public static final int zeroDp;

   static {
      zeroDp = 0;
      Integer[] heightDpValues = new Integer[3];
      Integer[] integers = new Integer[3];
      integers[0] = 0;
      integers[1] = 600;
      integers[2] = 840;
      List widthDpRangeWithOnlyStart = UiHelpers.listOf(integers);
      ArrayList widthDpRange = ListUtils.plus(widthDpRangeWithOnlyStart, UiHelpers.listOf(new Integer[] { 1200, 1600 }));
      heightDpValues[0] = 0;
      heightDpValues[1] = 480;
      heightDpValues[2] = 900;
      List heightDpRange = UiHelpers.listOf(heightDpValues);
      // First combines the three starting widths with the three heights, then the five widths with
      // the same heights.
      SizeBreakpoints.combine(widthDpRangeWithOnlyStart, heightDpRange);
      SizeBreakpoints.combine(widthDpRange, heightDpRange);
   }
}
