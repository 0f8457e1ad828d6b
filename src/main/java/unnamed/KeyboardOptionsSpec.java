/*
 * Holds keyboard options in which each int field may hold an unspecified marker and each Boolean
 * or locale list may be null, both meaning "not set". merge layers two option sets, keeping this
 * object's set values and filling gaps from the other. The *OrDefault accessors turn unset values
 * into fallbacks when toImeOptions builds the final configuration. Default has every field unset,
 * while Secondary turns autocorrect off and selects a password keyboard. The platform IME options
 * argument is accepted by the constructors but never stored, so equals, hashCode and toString all
 * treat it as null.
 */
package unnamed;

public final class KeyboardOptionsSpec {
   public static final KeyboardOptionsSpec.Companion companion = new KeyboardOptionsSpec.Companion((ConstructorMarker)null);
   /**
    * Mask 127 sets all seven bits, so every argument is replaced by its unspecified value or null,
    * and isDefault holds for this instance.
    */
   public static final KeyboardOptionsSpec Default = new KeyboardOptionsSpec(0, (Boolean)null, 0, 0, (PlatformImeConfig)null, (Boolean)null, (HintLocaleList)null, 127, (ConstructorMarker)null);
   /**
    * Mask 121 is 64+32+16+8+1, so capitalization, IME action, platform options,
    * showKeyboardOnFocus and hint locales take their unset values. Bits 2 and 4 are clear, so
    * autoCorrectEnabled=false and the password keyboard type are kept.
    */
   public static final KeyboardOptionsSpec Secondary = new KeyboardOptionsSpec(0, false, KeyboardTypeMode.Companion.getPassword(), 0, (PlatformImeConfig)null, (Boolean)null, (HintLocaleList)null, 121, (ConstructorMarker)null);
   /**
    * Unset when equal to CapitalizationMode's unspecified value; keyboardType and imeAction follow
    * the same scheme with their own mode types.
    */
   public final int capitalization;
   /**
    * Null means not set; isAutoCorrectEnabled reads null as true.
    */
   public final Boolean autoCorrectEnabled;
   public final int keyboardType;
   public final int imeAction;
   /**
    * Null means not set; isShowKeyboardOnFocus reads null as true.
    */
   public final Boolean showKeyboardOnFocus;
   /**
    * Null means not set; getHintLocales substitutes the empty list in that case.
    */
   public final HintLocaleList hintLocales;

   /**
    * platformImeOptions is accepted here but not kept in any field.
    */
   public KeyboardOptionsSpec(int capitalization, Boolean autoCorrectEnabled, int keyboardType, int imeAction, PlatformImeConfig platformImeOptions, Boolean showKeyboardOnFocus, HintLocaleList hintLocales) {
      this.capitalization = capitalization;
      this.autoCorrectEnabled = autoCorrectEnabled;
      this.keyboardType = keyboardType;
      this.imeAction = imeAction;
      this.showKeyboardOnFocus = showKeyboardOnFocus;
      this.hintLocales = hintLocales;
   }

   /**
    * Returns the one shared Default instance on every call, not a fresh copy.
    */
   public static final KeyboardOptionsSpec defaultOptions() {
      return Default;
   }

   // Values left unspecified here are taken from other.
   public final KeyboardOptionsSpec merge(KeyboardOptionsSpec other) {
      // A null, all-unset or equal other adds nothing, so this is returned unchanged.
      if (other != null && !other.isDefault() && !ObjectChecks.areEqual(other, this)) {
         // When this is all-unset, other is returned as the same object rather than being copied.
         if (this.isDefault()) {
            return other;
         } else {
            // Mapping the unspecified marker to null lets the following line take other's value
            // only when this one is unset. For example, if this is unspecified and other holds X,
            // the result is X; if this holds Y, Y wins whatever other holds.
            CapitalizationMode capitalizationValue = CapitalizationMode.box(this.capitalization);
            capitalizationValue = CapitalizationMode.equalsValue(capitalizationValue.unbox(), CapitalizationMode.Companion.getUnspecified()) ? null : capitalizationValue;
            int mergedCapitalization = capitalizationValue != null ? capitalizationValue.unbox() : other.capitalization;
            Boolean mergedAutoCorrect = this.autoCorrectEnabled;
            if (mergedAutoCorrect == null) {
               mergedAutoCorrect = other.autoCorrectEnabled;
            }

            // Keyboard type and IME action follow the same rule: this object's value unless it is
            // the unspecified marker.
            KeyboardTypeMode keyboardTypeValue = KeyboardTypeMode.box(this.keyboardType);
            keyboardTypeValue = KeyboardTypeMode.equalsValue(keyboardTypeValue.unbox(), KeyboardTypeMode.Companion.getUnspecified()) ? null : keyboardTypeValue;
            int mergedKeyboardType = keyboardTypeValue != null ? keyboardTypeValue.unbox() : other.keyboardType;
            ImeActionMode imeActionValue = ImeActionMode.box(this.imeAction);
            imeActionValue = ImeActionMode.equalsValue(imeActionValue.unbox(), ImeActionMode.Companion.getUnspecified()) ? null : imeActionValue;
            int mergedImeAction = imeActionValue != null ? imeActionValue.unbox() : other.imeAction;
            Boolean mergedShowKeyboard = this.showKeyboardOnFocus;
            if (mergedShowKeyboard == null) {
               mergedShowKeyboard = other.showKeyboardOnFocus;
            }

            HintLocaleList mergedLocales = this.hintLocales;
            if (mergedLocales == null) {
               mergedLocales = other.hintLocales;
            }

            // Each merged field prefers this object's set value; the merged result carries no
            // platform IME options.
            return new KeyboardOptionsSpec(mergedCapitalization, mergedAutoCorrect, mergedKeyboardType, mergedImeAction, (PlatformImeConfig)null, mergedShowKeyboard, mergedLocales, (ConstructorMarker)null);
         }
      } else {
         return this;
      }
   }

   public final boolean isAutoCorrectEnabled() {
      Boolean autoCorrect = this.autoCorrectEnabled;
      return autoCorrect != null ? autoCorrect : true;
   }

   /**
    * Returns the stored capitalization, or CapitalizationMode's fallback when the stored value is
    * the unspecified marker.
    */
   public final int getCapitalizationOrDefault() {
      CapitalizationMode capitalizationValue = CapitalizationMode.box(this.capitalization);
      capitalizationValue = CapitalizationMode.equalsValue(capitalizationValue.unbox(), CapitalizationMode.Companion.getUnspecified()) ? null : capitalizationValue;
      return capitalizationValue != null ? capitalizationValue.unbox() : CapitalizationMode.Companion.getFallback();
   }

   public final int getKeyboardType() {
      return this.keyboardType;
   }

   /**
    * Same resolution as getCapitalizationOrDefault, using KeyboardTypeMode's unspecified value and
    * fallback.
    */
   public final int getKeyboardTypeOrDefault() {
      KeyboardTypeMode keyboardTypeValue = KeyboardTypeMode.box(this.keyboardType);
      keyboardTypeValue = KeyboardTypeMode.equalsValue(keyboardTypeValue.unbox(), KeyboardTypeMode.Companion.getUnspecified()) ? null : keyboardTypeValue;
      return keyboardTypeValue != null ? keyboardTypeValue.unbox() : KeyboardTypeMode.Companion.getFallback();
   }

   /**
    * Same resolution, using ImeActionMode's unspecified value and fallback.
    */
   public final int getImeActionOrDefault() {
      ImeActionMode imeActionValue = ImeActionMode.box(this.imeAction);
      imeActionValue = ImeActionMode.equalsValue(imeActionValue.unbox(), ImeActionMode.Companion.getUnspecified()) ? null : imeActionValue;
      return imeActionValue != null ? imeActionValue.unbox() : ImeActionMode.Companion.getFallback();
   }

   public final HintLocaleList getHintLocales() {
      HintLocaleList locales = this.hintLocales;
      if (locales == null) {
         locales = HintLocaleList.Companion.getEmpty();
      }

      return locales;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof KeyboardOptionsSpec)) {
         return false;
      }
      KeyboardOptionsSpec options = (KeyboardOptionsSpec)other;
      // Int fields are compared through their mode types' value equality; nullable fields are
      // compared with null-aware equality.
      if (!CapitalizationMode.equalsValue(this.capitalization, options.capitalization)) {
         return false;
      }
      if (!ObjectChecks.areEqual(this.autoCorrectEnabled, options.autoCorrectEnabled)) {
         return false;
      }
      if (!KeyboardTypeMode.equalsValue(this.keyboardType, options.keyboardType)) {
         return false;
      }
      if (!ImeActionMode.equalsValue(this.imeAction, options.imeAction)) {
         return false;
      }
      // platform IME options are not stored, so both sides are null
      if (!ObjectChecks.areEqual((Object)null, (Object)null)) {
         return false;
      }
      if (!ObjectChecks.areEqual(this.showKeyboardOnFocus, options.showKeyboardOnFocus)) {
         return false;
      }
      if (!ObjectChecks.areEqual(this.hintLocales, options.hintLocales)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      // Combines fields with the multiplier 31 in the same order equals checks them, so equal
      // options hash alike; null Booleans and null locales contribute 0.
      int result = CapitalizationMode.hashCodeValue(this.capitalization) * 31;
      Boolean autoCorrect = this.autoCorrectEnabled;
      // 961 = 31 * 31 folds in the always-null platform IME options
      result = (((result + (autoCorrect != null ? autoCorrect.hashCode() : 0)) * 31 + KeyboardTypeMode.hashCodeValue(this.keyboardType)) * 31 + ImeActionMode.hashCodeValue(this.imeAction)) * 961;
      Boolean showKeyboard = this.showKeyboardOnFocus;
      result = (result + (showKeyboard != null ? showKeyboard.hashCode() : 0)) * 31;
      HintLocaleList locales = this.hintLocales;
      return result + (locales != null ? locales.hashCode() : 0);
   }

   public final boolean isShowKeyboardOnFocus() {
      Boolean showKeyboard = this.showKeyboardOnFocus;
      return showKeyboard != null ? showKeyboard : true;
   }

   /**
    * True only when every stored field is unset. Default satisfies this, and merge uses it to
    * return one side without combining.
    */
   public final boolean isDefault() {
      return CapitalizationMode.equalsValue(this.capitalization, CapitalizationMode.Companion.getUnspecified()) && this.autoCorrectEnabled == null && KeyboardTypeMode.equalsValue(this.keyboardType, KeyboardTypeMode.Companion.getUnspecified()) && ImeActionMode.equalsValue(this.imeAction, ImeActionMode.Companion.getUnspecified()) && this.showKeyboardOnFocus == null && this.hintLocales == null;
   }

   /**
    * Each field goes through its resolving accessor, so the ImeConfig receives fallback values in
    * place of unspecified markers, nulls or a missing locale list; singleLine comes from the
    * caller.
    */
   public final ImeConfig toImeOptions(boolean singleLine) {
      return new ImeConfig(singleLine, this.getCapitalizationOrDefault(), this.isAutoCorrectEnabled(), this.getKeyboardTypeOrDefault(), this.getImeActionOrDefault(), (PlatformImeConfig)null, this.getHintLocales(), (ConstructorMarker)null);
   }

   @Override
   public String toString() {
      String capitalizationText = CapitalizationMode.toStringValue(this.capitalization);
      Boolean autoCorrect = this.autoCorrectEnabled;
      String keyboardTypeText = KeyboardTypeMode.toStringValue(this.keyboardType);
      String imeActionText = ImeActionMode.toStringValue(this.imeAction);
      Boolean showKeyboard = this.showKeyboardOnFocus;
      HintLocaleList locales = this.hintLocales;
      return "KeyboardOptions(capitalization=" + capitalizationText + ", autoCorrectEnabled=" + autoCorrect + ", keyboardType=" + keyboardTypeText + ", imeAction=" + imeActionText + ", platformImeOptions=nullshowKeyboardOnFocus=" + showKeyboard + ", hintLocales=" + locales + ")";
   }

   // Applies the defaults for the arguments flagged in mask.
   public KeyboardOptionsSpec(int capitalization, Boolean autoCorrectEnabled, int keyboardType, int imeAction, PlatformImeConfig platformImeOptions, Boolean showKeyboardOnFocus, HintLocaleList hintLocales, int mask, ConstructorMarker marker) {
      // Bits 1, 2, 4, 8, 16, 32 and 64 map to the seven arguments in order. For example, mask 5
      // resets capitalization and keyboardType and keeps the other arguments as passed.
      this((mask & 1) != 0 ? CapitalizationMode.Companion.getUnspecified() : capitalization,
              (mask & 2) != 0 ? null : autoCorrectEnabled,
              (mask & 4) != 0 ? KeyboardTypeMode.Companion.getUnspecified() : keyboardType,
              (mask & 8) != 0 ? ImeActionMode.Companion.getUnspecified() : imeAction,
              (mask & 16) != 0 ? null : platformImeOptions,
              (mask & 32) != 0 ? null : showKeyboardOnFocus,
              (mask & 64) == 0 ? hintLocales : null,
              (ConstructorMarker)null);
   }

   /**
    * Delegates straight to the seven-argument constructor; the marker is not used.
    */
   public KeyboardOptionsSpec(int capitalization, Boolean autoCorrectEnabled, int keyboardType, int imeAction, PlatformImeConfig platformImeOptions, Boolean showKeyboardOnFocus, HintLocaleList hintLocales, ConstructorMarker marker) {
      this(capitalization, autoCorrectEnabled, keyboardType, imeAction, platformImeOptions, showKeyboardOnFocus, hintLocales);
   }

   public static final class Companion {
      public Companion() {
      }

      /**
       * Returns the shared Default instance.
       */
      public final KeyboardOptionsSpec getDefault() {
         return KeyboardOptionsSpec.defaultOptions();
      }

      public Companion(ConstructorMarker marker) {
         this();
      }
   }
}
