/*
 * Renders shared Compose UI pieces: a breadcrumb trail of icon, pill and text entries, a clickable
 * pill, an empty-state column with an optional icon, subtitle and action button, a metadata chip,
 * two text-entry rows with a submit button, and a row of selectable tabs. Each composable method
 * first resolves omitted parameters from its $default bits. It then fills any unset two-bit slots
 * in $changed from the Composer, and either emits its nodes or calls L(). Before returning, each
 * one registers a restart lambda that replays its arguments, $changed and $default through the
 * matching ...Restart method. Submit and select callbacks are small static methods captured in
 * lambdas.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only static methods and no fields, so all state lives in the Composer passed in and in the
 * caller's arguments.
 */
public abstract class CommonComponentsKt {

    // Restarts segmentedTabs when its recompose scope is invalidated.
    public static Unit segmentedTabsRestart(List items, int selectedIndex, Function1 actionVar, Modifier modifier, int $changed, int $default, Composer composer, int force) {
        // Bit 0 is set in $changed before updateChangedFlags runs, and $default is replayed
        // unchanged, so omitted parameters get their defaults again on the rerun.
        segmentedTabs(items, selectedIndex, actionVar, modifier, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Adapter with the Function3 shape that emptyState's button content is cast to; it forwards
     * the label, row scope, composer and flags unchanged to emptyStateActionContent.
     */
    public static Unit emptyStateActionLambda(String label, RowScope scope, Composer composer, int changed) {
        return emptyStateActionContent(label, scope, composer, changed);
    }

    // Restarts quickAddBar when its recompose scope is invalidated.
    public static Unit quickAddBarRestart(String str, String str2, Function1 actionVar, Function1 actionVar2, Modifier modifier, int $changed, int $default, Composer composer, int force) {
        quickAddBar(str, str2, actionVar, actionVar2, modifier, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Adapter used as quickAddBar's keyboard callback; it passes the submit lambda and the scope
     * straight to onImeDone.
     */
    public static Unit imeDoneLambda(Function0 block, KeyboardActionScope scope) {
        return onImeDone(block, scope);
    }

    // Restarts breadcrumb after it returned early for an empty list.
    public static Unit breadcrumbEmptyRestart(List items, Modifier modifier, int $changed, int $default, Composer composer, int force) {
        // Calls breadcrumb with exactly the same arguments as breadcrumbRestart; the two differ
        // only in which updateScope call in breadcrumb registers them.
        breadcrumb(items, modifier, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    // Restarts quickAdd when its recompose scope is invalidated.
    public static Unit quickAddRestart(String str, String str2, Function1 actionVar, Function1 actionVar2, Modifier modifier, FocusRequester focusRequester, int $changed, int $default, Composer composer, int force) {
        quickAdd(str, str2, actionVar, actionVar2, modifier, focusRequester, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    // Restarts breadcrumb when its recompose scope is invalidated.
    public static Unit breadcrumbRestart(List items, Modifier modifier, int $changed, int $default, Composer composer, int force) {
        breadcrumb(items, modifier, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    // Restarts metadataChip when its recompose scope is invalidated.
    public static Unit metadataChipRestart(String str, ImageVector icon, Color color, Function0 block, Modifier modifier, int $changed, int $default, Composer composer, int force) {
        metadataChip(str, icon, color, block, modifier, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    // Restarts emptyState when its recompose scope is invalidated.
    public static Unit emptyStateRestart(String title, String str, ImageVector icon, String str2, Function0 block, Modifier modifier, int $changed, int $default, Composer composer, int force) {
        emptyState(title, str, icon, str2, block, modifier, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    // Restarts breadcrumbPill when its recompose scope is invalidated.
    public static Unit breadcrumbPillRestart(String str, Function0 block, int $changed, Composer composer, int force) {
        breadcrumbPill(str, block, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws items left to right in one row. BreadcrumbItemKt.typeIndex picks how each entry is
     * rendered, and a separator icon follows each entry whose index is below
     * CollectionsKt.n(items). An empty list emits nothing, not even the row, but a restart is
     * still registered. items must be non-null; modifier is optional through bit 2 of $default.
     */
    public static void breadcrumb(final List items, Modifier modifier, Composer $composer, final int $changed, final int $default) {
        Modifier modifier2;
        int changed;
        Intrinsics.checkNotNullParameter(items, "items");
        Composer $composer2 = $composer.g(1132250988);
        int changed2 = $changed;
        // The items slot is mask 6. When the caller leaves it at 0 it is filled here: bit 3 of
        // $changed selects E instead of T for the check, and a true result gives 4, false gives 2.
        // Example: $changed 0 with T(items) false gives changed 2.
        if ((6 & changed2) == 0) {
            changed = changed2 | ((($changed & 8) == 0 ? $composer2.T(items) : $composer2.E(items)) ? 4 : 2);
        } else {
            changed = changed2;
        }
        // Bit 2 of $default means modifier was omitted. Its slot is then forced to 48 so no check
        // runs on the passed value, and Modifier.Companion replaces it only inside the emitting
        // branch below.
        if (($default & 2) != 0) {
            changed |= 48;
            modifier2 = modifier;
        } else if (($changed & 48) == 0) {
            modifier2 = modifier;
            changed |= $composer2.T(modifier2) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        // 19 is bit 0 plus the low bit of each slot (2 and 16). The test equals 18 only when both
        // slots hold their low values and bit 0 is clear. Example: changed 2|16 = 18 gives false.
        // Changed 4|16 = 20 gives 20 & 19 = 16, so true. When o returns false, the else branch
        // calls L() and nothing is emitted.
        if ($composer2.o((changed & 19) != 18, changed & 1)) {
            if (($default & 2) != 0) {
                modifier2 = Modifier.Companion;
            }
            // Tracing runs only when ComposerKt.isTraceInProgress() is true. The matching
            // traceEventEnd is repeated on each exit of the emitting branch, including the early
            // return below.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1132250988, changed, -1, "com.dravinix.sevenhabits.v2.core.designsystem.component.Breadcrumb (CommonComponents.kt:77)");
            }
            // The empty check comes after trace start, so the trace is ended before returning.
            // This path never reaches I(), so it also skips the v() that pairs with it. It
            // registers breadcrumbEmptyRestart with the resolved modifier.
            if (items.isEmpty()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                ScopeUpdateScope scopeUpdateScopeK = $composer2.k();
                if (scopeUpdateScopeK != null) {
                    final Modifier modifier3 = modifier2;
                    scopeUpdateScopeK.updateScope((composer, force) -> breadcrumbEmptyRestart(items, modifier3, $changed, $default, (Composer) composer, (Integer) force));
                    return;
                }
                return;
            }
            // The caller's modifier comes first in the chain, followed by SizeKt.h, a 36 dp
            // SizeKt.i, the theme's a0() color through BackgroundKt.b, and 16 dp through
            // PaddingKt.o.
            Modifier nodeI = SizeKt.i(SizeKt.h(modifier2, 0.0f, 1, null), Dp.e(36.0f));
            long colorA = MaterialTheme.INSTANCE.a($composer2, 6).a0();
            Modifier paddingValuesO = PaddingKt.o(BackgroundKt.b(nodeI, colorA, null, 2, null), Dp.e(16.0f), 0.0f, 2, null);
            Alignment.Vertical verticalI = Alignment.Companion.i();
            // Entries and separators share one 6 dp value given to Arrangement.INSTANCE.n, and
            // Alignment.Companion.i() is the vertical alignment for the row.
            MeasurePolicy measurePolicyB = RowKt.b(Arrangement.INSTANCE.n(Dp.e(6.0f)), verticalI, $composer2, 54);
            int iA = Long.hashCode(ComposablesKt.a($composer2, 0));
            CompositionLocalMap localMap = $composer2.q();
            Modifier nodeMaterialize = ComposedModifierKt.f($composer2, paddingValuesO);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            // blockK, the node factory from companion.k(), reaches F only when e() is true;
            // otherwise r() runs. Both paths call I() first, and ComposablesKt.c() runs beforehand
            // whenever j() returns null.
            Function0 blockK = companion.k();
            if ($composer2.j() == null) {
                ComposablesKt.c();
            }
            $composer2.I();
            if ($composer2.e()) {
                $composer2.F(blockK);
            } else {
                $composer2.r();
            }
            // The row node receives, through Updater, the measure policy, local map, hash iA and
            // materialized modifier built above, each paired with its own ComposeUiNode.Companion
            // entry.
            Composer composerB = Updater.b($composer2);
            Updater.e(composerB, measurePolicyB, companion.m());
            Updater.e(composerB, localMap, companion.o());
            Updater.e(composerB, iA, companion.l());
            Updater.d(composerB, companion.j());
            Updater.e(composerB, nodeMaterialize, companion.n());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // The loop is bracketed by this U call and the P() after it. Inside, every branch
            // makes exactly one U/P pair, including the empty ones, so each item follows the same
            // call pattern whatever its kind.
            $composer2.U(924755185);
            int i4 = 0;
            for (Object obj : items) {
                int i5 = i4 + 1;
                // i4 is the position in items. CollectionsKt.u() is reached only if the counter
                // has gone negative, which needs more entries than an int can index.
                if (i4 < 0) {
                    CollectionsKt.u();
                }
                BreadcrumbItem breadcrumbItem = (BreadcrumbItem) obj;
                // typeIndex must return 0, 1 or 2, which select the Icon, Pill and Text casts
                // below. If the value disagrees with the entry's real type, the cast throws
                // ClassCastException.
                int itemType = BreadcrumbItemKt.typeIndex(breadcrumbItem, 0);
                if (itemType == 0) {
                    $composer2.U(-1311321639);
                    BreadcrumbItem.Icon icon = (BreadcrumbItem.Icon) breadcrumbItem;
                    // Icon entries go to TextIcon.render with a new IconSource built from the
                    // entry's icon and style, plus its label.
                    TextIcon.render(new IconSource(icon.getIcon(), icon.getStyle()), null, icon.getLabel(), null, $composer2, IconSource.$stable, 10);
                    $composer2.P();
                } else if (itemType == 1) {
                    $composer2.U(-1311315796);
                    BreadcrumbItem.Pill pill = (BreadcrumbItem.Pill) breadcrumbItem;
                    // Pill entries reuse breadcrumbPill with flags 0, so breadcrumbPill fills both
                    // of its argument slots itself.
                    breadcrumbPill(pill.getLabel(), pill.getOnClick(), $composer2, 0);
                    $composer2.P();
                } else if (itemType == 2) {
                    $composer2.U(-1311310170);
                    String str = ((BreadcrumbItem.Text) breadcrumbItem).getLabel();
                    // Text entries use the theme's u() style with FontWeight.Companion.a()
                    // supplied as the weight.
                    TextStyle textStyleU = TextStyle.c(MaterialTheme.INSTANCE.e($composer2, 6).u(), 0L, 0L, FontWeight.Companion.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null);
                    TextKt.e(str, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyleU, $composer2, 0, 0, 131070);
                    $composer2.P();
                } else {
                    // Any other value still makes one U/P pair, then InvalidState.unreachable()
                    // runs and the method returns at once.
                    $composer2.U(-1311323114);
                    $composer2.P();
                    InvalidState.unreachable();
                    return;
                }
                // A separator is drawn after an entry, never before the first one. It is 11 dp and
                // tinted with AppTheme's muted content color.
                if (i4 < CollectionsKt.n(items)) {
                    $composer2.U(-1995620653);
                    ImageVector separatorIcon = n21.a(dw3.a);
                    long colorI = AppTheme.INSTANCE.getColors($composer2, 6).getMutedContent();
                    IconKt.d(separatorIcon, null, SizeKt.p(Modifier.Companion, Dp.e(11.0f)), colorI, $composer2, 432, 0);
                    $composer2.P();
                } else {
                    // Even without a separator, a U/P pair with its own key is still made, so
                    // every iteration calls them the same number of times.
                    $composer2.U(-1995362671);
                    $composer2.P();
                }
                i4 = i5;
            }
            // Closes the loop's U bracket, then v() pairs with the row's I().
            $composer2.P();
            $composer2.v();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.L();
        }
        // Reached after both the emitting branch and the L() branch. The lambda captures the
        // resolved modifier2 but also the original $changed and $default, so defaults are
        // re-resolved on restart.
        ScopeUpdateScope scopeUpdateScopeK2 = $composer2.k();
        if (scopeUpdateScopeK2 != null) {
            final Modifier modifier3 = modifier2;
            scopeUpdateScopeK2.updateScope((composer, force) -> breadcrumbRestart(items, modifier3, $changed, $default, (Composer) composer, (Integer) force));
        }
    }

    /**
     * Shows str as a label with a rounded background; block is its tap callback. It has no
     * $default parameter, so both arguments must always be supplied.
     */
    public static void breadcrumbPill(final String str, final Function0 block, Composer $composer, final int $changed) {
        int changed;
        Composer $composer2 = $composer.g(1289946841);
        // Slots: str at mask 6 (4 or 2 from T) and block at mask 48 (32 or 16 from E). Example: T
        // true and E false give 4|16 = 20, and 20 & 19 = 16, which is not 18, so o gets true.
        if (($changed & 6) == 0) {
            changed = $changed | ($composer2.T(str) ? 4 : 2);
        } else {
            changed = $changed;
        }
        if (($changed & 48) == 0) {
            changed |= $composer2.E(block) ? 32 : 16;
        }
        if ($composer2.o((changed & 19) != 18, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1289946841, changed, -1, "com.dravinix.sevenhabits.v2.core.designsystem.component.BreadcrumbPill (CommonComponents.kt:126)");
            }
            MaterialTheme appTheme = MaterialTheme.INSTANCE;
            TextStyle textStyleU = appTheme.e($composer2, 6).u();
            long colorK = appTheme.a($composer2, 6).K();
            int overflow = TextOverflow.Companion.b();
            // Order of the chain: a 140 dp bound through SizeKt.w, the j0() background with
            // RoundedCornerShapeKt.e(), ClickableKt.l carrying block, then 8 dp and 3 dp through
            // PaddingKt.n. Because padding comes after the click modifier, the padded area also
            // takes taps.
            Modifier nodeW = SizeKt.w(Modifier.Companion, 0.0f, Dp.e(140.0f), 1, null);
            long background = appTheme.a($composer2, 6).j0();
            // changed & 14 forwards only str's slot bits as TextKt.e's first flags value. The
            // color is the theme's K(), and overflow is TextOverflow.Companion.b().
            TextKt.e(str, PaddingKt.n(ClickableKt.l(BackgroundKt.a(nodeW, background, RoundedCornerShapeKt.e()), false, null, null, null, block, 15, null), Dp.e(8.0f), Dp.e(3.0f)), colorK, null, 0L, null, null, null, 0L, null, null, 0L, overflow, false, 1, 0, null, textStyleU, $composer2, changed & 14, 24960, 110584);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.L();
        }
        ScopeUpdateScope scopeUpdateScopeK = $composer2.k();
        if (scopeUpdateScopeK != null) {
            scopeUpdateScopeK.updateScope((composer, force) -> breadcrumbPillRestart(str, block, $changed, (Composer) composer, (Integer) force));
        }
    }

    /**
     * Builds a column with an optional 48 dp icon, the title, an optional subtitle, and an action
     * button that appears only when both str2 and block are given. title is required. str, icon,
     * str2, block and modifier use $default bits 2, 4, 8, 16 and 32; each defaults to null except
     * modifier, which becomes Modifier.Companion.
     */
    public static void emptyState(final String title, String str, ImageVector icon, String str2, Function0 block, Modifier modifier, Composer $composer, final int $changed, final int $default) {
        int changed = $changed;
        Intrinsics.checkNotNullParameter(title, "title");
        Composer $composer2 = $composer.g(-1257530336);
        // Six slots start at masks 6, 48, 384, 3072, 24576 and 196608, for title through modifier.
        // Each unset slot gets its high value when T or E returns true and its low value
        // otherwise.
        if (($changed & 6) == 0) {
            changed = ($composer2.T(title) ? 4 : 2) | $changed;
        }
        // For each omitted parameter the slot is set to its full mask, and the passed value is
        // kept until the emitting branch swaps in the default.
        int defaultSubtitle = $default & 2;
        String str4;
        if (defaultSubtitle != 0) {
            changed |= 48;
            str4 = str;
        } else if (($changed & 48) == 0) {
            str4 = str;
            changed |= $composer2.T(str) ? 32 : 16;
        } else {
            str4 = str;
        }
        int defaultIcon = $default & 4;
        ImageVector icon2;
        if (defaultIcon != 0) {
            changed |= 384;
            icon2 = icon;
        } else if (($changed & 384) == 0) {
            icon2 = icon;
            changed |= $composer2.T(icon) ? 256 : 128;
        } else {
            icon2 = icon;
        }
        int defaultLabel = $default & 8;
        if (defaultLabel != 0) {
            changed |= 3072;
        } else if (($changed & 3072) == 0) {
            changed |= $composer2.T(str2) ? 2048 : 1024;
        }
        int defaultAction = $default & 16;
        Function0 block2;
        if (defaultAction != 0) {
            changed |= 24576;
            block2 = block;
        } else if (($changed & 24576) == 0) {
            block2 = block;
            changed |= $composer2.E(block) ? 16384 : 8192;
        } else {
            block2 = block;
        }
        int defaultModifier = $default & 32;
        Modifier modifier2;
        if (defaultModifier != 0) {
            changed |= 196608;
            modifier2 = modifier;
        } else if (($changed & 196608) == 0) {
            modifier2 = modifier;
            changed |= $composer2.T(modifier) ? 131072 : 65536;
        } else {
            modifier2 = modifier;
        }
        String str3;
        // 74899 is bit 0 plus the low bits 2, 16, 128, 1024, 8192 and 65536. The test equals 74898
        // only when every slot holds its low value and bit 0 is clear. A defaulted slot's full
        // mask contributes only its low bit. Example: all six checks false gives 74898, so o gets
        // false.
        if ($composer2.o((changed & 74899) != 74898, changed & 1)) {
            // Defaults are applied only here, so on the L() path the restart lambda captures the
            // caller's values and $default resolves them next time.
            if (defaultSubtitle != 0) {
                str4 = null;
            }
            if (defaultIcon != 0) {
                icon2 = null;
            }
            if (defaultLabel != 0) {
                str3 = null;
            } else {
                str3 = str2;
            }
            if (defaultAction != 0) {
                block2 = null;
            }
            if (defaultModifier != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1257530336, changed, -1, "com.dravinix.sevenhabits.v2.core.designsystem.component.EmptyState (CommonComponents.kt:182)");
            }
            // The section padding from AppTheme dimensions goes to PaddingKt.o around the caller's
            // modifier. The column uses Arrangement.INSTANCE.g() and Alignment.Companion.g().
            Modifier nodeO = PaddingKt.o(modifier2, 0.0f, AppTheme.INSTANCE.getDimens($composer2, 6).getSectionPadding(), 1, null);
            Alignment.Horizontal horizontalG = Alignment.Companion.g();
            MeasurePolicy measurePolicyA = ColumnKt.a(Arrangement.INSTANCE.g(), horizontalG, $composer2, 48);
            int iA = Long.hashCode(ComposablesKt.a($composer2, 0));
            CompositionLocalMap localMap = $composer2.q();
            Modifier nodeMaterialize = ComposedModifierKt.f($composer2, nodeO);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 blockK = companion.k();
            if ($composer2.j() == null) {
                ComposablesKt.c();
            }
            $composer2.I();
            if ($composer2.e()) {
                $composer2.F(blockK);
            } else {
                $composer2.r();
            }
            Composer composerB = Updater.b($composer2);
            Updater.e(composerB, measurePolicyA, companion.m());
            Updater.e(composerB, localMap, companion.o());
            Updater.e(composerB, iA, companion.l());
            Updater.d(composerB, companion.j());
            Updater.e(composerB, nodeMaterialize, companion.n());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // A null icon still makes a U/P pair with its own key. Otherwise the icon is 48 dp,
            // tinted K(), and followed by a 16 dp spacer, so that gap exists only when an icon is
            // shown.
            if (icon2 == null) {
                $composer2.U(1943994353);
                $composer2.P();
            } else {
                $composer2.U(1943994354);
                long iconTint = MaterialTheme.INSTANCE.a($composer2, 6).K();
                Modifier.Companion companionModifier = Modifier.Companion;
                IconKt.d(icon2, null, SizeKt.p(companionModifier, Dp.e(48.0f)), iconTint, $composer2, 432, 0);
                SpacerKt.Spacer(SizeKt.i(companionModifier, Dp.e(16.0f)), $composer2, 6);
                $composer2.P();
            }
            MaterialTheme appTheme = MaterialTheme.INSTANCE;
            // changed & 14 forwards the title slot. The title always uses the theme's y() style.
            TextKt.e(title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, appTheme.e($composer2, 6).y(), $composer2, changed & 14, 0, 131070);
            // The subtitle and its 8 dp spacer are skipped together only when str4 is null. An
            // empty string is not null, so it still gets the spacer.
            if (str4 == null) {
                $composer2.U(1944412791);
                $composer2.P();
            } else {
                $composer2.U(1944412792);
                SpacerKt.Spacer(SizeKt.i(Modifier.Companion, Dp.e(8.0f)), $composer2, 6);
                TextStyle textStyleC = appTheme.e($composer2, 6).c();
                TextKt.e(str4, null, appTheme.a($composer2, 6).K(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyleC, $composer2, 0, 0, 131066);
                $composer2.P();
            }
            // The button needs both str3 and block2; with only one of them, nothing is drawn. A 24
            // dp spacer precedes the button.
            if (str3 != null && block2 != null) {
                $composer2.U(1944716127);
                SpacerKt.Spacer(SizeKt.i(Modifier.Companion, Dp.e(24.0f)), $composer2, 6);
                final String label = str3;
                // (changed >> 12) & 14 moves block's slot (8192 or 16384) down to 2 or 4 for the
                // button's first flags value. Example: 16384 >> 12 = 4, and 4 & 14 = 4. The button
                // content captures label through emptyStateActionLambda.
                ButtonKt.g(block2, null, false, null, null, null, null, null, null, ComposableLambdaKt.d(-1611731073, true, (Function3) (scope, composable, flags) -> emptyStateActionLambda(label, (RowScope) scope, (Composer) composable, (Integer) flags), $composer2, 54), $composer2, ((changed >> 12) & 14) | 805306368, 510);
                $composer2.P();
            } else {
                $composer2.U(1944863160);
                $composer2.P();
            }
            $composer2.v();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.L();
            // On the L() path the label is still taken from str2, so the restart lambda has a
            // value for it.
            str3 = str2;
        }
        ScopeUpdateScope scopeUpdateScopeK = $composer2.k();
        if (scopeUpdateScopeK != null) {
            // These finals exist because the lambda needs effectively final captures. They hold
            // defaulted values after emitting and the caller's values after L().
            final String subtitle = str4;
            final ImageVector icon3 = icon2;
            final String label = str3;
            final Function0 block3 = block2;
            final Modifier modifier3 = modifier2;
            scopeUpdateScopeK.updateScope((composer, force) -> emptyStateRestart(title, subtitle, icon3, label, block3, modifier3, $changed, $default, (Composer) composer, (Integer) force));
        }
    }

    /**
     * Draws str as the button label, leaving every other TextKt.e argument at its default. Only
     * bits 4 and 0 of $changed are tested: $changed & 17 equals 16 exactly when bit 4 is set and
     * bit 0 is clear, and then o gets false.
     */
    public static Unit emptyStateActionContent(String str, RowScope scope, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        if ($composer.o(($changed & 17) != 16, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1611731073, $changed, -1, "com.dravinix.sevenhabits.v2.core.designsystem.component.EmptyState.<anonymous>.<anonymous> (CommonComponents.kt:212)");
            }
            TextKt.e(str, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.L();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws a rounded chip with an optional 11 dp icon and the text str, both tinted with color
     * when given or the theme's K() otherwise. A non-null block makes the chip clickable. text
     * must be non-null; icon, color, block and modifier come from $default bits 2, 4, 8 and 16.
     */
    public static void metadataChip(final String str, ImageVector icon, Color color, Function0 block, Modifier modifier, Composer $composer, final int $changed, final int $default) {
        int changed = $changed;
        Intrinsics.checkNotNullParameter(str, "text");
        Composer $composer2 = $composer.g(-979432900);
        if (($changed & 6) == 0) {
            changed = ($composer2.T(str) ? 4 : 2) | $changed;
        }
        int defaultIcon = $default & 2;
        ImageVector icon2;
        if (defaultIcon != 0) {
            changed |= 48;
            icon2 = icon;
        } else if (($changed & 48) == 0) {
            icon2 = icon;
            changed |= $composer2.T(icon) ? 32 : 16;
        } else {
            icon2 = icon;
        }
        int defaultColor = $default & 4;
        if (defaultColor != 0) {
            changed |= 384;
        } else if (($changed & 384) == 0) {
            changed |= $composer2.T(color) ? 256 : 128;
        }
        int defaultAction = $default & 8;
        Function0 block2;
        if (defaultAction != 0) {
            changed |= 3072;
            block2 = block;
        } else if (($changed & 3072) == 0) {
            block2 = block;
            changed |= $composer2.E(block) ? 2048 : 1024;
        } else {
            block2 = block;
        }
        int defaultModifier = $default & 16;
        Modifier modifier2;
        if (defaultModifier != 0) {
            changed |= 24576;
            modifier2 = modifier;
        } else if (($changed & 24576) == 0) {
            modifier2 = modifier;
            changed |= $composer2.T(modifier) ? 16384 : 8192;
        } else {
            modifier2 = modifier;
        }
        Color color2;
        // 9363 is bit 0 plus the low bits 2, 16, 128, 1024 and 8192 of the five slots. The test
        // equals 9362 only when all of them are low and bit 0 is clear.
        if ($composer2.o((changed & 9363) != 9362, changed & 1)) {
            if (defaultIcon != 0) {
                icon2 = null;
            }
            // color2 is assigned on both paths, including the L() branch, because the restart
            // lambda captures it.
            if (defaultColor != 0) {
                color2 = null;
            } else {
                color2 = color;
            }
            if (defaultAction != 0) {
                block2 = null;
            }
            if (defaultModifier != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-979432900, changed, -1, "com.dravinix.sevenhabits.v2.core.designsystem.component.MetadataChip (CommonComponents.kt:148)");
            }
            Modifier clickModifier;
            Modifier iconBase;
            // Without block, the click modifier is just Modifier.Companion, so then() adds nothing
            // and the chip gets no tap handling.
            if (block2 != null) {
                Modifier.Companion companionModifier = Modifier.Companion;
                clickModifier = ClickableKt.l(companionModifier, false, null, null, null, block2, 15, null);
                iconBase = companionModifier;
            } else {
                clickModifier = Modifier.Companion;
                iconBase = clickModifier;
            }
            MaterialTheme appTheme = MaterialTheme.INSTANCE;
            // Order: the caller's modifier, the j0() background with RoundedCornerShapeKt.e(), the
            // click modifier, then 10 dp and 5 dp through PaddingKt.n. Padding comes after the
            // click modifier, so taps on the padding also reach block.
            Modifier modifierN = PaddingKt.n(BackgroundKt.a(modifier2, appTheme.a($composer2, 6).j0(), RoundedCornerShapeKt.e()).then(clickModifier), Dp.e(10.0f), Dp.e(5.0f));
            MeasurePolicy measurePolicyB = RowKt.b(Arrangement.INSTANCE.n(Dp.e(5.0f)), Alignment.Companion.i(), $composer2, 54);
            int iA = Long.hashCode(ComposablesKt.a($composer2, 0));
            CompositionLocalMap localMap = $composer2.q();
            Modifier nodeMaterialize = ComposedModifierKt.f($composer2, modifierN);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 blockK = companion.k();
            if ($composer2.j() == null) {
                ComposablesKt.c();
            }
            $composer2.I();
            if ($composer2.e()) {
                $composer2.F(blockK);
            } else {
                $composer2.r();
            }
            Composer composerB = Updater.b($composer2);
            Updater.e(composerB, measurePolicyB, companion.m());
            Updater.e(composerB, localMap, companion.o());
            Updater.e(composerB, iA, companion.l());
            Updater.d(composerB, companion.j());
            Updater.e(composerB, nodeMaterialize, companion.n());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            if (icon2 == null) {
                $composer2.U(-994833999);
                $composer2.P();
            } else {
                $composer2.U(-994833998);
                Modifier modifierP = SizeKt.p(iconBase, Dp.e(11.0f));
                long colorI;
                // The icon tint is color2.o() when a Color was passed and the theme's K()
                // otherwise. Each choice makes its own U/P pair, with keys that differ by branch.
                if (color2 == null) {
                    $composer2.U(-296400689);
                    colorI = appTheme.a($composer2, 6).K();
                    $composer2.P();
                } else {
                    $composer2.U(-296401743);
                    $composer2.P();
                    colorI = color2.o();
                }
                IconKt.d(icon2, null, modifierP, colorI, $composer2, 432, 0);
                $composer2.P();
            }
            TextStyle textStyleU = appTheme.e($composer2, 6).u();
            long colorI2;
            // The text color is resolved again with its own U/P keys because colorI exists only
            // inside the icon branch. It follows the same rule, so icon and text always match.
            if (color2 == null) {
                $composer2.U(-724815480);
                colorI2 = appTheme.a($composer2, 6).K();
                $composer2.P();
            } else {
                $composer2.U(-724816534);
                $composer2.P();
                colorI2 = color2.o();
            }
            // changed & 14 forwards only str's slot bits.
            TextKt.e(str, null, colorI2, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyleU, $composer2, changed & 14, 0, 131066);
            $composer2.v();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.L();
            color2 = color;
        }
        ScopeUpdateScope scopeUpdateScopeK = $composer2.k();
        if (scopeUpdateScopeK != null) {
            final ImageVector icon3 = icon2;
            final Color color3 = color2;
            final Function0 block3 = block2;
            final Modifier modifier3 = modifier2;
            scopeUpdateScopeK.updateScope((composer, force) -> metadataChipRestart(str, icon3, color3, block3, modifier3, $changed, $default, (Composer) composer, (Integer) force));
        }
    }

    /**
     * A text entry with a placeholder overlay and a submit icon button. The row holds a box,
     * containing the placeholder only when str is empty and a BasicTextField bound to str and
     * actionVar, and then an icon button that calls submitQuickAdd. str, str2, actionVar and
     * actionVar2 are null-checked; modifier and focusRequester are optional through $default bits
     * 16 and 32.
     */
    public static void quickAdd(final String str, final String str2, final Function1 actionVar, final Function1 actionVar2, Modifier modifier, FocusRequester focusRequester, Composer $composer, final int $changed, final int $default) {
        int changed = $changed;
        Intrinsics.checkNotNullParameter(str, "value");
        Intrinsics.checkNotNullParameter(str2, "placeholder");
        Intrinsics.checkNotNullParameter(actionVar, "onChange");
        Intrinsics.checkNotNullParameter(actionVar2, "onSubmit");
        Composer $composer2 = $composer.g(1481728683);
        // Slots: value 6, placeholder 48, onChange 384, onSubmit 3072, modifier 24576,
        // focusRequester 196608. The four required parameters have no default bit, so they are
        // checked whenever their slot is unset.
        if (($changed & 6) == 0) {
            changed = ($composer2.T(str) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            changed |= $composer2.T(str2) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            changed |= $composer2.E(actionVar) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            changed |= $composer2.E(actionVar2) ? 2048 : 1024;
        }
        int defaultModifier = $default & 16;
        Modifier modifier2;
        if (defaultModifier != 0) {
            changed |= 24576;
            modifier2 = modifier;
        } else if (($changed & 24576) == 0) {
            modifier2 = modifier;
            changed |= $composer2.T(modifier) ? 16384 : 8192;
        } else {
            modifier2 = modifier;
        }
        int defaultFocus = $default & 32;
        FocusRequester focusRequester2;
        if (defaultFocus != 0) {
            changed |= 196608;
            focusRequester2 = focusRequester;
        } else if (($changed & 196608) == 0) {
            focusRequester2 = focusRequester;
            changed |= $composer2.T(focusRequester) ? 131072 : 65536;
        } else {
            focusRequester2 = focusRequester;
        }
        // Same six-slot test as emptyState: 74899 masked, compared with 74898.
        if ($composer2.o((changed & 74899) != 74898, changed & 1)) {
            if (defaultModifier != 0) {
                modifier2 = Modifier.Companion;
            }
            if (defaultFocus != 0) {
                focusRequester2 = null;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1481728683, changed, -1, "com.dravinix.sevenhabits.v2.core.designsystem.component.QuickAdd (CommonComponents.kt:262)");
            }
            Dimens dimensC = AppTheme.INSTANCE.getDimens($composer2, 6);
            MaterialTheme appTheme = MaterialTheme.INSTANCE;
            // The first value given to PaddingKt.n is startPadding minus half of endPadding, and
            // the second is verticalPadding. Example: startPadding 16 dp and endPadding 12 dp give
            // 16 - (6 + 0) + 0 = 10 dp.
            Modifier nodeN = PaddingKt.n(BackgroundKt.a(modifier2, appTheme.a($composer2, 6).j0(), RoundedCornerShapeKt.e()), Dp.e(dimensC.getStartPadding() - Dp.e(dimensC.getEndPadding() / 2.0f + 0.0f) + 0.0f), dimensC.getVerticalPadding());
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Vertical verticalI = alignment.i();
            MeasurePolicy measurePolicyB = RowKt.b(Arrangement.INSTANCE.n(Dp.e(10.0f)), verticalI, $composer2, 54);
            int iA = Long.hashCode(ComposablesKt.a($composer2, 0));
            CompositionLocalMap localMap = $composer2.q();
            Modifier nodeMaterialize = ComposedModifierKt.f($composer2, nodeN);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 blockK = companion.k();
            if ($composer2.j() == null) {
                ComposablesKt.c();
            }
            $composer2.I();
            if ($composer2.e()) {
                $composer2.F(blockK);
            } else {
                $composer2.r();
            }
            Composer composerB = Updater.b($composer2);
            Updater.e(composerB, measurePolicyB, companion.m());
            Updater.e(composerB, localMap, companion.o());
            Updater.e(composerB, iA, companion.l());
            Updater.d(composerB, companion.j());
            Updater.e(composerB, nodeMaterialize, companion.n());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            Modifier.Companion companionModifier = Modifier.Companion;
            Modifier modifierB2 = RowScope.b(rowScope, companionModifier, 1.0f, false, 2, null);
            MeasurePolicy measurePolicyH = BoxKt.h(alignment.o(), false);
            int iA2 = Long.hashCode(ComposablesKt.a($composer2, 0));
            CompositionLocalMap localMap2 = $composer2.q();
            Modifier nodeMaterialize2 = ComposedModifierKt.f($composer2, modifierB2);
            Function0 blockK2 = companion.k();
            if ($composer2.j() == null) {
                ComposablesKt.c();
            }
            $composer2.I();
            if ($composer2.e()) {
                $composer2.F(blockK2);
            } else {
                $composer2.r();
            }
            Composer composerB2 = Updater.b($composer2);
            Updater.e(composerB2, measurePolicyH, companion.m());
            Updater.e(composerB2, localMap2, companion.o());
            Updater.e(composerB2, iA2, companion.l());
            Updater.d(composerB2, companion.j());
            Updater.e(composerB2, nodeMaterialize2, companion.n());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // The placeholder is drawn only for an empty string; a value of only spaces hides it.
            // (changed >> 3) & 14 moves str2's slot (16 or 32) down to 2 or 4, for example 32 >> 3
            // = 4.
            if (str.length() == 0) {
                $composer2.U(-806105095);
                TextStyle textStyleC = appTheme.e($composer2, 6).c();
                TextKt.e(str2, null, appTheme.a($composer2, 6).K(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyleC, $composer2, (changed >> 3) & 14, 0, 131066);
                $composer2.P();
            } else {
                $composer2.U(-805899007);
                $composer2.P();
            }
            // The field's style is the theme's c() style with J() supplied as the first value to
            // TextStyle.c.
            TextStyle textStyleC2 = TextStyle.c(appTheme.e($composer2, 6).c(), appTheme.a($composer2, 6).J(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            Modifier modifierH;
            // focusRequester2 is attached to the field only when it is non-null; otherwise only
            // SizeKt.h is applied.
            if (focusRequester2 != null) {
                modifierH = FocusRequesterModifierKt.a(SizeKt.h(companionModifier, 0.0f, 1, null), focusRequester2);
            } else {
                modifierH = SizeKt.h(companionModifier, 0.0f, 1, null);
            }
            int valueFlags = changed & 14;
            // valueFlags keeps str's slot. (changed >> 3) & 112 moves actionVar's slot from 128 or
            // 256 down to 16 or 32, for example 256 >> 3 = 32.
            BasicTextFieldKt.C(str, actionVar, modifierH, false, false, textStyleC2, null, null, false, 0, 0, null, null, null, null, null, $composer2, valueFlags | ((changed >> 3) & 112), 0, 65496);
            $composer2.v();
            // The submit lambda is rebuilt and passed to s when str's slot holds 4, when
            // onSubmit's slot holds 2048, or when C returns Composer.Companion.a(). Otherwise the
            // object from C is used as is.
            boolean zA = (valueFlags == 4) | ((changed & 7168) == 2048);
            Object objC = $composer2.C();
            if (zA || objC == Composer.Companion.a()) {
                objC = (Function0) () -> submitQuickAdd(str, actionVar2);
                $composer2.s(objC);
            }
            // The button's icon comes from ComposableSingletons$CommonComponentsKt. The v() before
            // it pairs with the box's I(), and the v() after it pairs with the row's I().
            IconButtonKt.j((Function0) objC, null, false, null, null, null, ComposableSingletons$CommonComponentsKt.INSTANCE.getQuickAddIcon(), $composer2, 1572864, 62);
            $composer2.v();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.L();
        }
        ScopeUpdateScope scopeUpdateScopeK = $composer2.k();
        if (scopeUpdateScopeK != null) {
            final Modifier modifier3 = modifier2;
            final FocusRequester focusRequester3 = focusRequester2;
            scopeUpdateScopeK.updateScope((composer, force) -> quickAddRestart(str, str2, actionVar, actionVar2, modifier3, focusRequester3, $changed, $default, (Composer) composer, (Integer) force));
        }
    }

    // Submits the entered text unless it is blank.
    public static Unit submitQuickAdd(String str, Function1 actionVar2) {
        // str is handed to actionVar2 as is; nothing here trims or clears it.
        if (!StringsKt.m0(str)) {
            actionVar2.invoke(str);
        }
        return Unit.INSTANCE;
    }

    /**
     * An entry bar: a row built with SizeKt.h and a 44 dp SizeKt.i, containing a box with the
     * placeholder and a BasicTextField, then a 44 dp icon button. One submit lambda, block, serves
     * both the button and the keyboard action, so both apply the same StringsKt.m0 test. str,
     * str2, actionVar and actionVar2 are required; modifier is optional through $default bit 16.
     */
    public static void quickAddBar(final String str, final String str2, final Function1 actionVar, final Function1 actionVar2, Modifier modifier, Composer $composer, final int $changed, final int $default) {
        int changed = $changed;
        Intrinsics.checkNotNullParameter(str, "value");
        Intrinsics.checkNotNullParameter(str2, "placeholder");
        Intrinsics.checkNotNullParameter(actionVar, "onChange");
        Intrinsics.checkNotNullParameter(actionVar2, "onSubmit");
        Composer $composer2 = $composer.g(-545230094);
        if (($changed & 6) == 0) {
            changed = ($composer2.T(str) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            changed |= $composer2.T(str2) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            changed |= $composer2.E(actionVar) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            changed |= $composer2.E(actionVar2) ? 2048 : 1024;
        }
        int defaultModifier = $default & 16;
        Modifier modifier2;
        if (defaultModifier != 0) {
            changed |= 24576;
            modifier2 = modifier;
        } else if (($changed & 24576) == 0) {
            modifier2 = modifier;
            changed |= $composer2.T(modifier) ? 16384 : 8192;
        } else {
            modifier2 = modifier;
        }
        // 9363 masked and compared with 9362 covers the five slots 6, 48, 384, 3072 and 24576 plus
        // bit 0.
        if ($composer2.o((changed & 9363) != 9362, changed & 1)) {
            if (defaultModifier != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-545230094, changed, -1, "com.dravinix.sevenhabits.v2.core.designsystem.component.QuickAddBar (CommonComponents.kt:317)");
            }
            AppTheme appTheme = AppTheme.INSTANCE;
            Dimens dimensC = appTheme.getDimens($composer2, 6);
            int i3 = changed & 14;
            // block is rebuilt when str's slot holds 4, when onSubmit's slot holds 2048, or when C
            // returns Composer.Companion.a(). It is built before the layout because both the
            // keyboard callback and the button need it.
            boolean zA = (i3 == 4) | ((changed & 7168) == 2048);
            Object objC = $composer2.C();
            if (zA || objC == Composer.Companion.a()) {
                objC = (Function0) () -> submitQuickAddBar(str, actionVar2);
                $composer2.s(objC);
            }
            Function0 block = (Function0) objC;
            // AppTheme's startPadding and endPadding go to PaddingKt.q with 0 for the other two
            // sides.
            Modifier modifierQ = PaddingKt.q(SizeKt.i(SizeKt.h(modifier2, 0.0f, 1, null), Dp.e(44.0f)), dimensC.getStartPadding(), 0.0f, dimensC.getEndPadding(), 0.0f, 10, null);
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Vertical verticalI = alignment.i();
            MeasurePolicy measurePolicyB2 = RowKt.b(Arrangement.INSTANCE.f(), verticalI, $composer2, 48);
            int iA = Long.hashCode(ComposablesKt.a($composer2, 0));
            CompositionLocalMap localMap = $composer2.q();
            Modifier nodeMaterialize = ComposedModifierKt.f($composer2, modifierQ);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 blockK = companion.k();
            if ($composer2.j() == null) {
                ComposablesKt.c();
            }
            $composer2.I();
            if ($composer2.e()) {
                $composer2.F(blockK);
            } else {
                $composer2.r();
            }
            Composer composerB = Updater.b($composer2);
            Updater.e(composerB, measurePolicyB2, companion.m());
            Updater.e(composerB, localMap, companion.o());
            Updater.e(composerB, iA, companion.l());
            Updater.d(composerB, companion.j());
            Updater.e(composerB, nodeMaterialize, companion.n());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            Modifier.Companion companionModifier = Modifier.Companion;
            Modifier modifierB = RowScope.b(rowScope, companionModifier, 1.0f, false, 2, null);
            MeasurePolicy measurePolicyH = BoxKt.h(alignment.h(), false);
            int iA2 = Long.hashCode(ComposablesKt.a($composer2, 0));
            CompositionLocalMap localMap2 = $composer2.q();
            Modifier nodeMaterialize2 = ComposedModifierKt.f($composer2, modifierB);
            Function0 blockK2 = companion.k();
            if ($composer2.j() == null) {
                ComposablesKt.c();
            }
            $composer2.I();
            if ($composer2.e()) {
                $composer2.F(blockK2);
            } else {
                $composer2.r();
            }
            Composer composerB2 = Updater.b($composer2);
            Updater.e(composerB2, measurePolicyH, companion.m());
            Updater.e(composerB2, localMap2, companion.o());
            Updater.e(composerB2, iA2, companion.l());
            Updater.d(composerB2, companion.j());
            Updater.e(composerB2, nodeMaterialize2, companion.n());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // As in quickAdd, the placeholder shows only for an empty str. Here it is tinted with
            // AppTheme's muted content color.
            if (str.length() == 0) {
                $composer2.U(-1801610989);
                TextStyle textStyleC = MaterialTheme.INSTANCE.e($composer2, 6).c();
                long placeholderColor = appTheme.getColors($composer2, 6).getMutedContent();
                TextKt.e(str2, null, placeholderColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, textStyleC, $composer2, (changed >> 3) & 14, 24576, 114682);
                $composer2.P();
            } else {
                $composer2.U(-1801375110);
                $composer2.P();
            }
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            TextStyle textStyleC2 = TextStyle.c(materialTheme.e($composer2, 6).c(), materialTheme.a($composer2, 6).J(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            // The cursor brush is a SolidColor of AppTheme's accent color.
            SolidColor cursorBrush = new SolidColor(appTheme.getColors($composer2, 6).getAccent(), null);
            KeyboardOptions keyboardOptions = new KeyboardOptions(0, null, 0, ImeAction.Companion.b(), null, null, null, 119, null);
            // The keyboard callback depends only on block, so it is rebuilt when T(block) is true
            // or C returns Composer.Companion.a(). It wraps block in imeDoneLambda.
            boolean zT2 = $composer2.T(block);
            Object objC2 = $composer2.C();
            if (zT2 || objC2 == Composer.Companion.a()) {
                final Function0 submit = block;
                objC2 = (Function1) given0 -> imeDoneLambda(submit, (KeyboardActionScope) given0);
                $composer2.s(objC2);
            }
            Function1 actionVar3 = (Function1) objC2;
            // actionVar3 fills the first KeyboardActions slot, and the remaining slots are null.
            KeyboardActions keyboardActions = new KeyboardActions(actionVar3, null, null, null, null, null, 62, null);
            // The field receives str, actionVar, keyboardOptions, keyboardActions and cursorBrush.
            // i3 and (changed >> 3) & 112 forward the value and onChange slots.
            BasicTextFieldKt.C(str, actionVar, SizeKt.h(companionModifier, 0.0f, 1, null), false, false, textStyleC2, keyboardOptions, keyboardActions, true, 0, 0, null, null, null, cursorBrush, null, $composer2, i3 | 102236544 | ((changed >> 3) & 112), 0, 48664);
            $composer2.v();
            // The button reuses block, the same lambda as the keyboard callback, and is sized with
            // 44 dp through SizeKt.p.
            IconButtonKt.j(block, SizeKt.p(companionModifier, Dp.e(44.0f)), false, null, null, null, ComposableSingletons$CommonComponentsKt.INSTANCE.getQuickAddBarIcon(), $composer2, 1572912, 60);
            $composer2.v();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.L();
        }
        ScopeUpdateScope scopeUpdateScopeK = $composer2.k();
        if (scopeUpdateScopeK != null) {
            final Modifier modifier3 = modifier2;
            scopeUpdateScopeK.updateScope((composer, force) -> quickAddBarRestart(str, str2, actionVar, actionVar2, modifier3, $changed, $default, (Composer) composer, (Integer) force));
        }
    }

    // Submits the entered text unless it is blank.
    public static Unit submitQuickAddBar(String str, Function1 actionVar2) {
        // Separate from submitQuickAdd but identical in effect; editing one does not change the
        // other.
        if (!StringsKt.m0(str)) {
            actionVar2.invoke(str);
        }
        return Unit.INSTANCE;
    }

    // Keyboard "done" action runs the same submit callback as the button.
    public static Unit onImeDone(Function0 block, KeyboardActionScope scope) {
        // The scope must be non-null. block runs once per call.
        Intrinsics.checkNotNullParameter(scope, "scope");
        block.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Draws one tab per String in items across a rounded row. The tab at selectedIndex gets a
     * filled, bordered background and a different font weight and color, and tapping a tab calls
     * actionVar with its index through selectTab. A selectedIndex outside the list leaves every
     * tab unselected, and an empty list draws only the container.
     */
    public static void segmentedTabs(final List items, final int selectedIndex, final Function1 actionVar, Modifier nodec, Composer $composer, final int $changed, final int $default) {
        int changed = $changed;
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(actionVar, "onSelect");
        Composer $composer2 = $composer.g(-1557043379);
        // Slots: items 6 (bit 3 picks E over T), selectedIndex 48 checked with c(selectedIndex),
        // actionVar 384, and modifier 3072, which is optional through $default bit 8.
        if (($changed & 6) == 0) {
            changed = ((($changed & 8) == 0 ? $composer2.T(items) : $composer2.E(items)) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            changed |= $composer2.c(selectedIndex) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            changed |= $composer2.E(actionVar) ? 256 : 128;
        }
        int defaultModifier = $default & 8;
        Modifier modifier2;
        if (defaultModifier != 0) {
            changed |= 3072;
            modifier2 = nodec;
        } else if (($changed & 3072) == 0) {
            modifier2 = nodec;
            changed |= $composer2.T(nodec) ? 2048 : 1024;
        } else {
            modifier2 = nodec;
        }
        // 1171 is bit 0 plus the low bits 2, 16, 128 and 1024. The test equals 1170 only when all
        // four slots are low and bit 0 is clear.
        if ($composer2.o((changed & 1171) != 1170, changed & 1)) {
            if (defaultModifier != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1557043379, changed, -1, "com.dravinix.sevenhabits.v2.core.designsystem.component.SegmentedTabs (CommonComponents.kt:363)");
            }
            ColorScheme colorScheme = MaterialTheme.INSTANCE.a($composer2, 6);
            // Order: the caller's modifier, SizeKt.h, the j0() background with 12 dp corners, then
            // 3 dp through PaddingKt.m.
            Modifier modifierM = PaddingKt.m(BackgroundKt.a(SizeKt.h(modifier2, 0.0f, 1, null), colorScheme.j0(), RoundedCornerShapeKt.c(Dp.e(12.0f))), Dp.e(3.0f));
            Arrangement.Horizontal horizontalF = Arrangement.INSTANCE.f();
            Alignment.Vertical verticalL = Alignment.Companion.l();
            MeasurePolicy measurePolicyB = RowKt.b(horizontalF, verticalL, $composer2, 0);
            int iA = Long.hashCode(ComposablesKt.a($composer2, 0));
            CompositionLocalMap localMap = $composer2.q();
            Modifier nodeMaterialize = ComposedModifierKt.f($composer2, modifierM);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 blockK = companion.k();
            if ($composer2.j() == null) {
                ComposablesKt.c();
            }
            $composer2.I();
            if ($composer2.e()) {
                $composer2.F(blockK);
            } else {
                $composer2.r();
            }
            Composer composerB = Updater.b($composer2);
            Updater.e(composerB, measurePolicyB, companion.m());
            Updater.e(composerB, localMap, companion.o());
            Updater.e(composerB, iA, companion.l());
            Updater.d(composerB, companion.j());
            Updater.e(composerB, nodeMaterialize, companion.n());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            $composer2.U(53987430);
            int i2 = 0;
            for (Object obj : items) {
                int i3 = i2 + 1;
                if (i2 < 0) {
                    CollectionsKt.u();
                }
                // Every element is cast to String, and any other type throws ClassCastException.
                // Equal labels still act as separate tabs because selection goes by index.
                String str = (String) obj;
                boolean z = i2 == selectedIndex;
                Modifier modifierB2 = Modifier.Companion;
                // Every tab gets RowScope.b with 1.0f and 34 dp through SizeKt.i, so all tabs are
                // built alike.
                Modifier modifierB = SizeKt.i(RowScope.b(rowScope, modifierB2, 1.0f, false, 2, null), Dp.e(34.0f));
                if (z) {
                    // Only the selected tab gets the a0() background and a 1 dp P() border, both
                    // with 10 dp corners. The 10 dp clip applies to every tab.
                    modifierB2 = BorderKt.h(BackgroundKt.a(modifierB2, colorScheme.a0(), RoundedCornerShapeKt.c(Dp.e(10.0f))), Dp.e(1.0f), colorScheme.P(), RoundedCornerShapeKt.c(Dp.e(10.0f)));
                }
                Modifier modifierA = ClipKt.a(modifierB.then(modifierB2), RoundedCornerShapeKt.c(Dp.e(10.0f)));
                Role role = Role.b(Role.Companion.h());
                // The select lambda is rebuilt and passed to s when actionVar's slot holds 256,
                // when c(i2) is true, or when C returns Composer.Companion.a(). index is a final
                // copy, so each lambda keeps its own position.
                boolean zA = (changed & 896) == 256 | $composer2.c(i2);
                Object objC = $composer2.C();
                if (zA || objC == Composer.Companion.a()) {
                    final int index = i2;
                    objC = (Function0) () -> selectTab(actionVar, index);
                    $composer2.s(objC);
                }
                // SelectableKt.d receives z, the role from Role.Companion.h(), and this tab's
                // lambda.
                Modifier modifierD = SelectableKt.d(modifierA, z, false, role, null, (Function0) objC, 10, null);
                Alignment contentAlignment = Alignment.Companion.e();
                MeasurePolicy measurePolicyH = BoxKt.h(contentAlignment, false);
                int iA2 = Long.hashCode(ComposablesKt.a($composer2, 0));
                CompositionLocalMap localMap2 = $composer2.q();
                Modifier nodeMaterialize2 = ComposedModifierKt.f($composer2, modifierD);
                Function0 blockK2 = companion.k();
                if ($composer2.j() == null) {
                    ComposablesKt.c();
                }
                $composer2.I();
                if ($composer2.e()) {
                    $composer2.F(blockK2);
                } else {
                    $composer2.r();
                }
                Composer composerB2 = Updater.b($composer2);
                Updater.e(composerB2, measurePolicyH, companion.m());
                Updater.e(composerB2, localMap2, companion.o());
                Updater.e(composerB2, iA2, companion.l());
                Updater.d(composerB2, companion.j());
                Updater.e(composerB2, nodeMaterialize2, companion.n());
                BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                TextStyle textStyleS = MaterialTheme.INSTANCE.e($composer2, 6).s();
                // Weight and color depend on z: FontWeight.Companion.f() and J() for the selected
                // tab, FontWeight.Companion.e() and K() for the others.
                FontWeight fontWeightA = z ? FontWeight.Companion.f() : FontWeight.Companion.e();
                long colorJ = z ? colorScheme.J() : colorScheme.K();
                TextKt.e(str, null, colorJ, null, 0L, null, fontWeightA, null, 0L, null, null, 0L, 0, false, 1, 0, null, textStyleS, $composer2, 0, 24576, 114618);
                // This v() pairs with the tab box's I(); the row's own v() comes after the loop's
                // closing P().
                $composer2.v();
                i2 = i3;
            }
            $composer2.P();
            $composer2.v();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.L();
        }
        ScopeUpdateScope scopeUpdateScopeK = $composer2.k();
        if (scopeUpdateScopeK != null) {
            final Modifier modifier3 = modifier2;
            scopeUpdateScopeK.updateScope((composer, force) -> segmentedTabsRestart(items, selectedIndex, actionVar, modifier3, $changed, $default, (Composer) composer, (Integer) force));
        }
    }

    /**
     * Passes the tab's position in items, not its label, to actionVar; the int is boxed for the
     * Function1 call.
     */
    public static Unit selectTab(Function1 actionVar, int index) {
        actionVar.invoke(index);
        return Unit.INSTANCE;
    }

}
