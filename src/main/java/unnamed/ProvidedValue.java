/*
 * Holds one provided value for a key in one of three forms: a static marker, a live ValueState, or
 * a plain value. It also carries a matching policy, a scope and an override flag. consumable
 * starts true and consume clears it.
 */
package unnamed;

public final class ProvidedValue {
    public final ProviderKey owner;
    public final Object value;
    public final boolean isStatic;
    public final ValueMatcher policy;
    public final ValueState valueState;
    public final MapChunkAction scope;
    public final boolean canOverride;
    public boolean consumable;

    public final Object resolveValue() {
        // The checks run in order: static yields null before anything else is looked at, a state
        // wins over a raw value, and a value with none of these forms is reported as a runtime
        // error.
        if (this.isStatic) {
            return null;
        } else if (this.valueState != null) {
            return this.valueState.getValue();
        } else if (this.value != null) {
            return this.value;
        } else {
            Reporter.runtimeError("Unexpected form of a provided value");
            Crash.unreachable();
            return null;
        }
    }

    public final ProviderKey getOwner() {
        return this.owner;
    }

    public final boolean isProvided() {
        // True only when the value is static or holds a raw value, and it cannot be overridden. A
        // value held only through valueState does not count. Example: value 5 with canOverride
        // false gives true, and canOverride true gives false.
        return (this.isStatic || this.getRawValue() != null) && !this.canOverride;
    }

    public final ProvidedValue consume() {
        // Returns this for chaining. No method here sets the flag back to true.
        this.consumable = false;
        return this;
    }

    public final boolean isConsumable() {
        return this.consumable;
    }

    public final ValueMatcher getPolicy() {
        return this.policy;
    }

    public final MapChunkAction getScope() {
        return this.scope;
    }

    public final ValueState getValueState() {
        return this.valueState;
    }

    public final boolean canOverrideValue() {
        return this.canOverride;
    }

    public final Object getRawValue() {
        return this.value;
    }

    public ProvidedValue(ProviderKey owner, Object value, boolean isStatic, ValueMatcher policy,
            ValueState valueState, MapChunkAction scope, boolean canOverrideValue) {
        this.owner = owner;
        this.isStatic = isStatic;
        this.policy = policy;
        this.valueState = valueState;
        this.scope = scope;
        this.canOverride = canOverrideValue;
        this.value = value;
        this.consumable = true;
    }

    public static final int MAX_DEPTH = 8;
}
