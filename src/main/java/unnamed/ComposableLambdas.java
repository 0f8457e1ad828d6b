/*
 * Holds twelve public static lambdas, each built by ComposableLambdaFactory.create from a numeric
 * key, the flag false and a call to one static method of this class; the getters on INSTANCE
 * return those fields. Every wrapped method follows one pattern: it asks composer.shouldExecute
 * whether to run, using bits of changed; it wraps a single emit in trace start and end calls while
 * ComposeTracing reports a trace in progress; and otherwise it calls skipToGroupEnd. Five methods
 * emit a fixed text through TextComposables.text and seven emit an icon through
 * IconComposables.icon. Every method returns UnitValue.INSTANCE.
 */
package unnamed;

public final class ComposableLambdas {

    /**
     * The getters are instance methods, so callers reach the static lambda fields through this
     * shared instance.
     */
    public static final ComposableLambdas INSTANCE = new ComposableLambdas();

    /**
     * The key given to create is the same number the wrapped method passes to traceEventStart, and
     * every field passes false as the second argument. The lambda casts changed to Integer and
     * unboxes it into an int parameter, so a null there throws NullPointerException before
     * firstIcon runs.
     */
    public static FlowBlock firstIconLambda = ComposableLambdaFactory.create(-1213326572, false, (FlowBlock) (composer, changed) -> firstIcon((UiComposer) composer, (Integer) changed));

    public static FlowBlock secondIconLambda = ComposableLambdaFactory.create(-723376292, false, (FlowBlock) (composer, changed) -> secondIcon((UiComposer) composer, (Integer) changed));

    public static FlowBlock thirdIconLambda = ComposableLambdaFactory.create(89627540, false, (FlowBlock) (composer, changed) -> thirdIcon((UiComposer) composer, (Integer) changed));

    public static FlowBlock fourthIconLambda = ComposableLambdaFactory.create(-672785655, false, (FlowBlock) (composer, changed) -> fourthIcon((UiComposer) composer, (Integer) changed));

    /**
     * Only this field is built as a ComposableFunction3. Its extra first argument is cast to
     * RowLayoutScope and forwarded, but closeLabel's body never reads it.
     */
    public static ComposableFunction3 closeLabelLambda = ComposableLambdaFactory.create(1500768599, false, (ComposableFunction3) (rowScope, composer, changed) -> closeLabel((RowLayoutScope) rowScope, (UiComposer) composer, (Integer) changed));

    public static FlowBlock couldntUpdateLambda = ComposableLambdaFactory.create(144731632, false, (FlowBlock) (composer, changed) -> couldntUpdateLabel((UiComposer) composer, (Integer) changed));

    public static FlowBlock actionsLabelLambda = ComposableLambdaFactory.create(1108036256, false, (FlowBlock) (composer, changed) -> actionsLabel((UiComposer) composer, (Integer) changed));

    public static FlowBlock notesLabelLambda = ComposableLambdaFactory.create(-1304674281, false, (FlowBlock) (composer, changed) -> notesLabel((UiComposer) composer, (Integer) changed));

    public static FlowBlock moreIconLambda = ComposableLambdaFactory.create(-1584264005, false, (FlowBlock) (composer, changed) -> moreIcon((UiComposer) composer, (Integer) changed));

    public static FlowBlock moreLabelLambda = ComposableLambdaFactory.create(1570968984, false, (FlowBlock) (composer, changed) -> moreLabel((UiComposer) composer, (Integer) changed));

    public static FlowBlock previousWeekLambda = ComposableLambdaFactory.create(-195671721, false, (FlowBlock) (composer, changed) -> previousWeekIcon((UiComposer) composer, (Integer) changed));

    public static FlowBlock nextWeekLambda = ComposableLambdaFactory.create(76448320, false, (FlowBlock) (composer, changed) -> nextWeekIcon((UiComposer) composer, (Integer) changed));

    public static UnitValue closeLabel(RowLayoutScope rowScope, UiComposer composer, int changed) {
        // closeLabel masks changed with 17 and compares the result to 16, where the other methods
        // mask with 3 and compare to 2. For example, changed 16 gives false, while 17 and 0 give
        // true. The low bit of changed is passed as the second argument in every case.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                // Trace start and end are each guarded by their own isTraceInProgress check around
                // the single emit.
                ComposeTracing.traceEventStart(1500768599, changed, -1, "com.dravinix.sevenhabits.v2.ComposableSingletons$V2MainActivityKt.lambda$1500768599.<anonymous> (V2MainActivity.kt:290)");
            }
            // Only the string and the composer differ between the five text calls; the null, zero
            // and trailing int arguments are the same in all of them.
            TextComposables.text("Close", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            // When shouldExecute returns false, nothing is emitted and the composer is told to
            // skip to the end of the group instead.
            composer.skipToGroupEnd();
        }
        // The method returns the same UnitValue.INSTANCE whichever branch ran.
        return UnitValue.INSTANCE;
    }

    /**
     * This method shows the common gate: changed 2 gives 2 & 3 = 2, so false is passed; changed 3
     * gives true; changed 6 gives 6 & 3 = 2, so false again.
     */
    public static UnitValue couldntUpdateLabel(UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(144731632, changed, -1, "com.dravinix.sevenhabits.v2.ComposableSingletons$V2MainActivityKt.lambda$144731632.<anonymous> (V2MainActivity.kt:289)");
            }
            TextComposables.text("Couldn't update this action", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * This method matches couldntUpdateLabel except for the emitted string.
     */
    public static UnitValue notesLabel(UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-1304674281, changed, -1, "com.dravinix.sevenhabits.v2.ComposableSingletons$V2MainActivityKt.lambda$-1304674281.<anonymous> (V2MainActivity.kt:327)");
            }
            TextComposables.text("Notes", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * The icon is looked up with FirstIcon.get on FilledIcons.INSTANCE and passed with null as the
     * second argument. The trailing 48 and 12 match every other icon call here.
     */
    public static UnitValue firstIcon(UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-1213326572, changed, -1, "com.dravinix.sevenhabits.v2.ComposableSingletons$V2MainActivityKt.lambda$-1213326572.<anonymous> (V2MainActivity.kt:187)");
            }
            IconComposables.icon(FirstIcon.get(FilledIcons.INSTANCE), null, null, 0L, composer, 48, 12);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * This method matches firstIcon except that the image comes from SecondIcon.
     */
    public static UnitValue secondIcon(UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-723376292, changed, -1, "com.dravinix.sevenhabits.v2.ComposableSingletons$V2MainActivityKt.lambda$-723376292.<anonymous> (V2MainActivity.kt:188)");
            }
            IconComposables.icon(SecondIcon.get(FilledIcons.INSTANCE), null, null, 0L, composer, 48, 12);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * This method matches firstIcon except that the image comes from ThirdIcon.
     */
    public static UnitValue thirdIcon(UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(89627540, changed, -1, "com.dravinix.sevenhabits.v2.ComposableSingletons$V2MainActivityKt.lambda$89627540.<anonymous> (V2MainActivity.kt:189)");
            }
            IconComposables.icon(ThirdIcon.get(FilledIcons.INSTANCE), null, null, 0L, composer, 48, 12);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * This method matches firstIcon except that the image comes from FourthIcon.
     */
    public static UnitValue fourthIcon(UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-672785655, changed, -1, "com.dravinix.sevenhabits.v2.ComposableSingletons$V2MainActivityKt.lambda$-672785655.<anonymous> (V2MainActivity.kt:190)");
            }
            IconComposables.icon(FourthIcon.get(FilledIcons.INSTANCE), null, null, 0L, composer, 48, 12);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * This method is a text emitter like notesLabel, with a different fixed string.
     */
    public static UnitValue actionsLabel(UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(1108036256, changed, -1, "com.dravinix.sevenhabits.v2.ComposableSingletons$V2MainActivityKt.lambda$1108036256.<anonymous> (V2MainActivity.kt:321)");
            }
            TextComposables.text("Actions", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * This method matches firstIcon except that the image comes from MoreIcon.
     */
    public static UnitValue moreIcon(UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-1584264005, changed, -1, "com.dravinix.sevenhabits.v2.ComposableSingletons$V2MainActivityKt.lambda$-1584264005.<anonymous> (V2MainActivity.kt:337)");
            }
            IconComposables.icon(MoreIcon.get(FilledIcons.INSTANCE), null, null, 0L, composer, 48, 12);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * This method is a text emitter paired with moreIcon above and has the same gating.
     */
    public static UnitValue moreLabel(UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(1570968984, changed, -1, "com.dravinix.sevenhabits.v2.ComposableSingletons$V2MainActivityKt.lambda$1570968984.<anonymous> (V2MainActivity.kt:338)");
            }
            TextComposables.text("More", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * It passes the string "Previous week" as the icon call's second argument, where the five
     * other icon methods pass null.
     */
    public static UnitValue previousWeekIcon(UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-195671721, changed, -1, "com.dravinix.sevenhabits.v2.ComposableSingletons$V2MainActivityKt.lambda$-195671721.<anonymous> (V2MainActivity.kt:729)");
            }
            IconComposables.icon(PreviousWeekIcon.get(FilledIcons.INSTANCE), "Previous week", null, 0L, composer, 48, 12);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * This method mirrors previousWeekIcon, with NextWeekIcon and the string "Next week".
     */
    public static UnitValue nextWeekIcon(UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(76448320, changed, -1, "com.dravinix.sevenhabits.v2.ComposableSingletons$V2MainActivityKt.lambda$76448320.<anonymous> (V2MainActivity.kt:742)");
            }
            IconComposables.icon(NextWeekIcon.get(FilledIcons.INSTANCE), "Next week", null, 0L, composer, 48, 12);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * The getters return the static fields directly. Those fields are public and not final, so
     * reassigning one changes what later getter calls return.
     */
    public final FlowBlock getFirstIconLambda() {
        return firstIconLambda;
    }

    public final FlowBlock getSecondIconLambda() {
        return secondIconLambda;
    }

    public final FlowBlock getThirdIconLambda() {
        return thirdIconLambda;
    }

    public final FlowBlock getFourthIconLambda() {
        return fourthIconLambda;
    }

    public final ComposableFunction3 getCloseLabelLambda() {
        return closeLabelLambda;
    }

    public final FlowBlock getCouldntUpdateLambda() {
        return couldntUpdateLambda;
    }

    public final FlowBlock getActionsLabelLambda() {
        return actionsLabelLambda;
    }

    public final FlowBlock getNotesLabelLambda() {
        return notesLabelLambda;
    }

    public final FlowBlock getMoreIconLambda() {
        return moreIconLambda;
    }

    public final FlowBlock getMoreLabelLambda() {
        return moreLabelLambda;
    }

    public final FlowBlock getPreviousWeekLambda() {
        return previousWeekLambda;
    }

    public final FlowBlock getNextWeekLambda() {
        return nextWeekLambda;
    }
}
