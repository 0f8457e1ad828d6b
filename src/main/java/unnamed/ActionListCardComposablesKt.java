/*
 * Builds five content lambdas for a card: an options icon and the labels "Today", "Tomorrow", "No
 * day" and "Close". The static initializer wraps each content method with rd1.b under a numeric
 * key and stores the result in a public static field, which the instance getters return. Each
 * content method has the same shape. It asks the composer whether to emit, calls L() and emits
 * nothing if not, and otherwise emits one icon or text call between optional hq1 calls. It returns
 * xu9.a on both paths.
 */
package unnamed;

/**
 * Holds composable lambdas for Action list card content.
 */
public final class ActionListCardComposablesKt {

    /**
     * Shared instance through which callers reach the getters, which are instance methods reading
     * the static fields.
     */
    public static final ActionListCardComposablesKt INSTANCE = new ActionListCardComposablesKt();
    public static dg3 actionOptionsIcon;
    public static dg3 todayText;
    public static dg3 tomorrowText;
    public static dg3 noDayText;
    public static fg3 closeText;

    public static xu9 actionOptionsIconContent(vp1 composer, int i) {
        // The first argument is false only when the low two bits of i equal 2. For example, i = 2
        // gives (2 & 3) != 2, which is false. When o returns false, L() runs instead of the
        // content.
        if (!composer.o(((i & 3) != 2), i & 1)) {
            composer.L();
        } else {
            // hq1.m here and hq1.l below are both guarded by hq1.j(), so they run as a pair. The
            // key 36464845 is the same one passed to rd1.b in the static block.
            if (hq1.j()) {
                hq1.m(36464845, i, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ComposableSingletons$ActionListCardKt.lambda$36464845.<anonymous> (ActionListCard.kt:134)");
            }
            // Emits the icon with the description "Action options" and a modifier built by hc8.p
            // from sj2.e(20.0F); the ints 432 and 8 are passed unchanged.
            yv3.d(jf5.a(dw3.a), "Action options", hc8.p(zd5.r, sj2.e(20.0F)), 0L, composer, 432, 8);
            if (hq1.j()) {
                hq1.l();
            }
        }
        return xu9.a;
    }

    public static xu9 todayTextContent(vp1 composer, int i) {
        if (!composer.o(((i & 3) != 2), i & 1)) {
            composer.L();
        } else {
            if (hq1.j()) {
                hq1.m(-1242897363, i, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ComposableSingletons$ActionListCardKt.lambda$-1242897363.<anonymous> (ActionListCard.kt:184)");
            }
            // Emits the literal text with every optional argument left null, zero or false; the
            // three trailing ints match those of the other text lambdas.
            ab9.e("Today", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        }
        return xu9.a;
    }

    public static xu9 tomorrowTextContent(vp1 composer, int i) {
        if (!composer.o(((i & 3) != 2), i & 1)) {
            composer.L();
        } else {
            if (hq1.j()) {
                hq1.m(-1574252700, i, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ComposableSingletons$ActionListCardKt.lambda$-1574252700.<anonymous> (ActionListCard.kt:185)");
            }
            ab9.e("Tomorrow", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        }
        return xu9.a;
    }

    public static xu9 noDayTextContent(vp1 composer, int i) {
        if (!composer.o(((i & 3) != 2), i & 1)) {
            composer.L();
        } else {
            if (hq1.j()) {
                hq1.m(-1517439259, i, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ComposableSingletons$ActionListCardKt.lambda$-1517439259.<anonymous> (ActionListCard.kt:186)");
            }
            ab9.e("No day", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        }
        return xu9.a;
    }

    /**
     * Unlike the other four, this content takes a leading li7 receiver, so its check masks with 17
     * and compares against 16. For example, i = 16 makes the first argument false and the content
     * is skipped.
     */
    public static xu9 closeTextContent(li7 row, vp1 composer, int i) {
        // getClass() throws NullPointerException when row is null, so a null receiver fails before
        // any composer call.
        row.getClass();
        if (!composer.o(((i & 17) != 16), i & 1)) {
            composer.L();
        } else {
            if (hq1.j()) {
                hq1.m(-1112070883, i, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ComposableSingletons$ActionListCardKt.lambda$-1112070883.<anonymous> (ActionListCard.kt:211)");
            }
            ab9.e("Close", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        }
        return xu9.a;
    }

    public final fg3 getCloseText() {
        return closeText;
    }

    public final dg3 getTodayText() {
        return todayText;
    }

    public final dg3 getNoDayText() {
        return noDayText;
    }

    public final dg3 getTomorrowText() {
        return tomorrowText;
    }

    public final dg3 getActionOptionsIcon() {
        return actionOptionsIcon;
    }

    static {
        // Each rd1.b call receives the same key as its content method's hq1.m call. The lambda
        // unboxes the Integer, so a null Integer would throw NullPointerException.
        actionOptionsIcon = rd1.b(36464845, false, (dg3) (composer, i) -> {
            return actionOptionsIconContent((vp1) composer, (Integer) i);
        });
        todayText = rd1.b(-1242897363, false, (dg3) (composer, i) -> {
            return todayTextContent((vp1) composer, (Integer) i);
        });
        tomorrowText = rd1.b(-1574252700, false, (dg3) (composer, i) -> {
            return tomorrowTextContent((vp1) composer, (Integer) i);
        });
        noDayText = rd1.b(-1517439259, false, (dg3) (composer, i) -> {
            return noDayTextContent((vp1) composer, (Integer) i);
        });
        // closeText is the only fg3 here, because its lambda takes three arguments.
        closeText = rd1.b(-1112070883, false, (fg3) (row, composer, i) -> {
            return closeTextContent((li7) row, (vp1) composer, (Integer) i);
        });
    }
}
