/*
 * Renders one action-list entry and its options panel by driving the composer object that every
 * method receives. actionListCard works out chip labels, the overdue flag and the do-now flag from
 * a TextItem and an optional ActionEntity. It then passes a card model and up to three content
 * lambdas to ActionCardKt.actionCard: the meta chips, the icon and, for carried-over items not yet
 * done, a "Today" button. actionOptions reads the current time and renders, through od5.k, a body
 * with date chips, importance chips in pairs and two buttons; their clicks reach the caller's
 * callbacks through the invokeWith helpers. actionListCard, actionOptions and metaChip each
 * register a *Recompose wrapper with their restart scope so they can be rerun with the same
 * arguments.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Holds only static methods; being abstract, it cannot be instantiated directly.
 */
public abstract class ActionListCardKt {

    /**
     * Content for the card's icon slot. actionListCard passes its onLongClick here as onClick, so
     * tapping the icon fires the long-click callback. The body runs only when composer.o returns
     * true; its first argument is false exactly when changed & 3 equals 2, and otherwise
     * composer.L() is called in place of the body.
     */
    public static xu9 cardIcon(nf3 onClick, vp1 composer, int changed) {
        if (composer.o((changed & 3) != 2, changed & 1)) {
            // hq1.m runs only when hq1.j() is true, and the matching hq1.l call after the body
            // uses the same test, so the two stay paired.
            if (hq1.j()) {
                hq1.m(310453551, changed, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ActionListCard.<anonymous> (ActionListCard.kt:133)");
            }
            // sv3.j gets the click callback, a modifier built by hc8.p from sj2.e(44.0F), and the
            // shared actionOptionsLambda as its content.
            sv3.j(onClick, hc8.p(zd5.r, sj2.e(44.0F)), false, null, null, null, ActionListCardComposablesKt.INSTANCE.getActionOptionsLambda(), composer, 1572912, 60);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    }

    /**
     * Body of the options panel, invoked by od5.k with a column scope. From top to bottom it lays
     * out the item title, a zi2.c element, the DAY section, the IMPORTANCE section, another zi2.c
     * element and a row of two buttons. time is the DateTime captured in actionOptions, so Today
     * and Tomorrow are measured from that instant. onLongClick receives actionOptions'
     * onMoveToToday.
     */
    public static xu9 actionOptionsBody(SpacingHolder spacing, TextItem item, ThemeColors colors, ActionEntity entity, DateTime time, pf3 onDateSelected, pf3 onImportanceSelected, nf3 onClick, nf3 onLongClick, p91 columnScope, vp1 composer, int changed) {
        // getClass() throws NullPointerException on a null scope before the composer is touched.
        columnScope.getClass();
        // The body runs only when composer.o returns true; its first argument is false only when
        // changed & 0x11 equals 16.
        if (composer.o((changed & 0x11) != 16, changed & 1)) {
            if (hq1.j()) {
                hq1.m(1678731334, changed, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ActionOptions.<anonymous> (ActionListCard.kt:169)");
            }
            zd5.a companion = zd5.r;
            // Root modifier: zd5.r goes through hc8.h and qt7.g, then q96.q applies spacing.medium
            // in three padding slots and 0 in the second.
            zd5 modifierPadding = q96.q(qt7.g(hc8.h(companion, 0.0F, 1, null), qt7.b(0, composer, 0, 1), false, null, false, 14, null), spacing.medium(), 0.0F, spacing.medium(), spacing.medium(), 2, null);
            o80 arrangement = o80.a;
            // Children of the root column are separated by spacing.small.
            o80.f spacedBy = arrangement.n(spacing.small());
            zj.a alignment = zj.a_4;
            t75 measurePolicy = m91.a(spacedBy, alignment.k(), composer, 0);
            // Node emission sequence, repeated for every container below: measure policy, a hash
            // from fn1.a, the local map from q() and the modifier from up1.f are all collected
            // before the node starts.
            int hashCode = Long.hashCode(fn1.a(composer, 0));
            ir1 localMap = composer.q();
            zd5 materialized = up1.f(composer, modifierPadding);
            zo1.a uiNode = zo1.h;
            nf3 constructor = uiNode.k();
            // fn1.c() is called when composer.j() returns null, before the node is started.
            if (composer.j() == null) {
                fn1.c();
            }
            composer.I();
            // After composer.I(), composer.e() chooses between F with the node constructor and
            // r(); the node stays open until its matching composer.v().
            if (composer.e()) {
                composer.F(constructor);
            } else {
                composer.r();
            }
            // The updater receives the measure policy, local map, hash, the j() entry and the
            // modifier, each under its own uiNode key.
            vp1 updater = gx9.b(composer);
            gx9.e(updater, measurePolicy, uiNode.m());
            gx9.e(updater, localMap, uiNode.o());
            gx9.e(updater, hashCode, uiNode.l());
            gx9.d(updater, uiNode.j());
            gx9.e(updater, materialized, uiNode.n());
            q91 columnScopeInstance = q91.a;
            String title = item.getTitle();
            f65 theme = f65.a;
            // The title uses the theme's y() style; the section headers below use w().
            mc9 style = theme.e(composer, 6).y();
            ab9.e(title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, rb9.a.b(), false, 2, 0, null, style, composer, 0, 24960, 110590);
            zi2.c(null, 0.0F, 0L, composer, 0, 7);
            t75 measurePolicy2 = m91.a(arrangement.n(spacing.extraSmall()), alignment.k(), composer, 0);
            int hashCode2 = Long.hashCode(fn1.a(composer, 0));
            ir1 localMap2 = composer.q();
            zd5 materialized2 = up1.f(composer, companion);
            nf3 constructor2 = uiNode.k();
            if (composer.j() == null) {
                fn1.c();
            }
            composer.I();
            if (composer.e()) {
                composer.F(constructor2);
            } else {
                composer.r();
            }
            vp1 updater2 = gx9.b(composer);
            gx9.e(updater2, measurePolicy2, uiNode.m());
            gx9.e(updater2, localMap2, uiNode.o());
            gx9.e(updater2, hashCode2, uiNode.l());
            gx9.d(updater2, uiNode.j());
            gx9.e(updater2, materialized2, uiNode.n());
            mc9 style3 = theme.e(composer, 6).w();
            ab9.e("DAY", null, colors.sectionHeader(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style3, composer, 6, 0, 131066);
            // Recurring entities get one line of text in place of the chips, so no date callback
            // is reachable for them here. Each branch is wrapped in its own U(key)/P() group with
            // distinct keys.
            if (entity != null && entity.isRecurring()) {
                composer.U(-2078518188);
                ab9.e("Follows its recurrence schedule", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, theme.e(composer, 6).c(), composer, 6, 0, 131070);
                composer.P();
            } else {
                composer.U(-2078376115);
                // A null entity leaves date null.
                LocalDate date = entity != null ? entity.getScheduledDate() : null;
                // today is the calendar date of the captured instant in that DateTime's own zone.
                LocalDate today = time.toLocalDate();
                // The chips share one row, spaced by spacing.chipSpacing.
                t75 measurePolicy3 = ii7.b(arrangement.n(spacing.chipSpacing()), alignment.l(), composer, 0);
                int hashCode3 = Long.hashCode(fn1.a(composer, 0));
                ir1 localMap3 = composer.q();
                zd5 materialized3 = up1.f(composer, companion);
                nf3 constructor3 = uiNode.k();
                if (composer.j() == null) {
                    fn1.c();
                }
                composer.I();
                if (composer.e()) {
                    composer.F(constructor3);
                } else {
                    composer.r();
                }
                vp1 updater3 = gx9.b(composer);
                gx9.e(updater3, measurePolicy3, uiNode.m());
                gx9.e(updater3, localMap3, uiNode.o());
                gx9.e(updater3, hashCode3, uiNode.l());
                gx9.d(updater3, uiNode.j());
                gx9.e(updater3, materialized3, uiNode.n());
                mi7 rowScope = mi7.a;
                boolean isToday = g84.c(date, today);
                // Remember pattern: the stored lambda is rebuilt only when
                // composer.T(onDateSelected) or composer.E(time) reports a change, or when
                // composer.C() returns the vp1.a_4.a() marker; the new lambda is stored with s().
                // The non-short-circuit | makes both checks run on every pass. The Tomorrow, No
                // date and importance chips repeat this pattern.
                boolean changedToday = composer.T(onDateSelected) | composer.E(time);
                Object rememberedToday = composer.C();
                if (changedToday || rememberedToday == vp1.a_4.a()) {
                    rememberedToday = (nf3) () -> invokeWithTime(onDateSelected, time);
                    composer.s(rememberedToday);
                }
                nf3 onToday = (nf3) rememberedToday;
                ActionListCardComposablesKt labels = ActionListCardComposablesKt.INSTANCE;
                n31.n(isToday, onToday, labels.getTodayLabel(), null, false, null, null, null, null, null, null, null, null, null, composer, 384, 0, 16376);
                // Tomorrow compares date with today.plusDays(1), and its click sends
                // time.plusDays(1).
                boolean isTomorrow = g84.c(date, today.plusDays(1));
                boolean changedTomorrow = composer.T(onDateSelected) | composer.E(time);
                Object rememberedTomorrow = composer.C();
                if (changedTomorrow || rememberedTomorrow == vp1.a_4.a()) {
                    rememberedTomorrow = (nf3) () -> invokeWithNextDay(onDateSelected, time);
                    composer.s(rememberedTomorrow);
                }
                n31.n(isTomorrow, (nf3) rememberedTomorrow, labels.getTomorrowLabel(), null, false, null, null, null, null, null, null, null, null, null, composer, 384, 0, 16376);
                // No date is selected only when there is no scheduled date and the weekday is 0 or
                // less; a null entity counts as weekday 0. For example, date null with weekday 3
                // leaves this chip unselected.
                boolean noDate = date == null && (entity != null ? entity.getWeekday() : 0) <= 0;
                // This lambda captures only onDateSelected, so only that value is checked.
                boolean changedNoDate = composer.T(onDateSelected);
                Object rememberedNoDate = composer.C();
                if (changedNoDate || rememberedNoDate == vp1.a_4.a()) {
                    rememberedNoDate = (nf3) () -> invokeWithNull(onDateSelected);
                    composer.s(rememberedNoDate);
                }
                n31.n(noDate, (nf3) rememberedNoDate, labels.getNoDateLabel(), null, false, null, null, null, null, null, null, null, null, null, composer, 384, 0, 16376);
                // v() closes the chip row, and P() ends the non-recurring group.
                composer.v();
                composer.P();
            }
            // Closes the DAY column, which both branches share.
            composer.v();
            t75 measurePolicy4 = m91.a(arrangement.g(), alignment.k(), composer, 0);
            int hashCode4 = Long.hashCode(fn1.a(composer, 0));
            ir1 localMap4 = composer.q();
            zd5 materialized4 = up1.f(composer, companion);
            nf3 constructor4 = uiNode.k();
            if (composer.j() == null) {
                fn1.c();
            }
            composer.I();
            if (composer.e()) {
                composer.F(constructor4);
            } else {
                composer.r();
            }
            vp1 updater4 = gx9.b(composer);
            gx9.e(updater4, measurePolicy4, uiNode.m());
            gx9.e(updater4, localMap4, uiNode.o());
            gx9.e(updater4, hashCode4, uiNode.l());
            gx9.d(updater4, uiNode.j());
            gx9.e(updater4, materialized4, uiNode.n());
            mc9 style5 = theme.e(composer, 6).w();
            ab9.e("IMPORTANCE", null, colors.sectionHeader(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style5, composer, 6, 0, 131066);
            composer.U(1545293127);
            // Quadrants are laid out two per row
            Iterator it = u61.U(Quadrant.getEntries(), 2).iterator();
            while (it.hasNext()) {
                // Each element is one chunk from u61.U; it becomes its own row node, closed by the
                // composer.v() after the inner loop.
                Iterable list = (List) it.next();
                o80.f rowSpacing = o80.a.n(spacing.chipSpacing());
                zd5.a companion3 = zd5.r;
                t75 measurePolicy5 = ii7.b(rowSpacing, zj.a_4.l(), composer, 0);
                int hashCode5 = Long.hashCode(fn1.a(composer, 0));
                ir1 localMap5 = composer.q();
                zd5 materialized5 = up1.f(composer, companion3);
                zo1.a uiNode2 = zo1.h;
                nf3 constructor5 = uiNode2.k();
                if (composer.j() == null) {
                    fn1.c();
                }
                composer.I();
                if (composer.e()) {
                    composer.F(constructor5);
                } else {
                    composer.r();
                }
                vp1 updater5 = gx9.b(composer);
                gx9.e(updater5, measurePolicy5, uiNode2.m());
                gx9.e(updater5, localMap5, uiNode2.o());
                gx9.e(updater5, hashCode5, uiNode2.l());
                gx9.d(updater5, uiNode2.j());
                gx9.e(updater5, materialized5, uiNode2.n());
                mi7 rowScopeInstance = mi7.a;
                composer.U(-2097779149);
                for (Quadrant quadrant : (Iterable<Quadrant>) list) {
                    // A chip is selected when its quadrant value equals entity.getQuadrant(); with
                    // a null entity, no chip is selected.
                    boolean selected = entity != null && quadrant.getValue() == entity.getQuadrant();
                    // composer.c(quadrant.ordinal()) adds the quadrant to the change check, so
                    // each chip in the loop keeps a lambda bound to its own quadrant.
                    boolean changedQuadrant = composer.T(onImportanceSelected) | composer.c(quadrant.ordinal());
                    Object rememberedQuadrant = composer.C();
                    if (changedQuadrant || rememberedQuadrant == vp1.a_4.a()) {
                        rememberedQuadrant = (nf3) () -> invokeWithImportance(onImportanceSelected, quadrant);
                        composer.s(rememberedQuadrant);
                    }
                    // Each chip's modifier comes from li7.b on the row scope with factor 1.0F, so
                    // both chips in a row get the same factor.
                    n31.n(selected, (nf3) rememberedQuadrant,
                            rd1.d(1553386562, true,
                            (dg3) (given0, given1) -> importanceLabel(quadrant, (vp1) given0, (Integer) given1), composer, 54),
                            li7.b(rowScopeInstance, zd5.r, 1.0F, false, 2, null), false, null, null, null, null, null, null, null,
                            null, null, composer, 384, 0, 16368);
                }
                // P() ends the U(-2097779149) group around the loop, and v() closes the row.
                composer.P();
                composer.v();
            }
            // P() ends the U(1545293127) group around all rows, and v() closes the IMPORTANCE
            // column.
            composer.P();
            composer.v();
            // Second zi2.c element, placed between the importance chips and the buttons.
            zi2.c(null, 0.0F, 0L, composer, 0, 7);
            zd5 modifierFillWidth = hc8.h(zd5.r, 0.0F, 1, null);
            // The button row takes a width modifier from hc8.h, arrangement o80.a.d() and
            // alignment zj.a_4.i().
            t75 measurePolicy6 = ii7.b(o80.a.d(), zj.a_4.i(), composer, 54);
            int hashCode6 = Long.hashCode(fn1.a(composer, 0));
            ir1 localMap6 = composer.q();
            zd5 materialized6 = up1.f(composer, modifierFillWidth);
            zo1.a uiNode3 = zo1.h;
            nf3 constructor6 = uiNode3.k();
            if (composer.j() == null) {
                fn1.c();
            }
            composer.I();
            if (composer.e()) {
                composer.F(constructor6);
            } else {
                composer.r();
            }
            vp1 updater6 = gx9.b(composer);
            gx9.e(updater6, measurePolicy6, uiNode3.m());
            gx9.e(updater6, localMap6, uiNode3.o());
            gx9.e(updater6, hashCode6, uiNode3.l());
            gx9.d(updater6, uiNode3.j());
            gx9.e(updater6, materialized6, uiNode3.n());
            mi7 buttonsScope = mi7.a;
            // The first button calls onClick and shows closeLambda. The second calls onLongClick,
            // which actionOptions fills with onMoveToToday, and shows markDoneLabel.
            wu0.k(onClick, null, false, null, null, null, null, null, null, ActionListCardComposablesKt.INSTANCE.getCloseLambda(), composer, 805306368, 510);
            wu0.g(onLongClick, null, false, null, null, null, null, null, null,
                    rd1.d(-376480496, true,
                    (fg3) (given0, given1, given2) -> markDoneLabel(item, (li7) given0, (vp1) given1, (Integer) given2),
                    composer, 54), composer, 805306368, 510);
            // Closes the button row first and then the root column, in the reverse of the order
            // they were opened.
            composer.v();
            composer.v();
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    }

    /**
     * Restart entry for metaChip: it reruns metaChip with the captured arguments and passes
     * changed with bit 0 set through a37.a, for example a37.a(1) when changed is 0. The trailing
     * int is ignored.
     */
    public static xu9 metaChipRecompose(String text, long background, long textColor, int changed, vp1 composer, int ignored) {
        metaChip(text, background, textColor, composer, a37.a(changed | 1));
        return xu9.a;
    }

    /**
     * Content for the card's text slot. When label and dateLabel are both null and showDoNow is
     * false, it emits nothing, so the entry gets no flow container and no padding. Otherwise it
     * builds a b83.h flow with extraSmall spacing in both arrangements and sj2.e(2.0F) in the
     * second padding slot of q96.q, filled by actionCardTextContent.
     */
    public static xu9 actionCardText(String label, String dateLabel, boolean showDoNow, SpacingHolder spacing, TextSize textSize, boolean overdue, vp1 composer, int changed) {
        if (composer.o((changed & 3) != 2, changed & 1)) {
            if (hq1.j()) {
                hq1.m(1178380913, changed, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ActionListCard.<anonymous> (ActionListCard.kt:95)");
            }
            if (label == null && dateLabel == null && !showDoNow) {
                composer.U(-1915781327);
                composer.P();
            } else {
                composer.U(-1916800948);
                zd5 modifierPadding = q96.q(zd5.r, 0.0F, sj2.e(2.0F), 0.0F, 0.0F, 13, null);
                o80 arrangement = o80.a;
                b83.h(modifierPadding, arrangement.n(spacing.extraSmall()), arrangement.n(spacing.extraSmall()), zj.a_4.i(), 0, 0,
                        rd1.d(-1075816207, true,
                        (fg3) (given0, given1, given2) -> actionCardTextContent(label, dateLabel, showDoNow, textSize, overdue,
                        (n83) given0, (vp1) given1, (Integer) given2), composer, 54), composer, 1575942, 48);
                composer.P();
            }
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    }

    /**
     * Restart entry for actionListCard; it passes defaults again, so an omitted node is resolved
     * to zd5.r on every rerun.
     */
    public static xu9 actionListCardRecompose(TextItem textItem, ActionEntity actionEntity, LocalDate localDate, nf3 onClick, nf3 onLongClick, nf3 onSetDate, nf3 onSetImportance, zd5 modifier, int changed, int defaults, vp1 composer, int ignored) {
        actionListCard(textItem, actionEntity, localDate, onClick, onLongClick, onSetDate, onSetImportance, modifier, composer, a37.a(changed | 1), defaults);
        return xu9.a;
    }

    /**
     * Restart entry for actionOptions, with changed given bit 0 through a37.a.
     */
    public static xu9 actionOptionsRecompose(TextItem textItem, ActionEntity actionEntity, nf3 onClick, pf3 onDateSelected, pf3 onImportanceSelected, nf3 onMoveToToday, int changed, vp1 composer, int ignored) {
        actionOptions(textItem, actionEntity, onClick, onDateSelected, onImportanceSelected, onMoveToToday, composer, a37.a(changed | 1));
        return xu9.a;
    }

    /**
     * Content for the card's trailing button, built only for carried-over items that are not done.
     * The modifier chain sizes the box through hc8.k and hc8.w with sj2.e(44.0F) and applies z41.a
     * with the theme's d().h(). It attaches a click through r41.l labelled "Move to today" that
     * calls onClick, which actionListCard sets to onSetDate, and then pads by spacing.chipSpacing.
     */
    public static xu9 moveToTodayButton(nf3 onClick, SpacingHolder spacing, vp1 composer, int changed) {
        if (composer.o((changed & 3) != 2, changed & 1)) {
            if (hq1.j()) {
                hq1.m(1109898240, changed, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ActionListCard.<anonymous> (ActionListCard.kt:121)");
            }
            zd5 modifier = q96.o(r41.l(z41.a(hc8.w(hc8.k(zd5.r, sj2.e(44.0F), 0.0F, 2, null), sj2.e(44.0F), 0.0F, 2, null),
                    f65.a.d(composer, 6).h()), false, "Move to today", ad7.b(ad7.b.a()), null, onClick, 9, null), spacing.chipSpacing(), 0.0F, 2,
                    null);
            t75 measurePolicy = ir0.h(zj.a_4.e(), false);
            int hashCode = Long.hashCode(fn1.a(composer, 0));
            ir1 localMap = composer.q();
            zd5 materialized = up1.f(composer, modifier);
            zo1.a uiNode = zo1.h;
            nf3 constructor = uiNode.k();
            if (composer.j() == null) {
                fn1.c();
            }
            composer.I();
            if (composer.e()) {
                composer.F(constructor);
            } else {
                composer.r();
            }
            vp1 updater = gx9.b(composer);
            gx9.e(updater, measurePolicy, uiNode.m());
            gx9.e(updater, localMap, uiNode.o());
            gx9.e(updater, hashCode, uiNode.l());
            gx9.d(updater, uiNode.j());
            gx9.e(updater, materialized, uiNode.n());
            or0 boxScope = or0.a;
            // The "Today" text is drawn at hd9.h(13) with weight mc3.b.f(), in the accent colour.
            long size = hd9.h(13);
            mc3 weight = mc3.b.f();
            ab9.e("Today", null, AppTheme.INSTANCE.colors(composer, 6).accent(), null, size, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 1597446, 0, 262058);
            composer.v();
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    }

    /**
     * Works out the display state for one entry and renders it through ActionCardKt.actionCard.
     * completionDateFallback is the reference date: it decides whether the entry is overdue and
     * anchors the weekday label for matrix entries. node is optional: bit 0x80 of defaults, for
     * the eighth parameter, replaces it with zd5.r.
     */
    public static final void actionListCard(final TextItem item, final ActionEntity actionEntity, final LocalDate completionDateFallback, final nf3 onClick, final nf3 onLongClick, final nf3 onSetDate, final nf3 onSetImportance, final zd5 node, vp1 composer, final int changed, final int defaults) {
        int dirty = changed;
        // getClass() throws NullPointerException on a null required argument. actionEntity is not
        // checked, and every use below tests it for null first.
        item.getClass();
        completionDateFallback.getClass();
        onClick.getClass();
        onLongClick.getClass();
        onSetDate.getClass();
        onSetImportance.getClass();
        vp1 composerStartRestartGroup = composer.g(-559907684);
        // Change tracking: each parameter owns a three-bit slot of changed starting at bit 1 (item
        // 0x6, actionEntity 0x30, and so on). When the caller left a slot at 0, composer.T or E is
        // asked, and the slot gets its 4 bit if that returns true or its 2 bit if not. Slots the
        // caller already filled are kept.
        if ((changed & 6) == 0) {
            dirty = (composerStartRestartGroup.T(item) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerStartRestartGroup.T(actionEntity) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerStartRestartGroup.E(completionDateFallback) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerStartRestartGroup.E(onClick) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerStartRestartGroup.E(onLongClick) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composerStartRestartGroup.E(onSetDate) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composerStartRestartGroup.E(onSetImportance) ? 1048576 : 524288;
        }
        // When node is marked as omitted, its slot is set to 0xc00000 without asking the composer,
        // and the body substitutes zd5.r.
        int nodeDefault = defaults & 0x80;
        zd5 node2;
        if (nodeDefault != 0) {
            dirty |= 0xc00000;
            node2 = node;
        } else if ((0xc00000 & changed) == 0) {
            node2 = node;
            dirty |= composerStartRestartGroup.T(node) ? 8388608 : 4194304;
        } else {
            node2 = node;
        }
        // The mask keeps bit 0 and the 2 bit of each of the eight slots. If every check returned
        // false, dirty is 2+16+128+1024+8192+65536+524288+4194304 = 4793490, the masked value
        // matches, and o receives false. Any changed slot, or a set bit 0, makes it true.
        if (composerStartRestartGroup.o((0x492493 & dirty) != 4793490, dirty & 1)) {
            node2 = nodeDefault != 0 ? zd5.r : node2;
            if (hq1.j()) {
                hq1.m(-559907684, dirty, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ActionListCard (ActionListCard.kt:66)");
            }
            // z marks carried-over entries: special items and items in the "today_carryover"
            // section.
            boolean z = item.isSpecial() || g84.c(item.getSection(), "today_carryover");
            LocalDate dateB = actionEntity != null ? actionEntity.getScheduledDate() : null;
            // Only weekdays 1..7 are kept
            Integer numH = actionEntity != null ? actionEntity.getWeekday() : null;
            // For example, a weekday of 0 or 8 becomes null, so a matrix entry with that weekday
            // and no date gets no date label.
            if (numH == null || 1 > numH.intValue() || numH.intValue() >= 8) {
                numH = null;
            }
            // Label choice: carried-over items use the subtitle, or else the scheduled date as
            // "MMM d" (abbreviated month and day). Matrix items use the scheduled date, or else a
            // weekday name; every other section gets no date label.
            String dateLabel;
            if (z) {
                dateLabel = item.getSubtitle();
                if (dateLabel == null) {
                    dateLabel = dateB != null ? dateB.toString("MMM d") : null;
                }
            } else if (g84.c(item.getSection(), "matrix")) {
                dateLabel = dateB != null ? dateB.toString("MMM d") : null;
                if (dateLabel == null) {
                    // withDayOfWeek stays within completionDateFallback's week and moves to the
                    // day from WeekdayLabelHelper.mapIndex; "EEE" prints only the short weekday
                    // name.
                    dateLabel = numH != null ? completionDateFallback.withDayOfWeek(WeekdayLabelHelper.mapIndex(numH.intValue())).toString("EEE") : null;
                }
            } else {
                dateLabel = null;
            }
            // Overdue: carried over, or a non-recurring date before the reference date
            boolean z2 = z || actionEntity != null && !actionEntity.isRecurring() && dateB != null && dateB.compareTo(completionDateFallback) < 0;
            Long textSizeId;
            long textSizeValue;
            // The text size id falls back to 1 when the entity or its id is null;
            // TextSizes.rememberTextSize resolves the id.
            if (actionEntity != null && (textSizeId = actionEntity.getTextSizeId()) != null) {
                textSizeValue = textSizeId;
            } else {
                textSizeValue = 1L;
            }
            TextSize textSizeE = TextSizes.rememberTextSize(textSizeValue, composerStartRestartGroup, 0);
            String strD;
            // The label chip is dropped when there is no entity, the label is null, or bq8.m0
            // returns true for it.
            if (actionEntity == null || (strD = actionEntity.getLabel()) == null || bq8.m0(strD)) {
                strD = null;
            }
            // The DoNow chip appears only in the "today" section, and only when the entity's
            // quadrant equals Quadrant.DoNow.getValue().
            boolean z3 = g84.c(item.getSection(), "today") && actionEntity != null && actionEntity.getQuadrant() == Quadrant.DoNow.getValue();
            boolean z4 = z && !item.isDone();
            SpacingHolder spacingHolderC = AppTheme.INSTANCE.spacing(composerStartRestartGroup, 6);
            // The card model carries the id, title and done state; the next two arguments are null
            // and 24 is passed with them.
            ActionCardModel actionCardModel = new ActionCardModel(item.getId(), item.getTitle(), item.isDone(), null, null, 24, null);
            kd1 blockRememberComposableLambda;
            // Each branch opens its own U(key) group; the null branch still opens and ends a group
            // under its own key.
            if (z4) {
                composerStartRestartGroup.U(1445965402);
                blockRememberComposableLambda = rd1.d(1109898240, true,
                        (dg3) (given0, given1) -> moveToTodayButton(onSetDate, spacingHolderC, (vp1) given0, (Integer) given1),
                        composerStartRestartGroup, 54);
                composerStartRestartGroup.P();
            } else {
                composerStartRestartGroup.U(1446536545);
                composerStartRestartGroup.P();
                blockRememberComposableLambda = null;
            }
            // Java lambdas capture only effectively final locals. strD and dateLabel are assigned
            // more than once above, so the text lambda must capture these copies.
            String labelCopy = strD;
            String dateLabelCopy = dateLabel;
            boolean doNowCopy = z3;
            boolean overdueCopy = z2;
            kd1 blockRememberComposableLambda2 = rd1.d(1178380913, true,
                    (dg3) (given0, given1) -> actionCardText(labelCopy, dateLabelCopy, doNowCopy, spacingHolderC, textSizeE, overdueCopy, (vp1) given0, (Integer) given1),
                    composerStartRestartGroup, 54);
            // The icon lambda forwards onLongClick to cardIcon.
            kd1 blockRememberComposableLambda3 = rd1.d(310453551, true,
                    (dg3) (given0, given1) -> cardIcon(onLongClick, (vp1) given0, (Integer) given1), composerStartRestartGroup, 54);
            // Flag packing moves dirty slots to actionCard's parameter positions. dirty >> 3 &
            // 0x380 moves onClick from 0x1c00 to slot 2. dirty >> 9 moves onSetImportance from
            // 0x380000 to 0x1c00 (slot 3) and node from 0x1c00000 to 0xe000 (slot 4). dirty << 12
            // & 0xe000000 moves onLongClick from 0xe000 to slot 8.
            int flags = ActionCardModel.FLAGS | 0x30000 | TextSize.FLAGS << 3 | dirty >> 3 & 0x380;
            int shifted = dirty >> 9;
            ActionCardKt.actionCard(actionCardModel, textSizeE, onClick, onSetImportance, node2, 2, false, false, onLongClick, blockRememberComposableLambda, null,
                    blockRememberComposableLambda2, true, blockRememberComposableLambda3, true, composerStartRestartGroup,
                    flags | shifted & 0x1c00 | shifted & 0xe000 | dirty << 12 & 0xe000000, 28080, 1216);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composerStartRestartGroup.L();
        }
        // k() ends the restart group whether the body ran or was skipped. A non-null scope gets a
        // lambda that reruns through actionListCardRecompose with the original changed and
        // defaults. node3 copies node2 because node2 is reassigned and cannot be captured.
        hs7 recomposeScopeEndRestartGroup = composerStartRestartGroup.k();
        if (recomposeScopeEndRestartGroup != null) {
            zd5 node3 = node2;
            recomposeScopeEndRestartGroup.a((given0, given1) -> actionListCardRecompose(item, actionEntity, completionDateFallback, onClick, onLongClick, onSetDate, onSetImportance, node3, changed, defaults, (vp1) given0, (Integer) given1));
        }
    }

    /**
     * Emits up to three chips in this order: label, date, DoNow. The label chip uses
     * textSize.getColor() as its background and contentFor(textSize) as its text colour. The date
     * and DoNow chips share the theme's j0() background.
     */
    public static final xu9 actionCardTextContent(String label, String dateLabel, boolean showDoNow, TextSize textSize, boolean overdue, n83 flowScope, vp1 composer, int changed) {
        flowScope.getClass();
        if (composer.o((changed & 0x11) != 16, changed & 1)) {
            if (hq1.j()) {
                hq1.m(-1075816207, changed, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ActionListCard.<anonymous>.<anonymous> (ActionListCard.kt:102)");
            }
            if (label == null) {
                composer.U(-594624396);
                composer.P();
            } else {
                composer.U(-594624395);
                metaChip(label, textSize.getColor(), AppTheme.INSTANCE.colors(composer, 6).contentFor(textSize), composer, 0);
                composer.P();
            }
            if (dateLabel == null) {
                composer.U(-594464808);
                composer.P();
            } else {
                composer.U(-594464807);
                f65 theme = f65.a;
                long background = theme.a(composer, 6).j0();
                long textColor;
                // The date text takes the overdue colour when overdue is true, and the theme's K()
                // otherwise; each choice sits in its own U/P group.
                if (overdue) {
                    composer.U(1465124721);
                    textColor = AppTheme.INSTANCE.colors(composer, 6).overdue();
                } else {
                    composer.U(1465125978);
                    textColor = theme.a(composer, 6).K();
                }
                composer.P();
                metaChip(dateLabel, background, textColor, composer, 0);
                composer.P();
            }
            if (showDoNow) {
                composer.U(-594128085);
                String doNowLabel = Quadrant.DoNow.getLabel();
                f65 theme = f65.a;
                // The DoNow chip passes 6 as changed, while the other two chips pass 0.
                metaChip(doNowLabel, theme.a(composer, 6).j0(), theme.a(composer, 6).K(), composer, 6);
                composer.P();
            } else {
                composer.U(-593968559);
                composer.P();
            }
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    }

    /**
     * Checks its required arguments, tracks six parameter slots the same way actionListCard does,
     * then reads spacing and colours and hands onClick plus the body lambda to od5.k. The body is
     * skipped only when all six slots read 2 and bit 0 is clear (2+16+128+1024+8192+65536 =
     * 74898).
     */
    public static final void actionOptions(final TextItem item, final ActionEntity actionEntity, final nf3 onClick, final pf3 onDateSelected, final pf3 onImportanceSelected, final nf3 onMoveToToday, vp1 composer, final int changed) {
        int dirty = changed;
        item.getClass();
        onClick.getClass();
        onDateSelected.getClass();
        onImportanceSelected.getClass();
        onMoveToToday.getClass();
        vp1 composerStartRestartGroup = composer.g(-1715451420);
        if ((changed & 6) == 0) {
            dirty = (composerStartRestartGroup.T(item) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerStartRestartGroup.T(actionEntity) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerStartRestartGroup.E(onClick) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerStartRestartGroup.E(onDateSelected) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerStartRestartGroup.E(onImportanceSelected) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerStartRestartGroup.E(onMoveToToday) ? 131072 : 65536;
        }
        if (composerStartRestartGroup.o((0x12493 & dirty) != 74898, dirty & 1)) {
            if (hq1.j()) {
                hq1.m(-1715451420, dirty, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ActionOptions (ActionListCard.kt:164)");
            }
            // The time is taken on each run of the body, not at click time. Today and Tomorrow
            // therefore stay tied to that instant until the body runs again.
            DateTime dateTimeNow = DateTime.now();
            AppTheme appTheme = AppTheme.INSTANCE;
            SpacingHolder spacingHolderC = appTheme.spacing(composerStartRestartGroup, 6);
            ThemeColors themeColorsA = appTheme.colors(composerStartRestartGroup, 6);
            // dirty >> 6 & 0xe moves onClick's slot (bits 7 to 9) into od5.k's first slot. onClick
            // goes both to od5.k and, through the body, to the first button.
            od5.k(onClick, null, null, 0.0F, false, null, 0L, 0L, 0.0F, 0L, null, null, null,
                    rd1.d(1678731334, true,
                    (fg3) (given0, given1, given2) -> actionOptionsBody(spacingHolderC, item, themeColorsA, actionEntity, dateTimeNow, onDateSelected, onImportanceSelected, onClick, onMoveToToday, (p91) given0,
                    (vp1) given1, (Integer) given2), composerStartRestartGroup, 54), composerStartRestartGroup, dirty >> 6 & 0xe, 3072, 8190);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composerStartRestartGroup.L();
        }
        // A non-null restart scope gets a lambda that reruns through actionOptionsRecompose with
        // the original changed.
        hs7 recomposeScopeEndRestartGroup = composerStartRestartGroup.k();
        if (recomposeScopeEndRestartGroup != null) {
            recomposeScopeEndRestartGroup.a((given0, given1) -> actionOptionsRecompose(item, actionEntity, onClick, onDateSelected, onImportanceSelected, onMoveToToday, changed, (vp1) given0, (Integer) given1));
        }
    }

    /**
     * Sends the instant captured by actionOptions, not the time of the click.
     */
    public static final xu9 invokeWithTime(pf3 onDateSelected, DateTime dateTime) {
        onDateSelected.invoke(dateTime);
        return xu9.a;
    }

    /**
     * Sends the captured instant moved one day later by Joda's plusDays.
     */
    public static final xu9 invokeWithNextDay(pf3 onDateSelected, DateTime dateTime) {
        onDateSelected.invoke(dateTime.plusDays(1));
        return xu9.a;
    }

    /**
     * Sends null, the value of the No date chip.
     */
    public static final xu9 invokeWithNull(pf3 onDateSelected) {
        onDateSelected.invoke(null);
        return xu9.a;
    }

    /**
     * Sends quadrant.getValue(), the same value the chips compare with entity.getQuadrant() to
     * mark selection.
     */
    public static final xu9 invokeWithImportance(pf3 onImportanceSelected, Quadrant quadrant) {
        onImportanceSelected.invoke(quadrant.getValue());
        return xu9.a;
    }

    /**
     * Text content of one importance chip, showing quadrant.getLabel(); it uses the same o/L skip
     * test as cardIcon.
     */
    public static final xu9 importanceLabel(Quadrant quadrant, vp1 composer, int changed) {
        if (composer.o((changed & 3) != 2, changed & 1)) {
            if (hq1.j()) {
                hq1.m(1553386562, changed, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ActionOptions.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ActionListCard.kt:198)");
            }
            ab9.e(quadrant.getLabel(), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 24576, 245758);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    }

    /**
     * Label of the second button: "Mark not done" while textItem.isDone() is true, and "Mark done"
     * otherwise. rowScope is null-checked by getClass().
     */
    public static final xu9 markDoneLabel(TextItem textItem, li7 rowScope, vp1 composer, int changed) {
        rowScope.getClass();
        if (composer.o((changed & 0x11) != 16, changed & 1)) {
            if (hq1.j()) {
                hq1.m(-376480496, changed, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.ActionOptions.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ActionListCard.kt:212)");
            }
            ab9.e(textItem.isDone() ? "Mark not done" : "Mark done", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    }

    /**
     * A single line of text on a background from ig0.a with shape uh7.e. Padding of sj2.e(8.0F)
     * and sj2.e(2.0F) is applied through q96.n, with size hd9.h(12) and line height hd9.h(16).
     * Only str's slot (dirty & 0xe) and textColor's slot (dirty & 0x380) are forwarded to ab9.e;
     * background is not, because it goes into the modifier.
     */
    public static final void metaChip(final String str, final long background, final long textColor, vp1 composer, final int changed) {
        int dirty = changed;
        vp1 composerStartRestartGroup = composer.g(1442326280);
        if ((changed & 6) == 0) {
            dirty = (composerStartRestartGroup.T(str) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerStartRestartGroup.d(background) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerStartRestartGroup.d(textColor) ? 256 : 128;
        }
        // The body is skipped only when all three slots read 2 and bit 0 is clear: 2+16+128 = 146.
        if (composerStartRestartGroup.o((dirty & 0x93) != 146, dirty & 1)) {
            if (hq1.j()) {
                hq1.m(1442326280, dirty, -1, "com.dravinix.sevenhabits.v2.feature.actionlist.MetaChip (ActionListCard.kt:142)");
            }
            long size = hd9.h(12);
            mc3 weight = mc3.b.f();
            long lineHeight = hd9.h(16);
            int overflow = rb9.a.b();
            ab9.e(str, q96.n(ig0.a(zd5.r, background, uh7.e()), sj2.e(8.0F), sj2.e(2.0F)), textColor, null, size, null, weight, null, 0L, null,
                    null, lineHeight, overflow, false, 1, 0, null, null, composerStartRestartGroup, dirty & 0xe | 0x186000 | dirty & 0x380, 25008, 239528);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composerStartRestartGroup.L();
        }
        // A non-null restart scope gets a lambda that reruns through metaChipRecompose with the
        // original changed.
        hs7 recomposeScopeEndRestartGroup = composerStartRestartGroup.k();
        if (recomposeScopeEndRestartGroup != null) {
            recomposeScopeEndRestartGroup.a((given0, given1) -> metaChipRecompose(str, background, textColor, changed, (vp1) given0, (Integer) given1));
        }
    }
}
