/*
 * Computes the size a line of flex items needs, using per-item weights from FlexUtils. The first
 * four methods add fixed sizes, the gaps, and the space that weighted items need at their largest
 * per-weight ratio. The last four instead hand out space along the extent, unweighted items first,
 * and return the largest size any item reports for its share. Every method returns 0 for an empty
 * list and ignores items whose normalized weight is negative.
 */
package unnamed;

import java.util.List;

public final class WeightedLayoutMeasurer {
  public static final WeightedLayoutMeasurer INSTANCE = new WeightedLayoutMeasurer();

  /**
   * Sums item.width(extent) across the line: unweighted items add their size directly, and the
   * weighted item that needs the most space per unit of weight sets the unit for all of them.
   * Example: a fixed item of 30, a weight-1 item sized 40 and a weight-2 item sized 60 give ratios
   * 40 and 30, so the result is 40 * 3 + 30 + 2 * spacing.
   */
  public int weightedWidth(List items, int extent, int spacing) {
    if (items.isEmpty()) {
      return 0;
    } else {
      int fixedSize = 0;
      int maxWeightedSize = 0;
      float totalWeight = 0.0F;

      for (FlexItem item : (Iterable<FlexItem>) items) {
        float weight = FlexUtils.normalize(FlexUtils.weightOf(item));
        int itemSize = item.width(extent);
        if (weight == 0.0F) {
          fixedSize += itemSize;
        } else if (weight > 0.0F) {
          totalWeight += weight;
          // This branch only runs for a weight above zero, so the division never divides by zero;
          // the ratio is rounded to an int before the comparison.
          int sizePerWeight = Math.round((float) itemSize / weight);
          if (sizePerWeight > maxWeightedSize) {
            maxWeightedSize = sizePerWeight;
          }
        }
      }

      // Gaps fall only between neighbours, so n items add n - 1 gaps.
      return Math.round((float) maxWeightedSize * totalWeight) + fixedSize + (items.size() - 1) * spacing;
    }
  }

  /**
   * Same sum as weightedWidth, but each item's size is item.minSize(extent).
   */
  public int weightedHeight(List items, int extent, int spacing) {
    if (items.isEmpty()) {
      return 0;
    } else {
      int fixedSize = 0;
      int maxWeightedSize = 0;
      float totalWeight = 0.0F;

      for (FlexItem item : (Iterable<FlexItem>) items) {
        float weight = FlexUtils.normalize(FlexUtils.weightOf(item));
        int itemSize = item.minSize(extent);
        if (weight == 0.0F) {
          fixedSize += itemSize;
        } else if (weight > 0.0F) {
          totalWeight += weight;
          int sizePerWeight = Math.round((float) itemSize / weight);
          if (sizePerWeight > maxWeightedSize) {
            maxWeightedSize = sizePerWeight;
          }
        }
      }

      return Math.round((float) maxWeightedSize * totalWeight) + fixedSize + (items.size() - 1) * spacing;
    }
  }

  /**
   * Same sum using item.height(extent).
   */
  public int weightedMinWidth(List items, int extent, int spacing) {
    if (items.isEmpty()) {
      return 0;
    } else {
      int fixedSize = 0;
      int maxWeightedSize = 0;
      float totalWeight = 0.0F;

      for (FlexItem item : (Iterable<FlexItem>) items) {
        float weight = FlexUtils.normalize(FlexUtils.weightOf(item));
        int itemSize = item.height(extent);
        if (weight == 0.0F) {
          fixedSize += itemSize;
        } else if (weight > 0.0F) {
          totalWeight += weight;
          int sizePerWeight = Math.round((float) itemSize / weight);
          if (sizePerWeight > maxWeightedSize) {
            maxWeightedSize = sizePerWeight;
          }
        }
      }

      return Math.round((float) maxWeightedSize * totalWeight) + fixedSize + (items.size() - 1) * spacing;
    }
  }

  /**
   * Same sum using item.maxSize(extent).
   */
  public int weightedMaxWidth(List items, int extent, int spacing) {
    if (items.isEmpty()) {
      return 0;
    } else {
      int fixedSize = 0;
      int maxWeightedSize = 0;
      float totalWeight = 0.0F;

      for (FlexItem item : (Iterable<FlexItem>) items) {
        float weight = FlexUtils.normalize(FlexUtils.weightOf(item));
        int itemSize = item.maxSize(extent);
        if (weight == 0.0F) {
          fixedSize += itemSize;
        } else if (weight > 0.0F) {
          totalWeight += weight;
          int sizePerWeight = Math.round((float) itemSize / weight);
          if (sizePerWeight > maxWeightedSize) {
            maxWeightedSize = sizePerWeight;
          }
        }
      }

      return Math.round((float) maxWeightedSize * totalWeight) + fixedSize + (items.size() - 1) * spacing;
    }
  }

  /**
   * Returns the largest item.minSize among the items, each measured at the main-axis share it
   * gets. Unweighted items take item.width(Integer.MAX_VALUE), capped at what is left, and
   * weighted items split the remainder in proportion to their weight.
   */
  public int weightedMinHeight(List items, int extent, int spacing) {
    if (items.isEmpty()) {
      return 0;
    } else {
      // Gaps are reserved first and capped at extent, so the leftover never starts out negative.
      int usedSpace = Math.min((items.size() - 1) * spacing, extent);
      int result = 0;
      float totalWeight = 0.0F;

      // Unweighted items take their size first; weighted items share what remains.
      for (FlexItem item : (Iterable<FlexItem>) items) {
        float weight = FlexUtils.normalize(FlexUtils.weightOf(item));
        if (weight == 0.0F) {
          // Integer.MAX_VALUE marks an unbounded extent; it is kept as is rather than having the
          // used space subtracted from it.
          int remaining = extent == Integer.MAX_VALUE ? Integer.MAX_VALUE : extent - usedSpace;
          int itemSize = Math.min(item.width(Integer.MAX_VALUE), remaining);
          usedSpace += itemSize;
          result = Math.max(result, item.minSize(itemSize));
        } else if (weight > 0.0F) {
          totalWeight += weight;
        }
      }

      int weightUnit;
      // With no weighted items, weightUnit stays 0 and the second loop measures nothing. An
      // unbounded extent gives every weighted item Integer.MAX_VALUE.
      if (totalWeight == 0.0F) {
        weightUnit = 0;
      } else if (extent == Integer.MAX_VALUE) {
        weightUnit = Integer.MAX_VALUE;
      } else {
        // Example: extent 200, spacing 10, one fixed item 50 wide, and weights 1 and 3. The gaps
        // use 20 and the fixed item 50, leaving 130, so weightUnit is round(130 / 4) = 33 and the
        // two weighted items are measured at 33 and 99.
        weightUnit = Math.round(Math.max(extent - usedSpace, 0) / totalWeight);
      }

      for (FlexItem item : (Iterable<FlexItem>) items) {
        float weight = FlexUtils.normalize(FlexUtils.weightOf(item));
        if (weight > 0.0F) {
          // Weighted items are measured only after the loop over all fixed items, so their share
          // reflects every fixed item's space wherever that item stands in the list.
          result = Math.max(result, item.minSize(weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
        }
      }

      return result;
    }
  }

  /**
   * Same distribution as weightedMinHeight, but reports item.maxSize at each share.
   */
  public int weightedMaxHeight(List items, int extent, int spacing) {
    if (items.isEmpty()) {
      return 0;
    } else {
      int usedSpace = Math.min((items.size() - 1) * spacing, extent);
      int result = 0;
      float totalWeight = 0.0F;

      for (FlexItem item : (Iterable<FlexItem>) items) {
        float weight = FlexUtils.normalize(FlexUtils.weightOf(item));
        if (weight == 0.0F) {
          int remaining = extent == Integer.MAX_VALUE ? Integer.MAX_VALUE : extent - usedSpace;
          int itemSize = Math.min(item.width(Integer.MAX_VALUE), remaining);
          usedSpace += itemSize;
          result = Math.max(result, item.maxSize(itemSize));
        } else if (weight > 0.0F) {
          totalWeight += weight;
        }
      }

      int weightUnit;
      if (totalWeight == 0.0F) {
        weightUnit = 0;
      } else if (extent == Integer.MAX_VALUE) {
        weightUnit = Integer.MAX_VALUE;
      } else {
        weightUnit = Math.round(Math.max(extent - usedSpace, 0) / totalWeight);
      }

      for (FlexItem item : (Iterable<FlexItem>) items) {
        float weight = FlexUtils.normalize(FlexUtils.weightOf(item));
        if (weight > 0.0F) {
          result = Math.max(result, item.maxSize(weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
        }
      }

      return result;
    }
  }

  /**
   * Same distribution, but fixed items take item.minSize(Integer.MAX_VALUE) of the extent, and
   * each item reports item.width at its share.
   */
  public int weightedMinWidthSpread(List items, int extent, int spacing) {
    if (items.isEmpty()) {
      return 0;
    } else {
      int usedSpace = Math.min((items.size() - 1) * spacing, extent);
      int result = 0;
      float totalWeight = 0.0F;

      for (FlexItem item : (Iterable<FlexItem>) items) {
        float weight = FlexUtils.normalize(FlexUtils.weightOf(item));
        if (weight == 0.0F) {
          int remaining = extent == Integer.MAX_VALUE ? Integer.MAX_VALUE : extent - usedSpace;
          int itemSize = Math.min(item.minSize(Integer.MAX_VALUE), remaining);
          usedSpace += itemSize;
          result = Math.max(result, item.width(itemSize));
        } else if (weight > 0.0F) {
          totalWeight += weight;
        }
      }

      int weightUnit;
      if (totalWeight == 0.0F) {
        weightUnit = 0;
      } else if (extent == Integer.MAX_VALUE) {
        weightUnit = Integer.MAX_VALUE;
      } else {
        weightUnit = Math.round(Math.max(extent - usedSpace, 0) / totalWeight);
      }

      for (FlexItem item : (Iterable<FlexItem>) items) {
        float weight = FlexUtils.normalize(FlexUtils.weightOf(item));
        if (weight > 0.0F) {
          result = Math.max(result, item.width(weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
        }
      }

      return result;
    }
  }

  /**
   * Like weightedMinWidthSpread, but reports item.height at each share.
   */
  public int weightedMinHeightSpread(List items, int extent, int spacing) {
    if (items.isEmpty()) {
      return 0;
    } else {
      int usedSpace = Math.min((items.size() - 1) * spacing, extent);
      int result = 0;
      float totalWeight = 0.0F;

      for (FlexItem item : (Iterable<FlexItem>) items) {
        float weight = FlexUtils.normalize(FlexUtils.weightOf(item));
        if (weight == 0.0F) {
          int remaining = extent == Integer.MAX_VALUE ? Integer.MAX_VALUE : extent - usedSpace;
          int itemSize = Math.min(item.minSize(Integer.MAX_VALUE), remaining);
          usedSpace += itemSize;
          result = Math.max(result, item.height(itemSize));
        } else if (weight > 0.0F) {
          totalWeight += weight;
        }
      }

      int weightUnit;
      if (totalWeight == 0.0F) {
        weightUnit = 0;
      } else if (extent == Integer.MAX_VALUE) {
        weightUnit = Integer.MAX_VALUE;
      } else {
        weightUnit = Math.round(Math.max(extent - usedSpace, 0) / totalWeight);
      }

      for (FlexItem item : (Iterable<FlexItem>) items) {
        float weight = FlexUtils.normalize(FlexUtils.weightOf(item));
        if (weight > 0.0F) {
          result = Math.max(result, item.height(weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
        }
      }

      return result;
    }
  }
}
