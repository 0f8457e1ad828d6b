/*
 * Builds the fixed labels and icons of the influence screen as reusable composable blocks. Each
 * static field passes a numeric key, false and an anonymous adapter to ComposableLambdas.create;
 * the adapter casts its Object arguments and forwards them to one static render method.
 * Three-argument blocks take a WeightScope, a Composer and a changed int, and two-argument blocks
 * take only the last two. Each render method tests bits of changed through composer.shouldExecute.
 * It then either draws one text or icon, wrapped in trace calls while tracing is on, or skips to
 * the group end, and it returns Unit.INSTANCE in both cases.
 */
package unnamed;

/**
 * Composable lambdas shared by the influence screen.
 */
public final class InfluenceScreenComposables {
    /**
     * Singleton whose instance getters expose the static blocks below.
     */
    public static final InfluenceScreenComposables INSTANCE = new InfluenceScreenComposables();
    /**
     * Renders the text Delete through renderDeleteButton. The key equals the id that method passes
     * to traceEventStart, and every field here keeps the same pairing. The adapter unboxes the
     * third argument with intValue, so a null there throws NullPointerException.
     */
    public static ComposableBlock3 deleteButton = ComposableLambdas.create(-1550686453, false, (ComposableBlock3) new ComposableBlock3() {
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            return InfluenceScreenComposables.renderDeleteButton((WeightScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    });
    /**
     * Renders Cancel through renderCancelButton. The arguments are cast to WeightScope and
     * Composer, so arguments of other types throw ClassCastException.
     */
    public static ComposableBlock3 cancelButton = ComposableLambdas.create(-1304878579, false, (ComposableBlock3) new ComposableBlock3() {
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            return InfluenceScreenComposables.renderCancelButton((WeightScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    });
    /**
     * Two-argument block for the delete dialog's title, drawn by renderDeleteDialogTitle.
     */
    public static FlowBlock deleteDialogTitle = ComposableLambdas.create(-1613618670, false, (FlowBlock) new FlowBlock() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return InfluenceScreenComposables.renderDeleteDialogTitle((Composer) obj, ((Integer) obj2).intValue());
        }
    });
    /**
     * Two-argument block for the line shown under the delete question, drawn by
     * renderDeleteDialogText.
     */
    public static FlowBlock deleteDialogText = ComposableLambdas.create(-1490714733, false, (FlowBlock) new FlowBlock() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return InfluenceScreenComposables.renderDeleteDialogText((Composer) obj, ((Integer) obj2).intValue());
        }
    });
    /**
     * Two-argument block showing the My Influence heading through renderMyInfluenceTitle.
     */
    public static FlowBlock myInfluenceTitle = ComposableLambdas.create(249843056, false, (FlowBlock) new FlowBlock() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return InfluenceScreenComposables.renderMyInfluenceTitle((Composer) obj, ((Integer) obj2).intValue());
        }
    });
    /**
     * Two-argument block that draws the back icon through renderBackButton.
     */
    public static FlowBlock backButton = ComposableLambdas.create(833030352, false, (FlowBlock) new FlowBlock() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return InfluenceScreenComposables.renderBackButton((Composer) obj, ((Integer) obj2).intValue());
        }
    });
    /**
     * Two-argument block that draws the add icon through renderAddInfluenceItem.
     */
    public static FlowBlock addInfluenceItem = ComposableLambdas.create(-505973191, false, (FlowBlock) new FlowBlock() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return InfluenceScreenComposables.renderAddInfluenceItem((Composer) obj, ((Integer) obj2).intValue());
        }
    });
    /**
     * Three-argument block for the Save label, drawn by renderSaveButton.
     */
    public static ComposableBlock3 saveButton = ComposableLambdas.create(-688735349, false, (ComposableBlock3) new ComposableBlock3() {
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            return InfluenceScreenComposables.renderSaveButton((WeightScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    });
    /**
     * Three-argument block that draws the same Cancel text as cancelButton, but under its own key
     * and trace id.
     */
    public static ComposableBlock3 cancelButtonDialog = ComposableLambdas.create(-82960567, false, (ComposableBlock3) new ComposableBlock3() {
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            return InfluenceScreenComposables.renderCancelButtonDialog((WeightScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    });
    /**
     * Two-argument block for the Title label, drawn by renderTitleText.
     */
    public static FlowBlock titleText = ComposableLambdas.create(716486003, false, (FlowBlock) new FlowBlock() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return InfluenceScreenComposables.renderTitleText((Composer) obj, ((Integer) obj2).intValue());
        }
    });
    /**
     * Two-argument block for the Description label, drawn by renderDescriptionText.
     */
    public static FlowBlock descriptionText = ComposableLambdas.create(376019356, false, (FlowBlock) new FlowBlock() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return InfluenceScreenComposables.renderDescriptionText((Composer) obj, ((Integer) obj2).intValue());
        }
    });
    /**
     * Three-argument block for the Close label, drawn by renderCloseButton.
     */
    public static ComposableBlock3 closeButton = ComposableLambdas.create(-90406018, false, (ComposableBlock3) new ComposableBlock3() {
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            return InfluenceScreenComposables.renderCloseButton((WeightScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    });
    /**
     * Three-argument block for the Edit label, drawn by renderEditButton.
     */
    public static ComposableBlock3 editButton = ComposableLambdas.create(192309433, false, (ComposableBlock3) new ComposableBlock3() {
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            return InfluenceScreenComposables.renderEditButton((WeightScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    });
    /**
     * Three-argument block that draws the same Delete text as deleteButton, under a separate key
     * and trace id.
     */
    public static ComposableBlock3 deleteButtonDialog = ComposableLambdas.create(1338036977, false, (ComposableBlock3) new ComposableBlock3() {
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            return InfluenceScreenComposables.renderDeleteButtonDialog((WeightScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    });

    /**
     * Draws the add icon, painted from PainterResources with the content description Add influence
     * item, unless the composer skips it.
     */
    public static final Unit renderAddInfluenceItem(Composer composer, int changed) {
        // The first argument is false only when the two low bits of changed equal 2. For example,
        // changed=2 gives false, while changed=0 or 3 gives true. Bit 0 of changed is passed as
        // the second argument.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // traceEventStart and traceEventEnd sit under matching isTraceInProgress checks around
            // the single draw call, so a new draw step belongs between them.
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(-505973191, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$-505973191.<anonymous> (InfluenceScreen.kt:206)");
            }
            IconComposables.icon(PainterResources.get(AddIcons.INSTANCE), "Add influence item", null, 0L, composer, 48, 12);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            // When shouldExecute returns false, nothing is drawn and the composer skips the rest
            // of this group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the text Save unless the composer skips it.
     */
    public static final Unit renderSaveButton(WeightScope Button, Composer composer, int changed) {
        // Mask 17 tests only bits 0 and 4. changed=16 gives false, changed=17 or 0 gives true, and
        // changed=18 gives 18&17=16, which is false, because bits 1 to 3 are ignored.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(-688735349, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$-688735349.<anonymous> (InfluenceScreen.kt:459)");
            }
            // Across all the text renderers, only the string argument differs. The remaining
            // defaults and trailing numbers are passed to TextComposables.text unchanged.
            TextComposables.text("Save", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the My Influence heading, using the same two-bit test as renderAddInfluenceItem.
     */
    public static final Unit renderMyInfluenceTitle(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(249843056, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$249843056.<anonymous> (InfluenceScreen.kt:189)");
            }
            TextComposables.text("My Influence", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the Description label. With the two-bit test, changed=6 gives 6&3=2, so shouldExecute
     * receives false.
     */
    public static final Unit renderDescriptionText(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(376019356, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$376019356.<anonymous> (InfluenceScreen.kt:448)");
            }
            TextComposables.text("Description", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the Close label. With the 17 mask, changed=19 gives 19&17=17, so shouldExecute
     * receives true.
     */
    public static final Unit renderCloseButton(WeightScope Button, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(-90406018, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$-90406018.<anonymous> (InfluenceScreen.kt:496)");
            }
            TextComposables.text("Close", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the fixed line "This can't be undone." when the composer does not skip it.
     */
    public static final Unit renderDeleteDialogText(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(-1490714733, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$-1490714733.<anonymous> (InfluenceScreen.kt:162)");
            }
            TextComposables.text("This can't be undone.", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the back icon with the content description Back. Unlike renderAddInfluenceItem, it
     * loads the image through ImageVectorResources rather than PainterResources.
     */
    public static final Unit renderBackButton(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(833030352, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$833030352.<anonymous> (InfluenceScreen.kt:192)");
            }
            IconComposables.icon(ImageVectorResources.get(BackIcons.INSTANCE), "Back", null, 0L, composer, 48, 12);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the question "Delete this item?" under the two-bit test.
     */
    public static final Unit renderDeleteDialogTitle(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(-1613618670, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$-1613618670.<anonymous> (InfluenceScreen.kt:161)");
            }
            TextComposables.text("Delete this item?", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws Cancel with the same body as renderCancelButton apart from the trace id, so changing
     * the label means editing both methods.
     */
    public static final Unit renderCancelButtonDialog(WeightScope Button, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(-82960567, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$-82960567.<anonymous> (InfluenceScreen.kt:464)");
            }
            TextComposables.text("Cancel", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws Cancel under the 17 mask. changed=0 gives 0, which differs from 16, so shouldExecute
     * receives true.
     */
    public static final Unit renderCancelButton(WeightScope Button, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(-1304878579, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$-1304878579.<anonymous> (InfluenceScreen.kt:180)");
            }
            TextComposables.text("Cancel", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws Delete with the same body as renderDeleteButton apart from the trace id.
     */
    public static final Unit renderDeleteButtonDialog(WeightScope Button, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(1338036977, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$1338036977.<anonymous> (InfluenceScreen.kt:490)");
            }
            TextComposables.text("Delete", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws Edit. changed=48 gives 48&17=16, so shouldExecute receives false and the skip branch
     * can run.
     */
    public static final Unit renderEditButton(WeightScope Button, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(192309433, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$192309433.<anonymous> (InfluenceScreen.kt:484)");
            }
            TextComposables.text("Edit", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws Title under the two-bit test. changed=1 gives 1&3=1, so shouldExecute receives true
     * and 1 as its second argument.
     */
    public static final Unit renderTitleText(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(716486003, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$716486003.<anonymous> (InfluenceScreen.kt:441)");
            }
            TextComposables.text("Title", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws Delete under the 17 mask, with a trace id equal to the key of deleteButton.
     */
    public static final Unit renderDeleteButton(WeightScope Button, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(-1550686453, changed, -1, "com.example.sevenhabits.v2.feature.influence.ComposableSingletons$InfluenceScreenKt.lambda$-1550686453.<anonymous> (InfluenceScreen.kt:175)");
            }
            TextComposables.text("Delete", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The getters read the public, non-final static fields, so each one returns whatever value its
     * field holds at the time of the call.
     */
    public final ComposableBlock3 getCancelButton() {
        return cancelButton;
    }

    /**
     * Returns the separate Cancel block, distinct from getCancelButton even though both draw the
     * same text.
     */
    public final ComposableBlock3 getCancelButtonDialog() {
        return cancelButtonDialog;
    }

    public final ComposableBlock3 getSaveButton() {
        return saveButton;
    }

    public final ComposableBlock3 getDeleteButton() {
        return deleteButton;
    }

    /**
     * Returns the second Delete block, distinct from getDeleteButton.
     */
    public final ComposableBlock3 getDeleteButtonDialog() {
        return deleteButtonDialog;
    }

    public final ComposableBlock3 getCloseButton() {
        return closeButton;
    }

    public final ComposableBlock3 getEditButton() {
        return editButton;
    }

    /**
     * The getters from here on return the two-argument blocks, which take no WeightScope.
     */
    public final FlowBlock getAddInfluenceItem() {
        return addInfluenceItem;
    }

    public final FlowBlock getBackButton() {
        return backButton;
    }

    public final FlowBlock getDeleteDialogText() {
        return deleteDialogText;
    }

    public final FlowBlock getDeleteDialogTitle() {
        return deleteDialogTitle;
    }

    public final FlowBlock getMyInfluenceTitle() {
        return myInfluenceTitle;
    }

    public final FlowBlock getDescriptionText() {
        return descriptionText;
    }

    public final FlowBlock getTitleText() {
        return titleText;
    }
}
