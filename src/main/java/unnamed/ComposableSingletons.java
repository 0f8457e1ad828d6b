/*
 * Holds four composable lambdas for the mission screen, each created once in a static field
 * through rd1.b with a fixed key. They emit the title text, a "More" icon and two password labels.
 * Every body follows one pattern: ask the composer whether to run, emit the content between trace
 * markers when hq1.j() is on, or call L() to skip. The instance getters return the same static
 * lambdas, so callers always reuse one object per piece of content.
 */
package unnamed;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    /**
     * The first rd1.b argument is the same key that the matching body passes to hq1.m, so each
     * lambda and its trace entry agree.
     */
    public static dg3 resourceTextLambda  = rd1.b(113955280, false, (dg3) (composer, num) -> resourceTextButton((vp1) composer, ((Integer) num).intValue()));
    public static dg3 moreLambda = rd1.b(-120616157, false, (dg3) (composer, num) -> moreIconButton((vp1) composer, ((Integer) num).intValue()));

    public static dg3 protectPasswordLambda = rd1.b(-558835622, false, (dg3) (composer, num) -> protectPasswordButton((vp1) composer, ((Integer) num).intValue()));

    public static dg3 removePasswordLambda = rd1.b(-299741885, false, (dg3) (composer, num) -> removePasswordButton((vp1) composer, ((Integer) num).intValue()));

    public static xu9 removePasswordButton(vp1 composer, int i) {
        // (i & 3) != 2 is false when the low two bits of i are exactly 2; together with bit 0, the
        // composer then decides whether the body may be skipped.
        if (composer.o((i & 3) != 2, i & 1)) {
            if (hq1.j()) {
                hq1.m(-299741885, i, -1, "com.dravinix.sevenhabits.activity.compose.mission.ComposableSingletons$MyMissionComposeActivityKt.lambda$-299741885.<anonymous> (MyMissionComposeActivity.kt:143)");
            }
            ab9.e("Remove password", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    }

    public static xu9 moreIconButton(vp1 composer, int i) {
        if (composer.o((i & 3) != 2, i & 1)) {
            if (hq1.j()) {
                hq1.m(-120616157, i, -1, "com.dravinix.sevenhabits.activity.compose.mission.ComposableSingletons$MyMissionComposeActivityKt.lambda$-120616157.<anonymous> (MyMissionComposeActivity.kt:126)");
            }
            // Draws the icon from pa5.a(cw3.a) with "More" as its text, passing 48 and 12 as flag
            // arguments.
            yv3.d(pa5.a(cw3.a), "More", null, 0L, composer, 48, 12);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    }

    public static xu9 resourceTextButton(vp1 composer, int i) {
        if (composer.o((i & 3) != 2, i & 1)) {
            if (hq1.j()) {
                hq1.m(113955280, i, -1, "com.dravinix.sevenhabits.activity.compose.mission.ComposableSingletons$MyMissionComposeActivityKt.lambda$113955280.<anonymous> (MyMissionComposeActivity.kt:118)");
            }
            // Unlike the lambdas with literal labels, the title is looked up from
            // AppStrings.my_mission_title through zo8.a. It also passes rb9.a.b() and 1 where the
            // other ab9.e calls pass 0, and its flag words are 0 and 24960 instead of 6 and 0.
            ab9.e(zo8.a(AppStrings.my_mission_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, rb9.a.b(), false, 1, 0, null, null, composer, 0, 24960, 241662);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    }

    public static xu9 protectPasswordButton(vp1 composer, int i) {
        if (composer.o((i & 3) != 2, i & 1)) {
            if (hq1.j()) {
                hq1.m(-558835622, i, -1, "com.dravinix.sevenhabits.activity.compose.mission.ComposableSingletons$MyMissionComposeActivityKt.lambda$-558835622.<anonymous> (MyMissionComposeActivity.kt:140)");
            }
            ab9.e("Protect with password", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    }

    public final dg3 getMoreLambda() {
        return moreLambda;
    }

    public final dg3 getRemovePasswordLambda() {
        return removePasswordLambda;
    }
    public final dg3 getProtectPasswordLambda() {
        return protectPasswordLambda;
    }

    public final dg3 getResourceTextLambda() {
        return resourceTextLambda;
    }

}
