/*
 * Builds two cached icon lambdas that both show the add icon labelled "Add". addIcon passes 0L as
 * its color, while coloredAddIcon takes its color from xp3.a.a(composer, 6).c(). The static
 * initializer wraps each content method with rd1.b under the key its hq1.m call uses, and the
 * getters return the stored fields.
 */
package unnamed;

/**
 * Holds composable lambdas for Common components content.
 */
public final class CommonComponentsComposablesKt {

    public static final CommonComponentsComposablesKt INSTANCE = new CommonComponentsComposablesKt();
    public static dg3 addIcon;
    public static dg3 coloredAddIcon;

    public static xu9 addIconContent(vp1 composer, int i) {
        // When o returns false, L() runs and no icon is emitted. For example, i = 2 makes the
        // first argument false.
        if (!composer.o(((i & 3) != 2), i & 1)) {
            composer.L();
        } else {
            if (hq1.j()) {
                hq1.m(232484841, i, -1, "com.dravinix.sevenhabits.v2.core.designsystem.component.ComposableSingletons$CommonComponentsKt.lambda$232484841.<anonymous> (CommonComponents.kt:301)");
            }
            // Passes a null modifier and 0L color with the ints 48 and 12.
            yv3.d(qi.a(dw3.a), "Add", null, 0L, composer, 48, 12);
            if (hq1.j()) {
                hq1.l();
            }
        }
        return xu9.a;
    }

    public static xu9 coloredAddIconContent(vp1 composer, int i) {
        if (!composer.o(((i & 3) != 2), i & 1)) {
            composer.L();
        } else {
            if (hq1.j()) {
                hq1.m(129363248, i, -1, "com.dravinix.sevenhabits.v2.core.designsystem.component.ComposableSingletons$CommonComponentsKt.lambda$129363248.<anonymous> (CommonComponents.kt:348)");
            }
            // The color is read from xp3 each time this content runs, rather than once when the
            // lambda is created.
            yv3.d(qi.a(dw3.a), "Add", null, xp3.a.a(composer, 6).c(), composer, 48, 4);
            if (hq1.j()) {
                hq1.l();
            }
        }
        return xu9.a;
    }

    public final dg3 getColoredAddIcon() {
        return coloredAddIcon;
    }

    public final dg3 getAddIcon() {
        return addIcon;
    }

    static {
        // The keys here match those in each content method's hq1.m call.
        addIcon = rd1.b(232484841, false, (dg3) (composer, i) -> {
            return addIconContent((vp1) composer, (Integer) i);
        });
        coloredAddIcon = rd1.b(129363248, false, (dg3) (composer, i) -> {
            return coloredAddIconContent((vp1) composer, (Integer) i);
        });
    }
}
