/*
 * Helpers for text styles. They merge paragraph and span styles, interpolate two styles part by
 * part, rebind a style's paragraph part to a layout direction, and turn a direction-dependent text
 * value into a fixed Ltr or Rtl one.
 */
package unnamed;

public abstract class TextStyleKt {
  public static final MergedTextStyle merge(ParagraphStyle style, SpanStyle other) {
    return mergeNullable(style, other);
  }

  /**
   * Two nulls give null; if either style is present, StyleMerger combines them.
   */
  public static final MergedTextStyle mergeNullable(ParagraphStyle style, SpanStyle other) {
    return style == null && other == null
            ? null
            : StyleMerger.merge(style, other);
  }

  /**
   * Span and paragraph parts are interpolated separately by the same fraction and then recombined.
   */
  public static final TextStyle lerp(TextStyle start, TextStyle stop, float fraction) {
    return new TextStyle(
      SpanStyleKt.lerp(start.getSpanStyle(), stop.getSpanStyle(), fraction),
      ParagraphStyleKt.lerp(start.getParagraphStyle(), stop.getParagraphStyle(), fraction));
  }

  public static final TextStyle withDirection(TextStyle style, LayoutDirection layoutDirection) {
    return new TextStyle(
      SpanStyleKt.copy(style.getSpanBase()),
      ParagraphStyleKt.withLayoutDirection(style.getParagraphBase(), layoutDirection),
      style.getPlatformStyle());
  }

  /**
   * Only the Content and Strong values of TextDirection depend on layout: Content becomes
   * ContentLtr or ContentRtl, and Strong becomes StrongLtr or StrongRtl. Any other value is
   * returned unchanged, whatever the layout direction.
   */
  public static final int resolveTextAlign(LayoutDirection layoutDirection, int textAlign) {
    int textAlign2;
    if (TextDirection.matches(textAlign, TextDirection.companion.getContent())) {
      switch (layoutDirection) {
        case Ltr:
          textAlign2 = TextDirection.companion.getContentLtr();
          break;
        case Rtl:
          textAlign2 = TextDirection.companion.getContentRtl();
          break;
        default:
          WhenBranches.fail();
          textAlign2 = 0;
          break;
      }
    } else {
      if (!TextDirection.matches(textAlign, TextDirection.companion.getStrong())) {
        return textAlign;
      }
      switch (layoutDirection) {
        case Ltr:
          textAlign2 = TextDirection.companion.getStrongLtr();
          break;
        case Rtl:
          textAlign2 = TextDirection.companion.getStrongRtl();
          break;
        default:
          WhenBranches.fail();
          textAlign2 = 0;
          break;
      }
    }
    return textAlign2;
  }
}
