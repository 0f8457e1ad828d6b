/*
 * Draws a card for an ActionItem: a coloured strip, a column holding the title and either
 * caller-supplied metadata or a label row plus subtitle, then optional action content, a done
 * toggle and optional trailing content. ActionCard, ActionMetadataRow and ActionMetaPill each open
 * a restart group and fold their arguments into dirty bitmasks. Each then draws or skips, and
 * finally registers a lambda that re-enters through its *WithFlags or Wrapper method with bit 0 of
 * changed set. ActionCard calls ActionMetadataRow, which calls ActionMetaPill. The small static
 * methods adapt onMarkDone and markDoneIcon to the lambda shapes the toggle widgets take.
 */
package unnamed;

public abstract class ActionCardKt {

    /**
     * Checkbox callback: the checked value is dropped and onMarkDone runs with no argument through
     * invokeActionFallback, so onMarkDone cannot see the new state.
     */
    public static xu9 onCheckboxChange(nf3 onMarkDone, boolean checked) {
        return invokeActionFallback(onMarkDone, checked);
    }

    /**
     * Restart entry registered at the end of ActionMetaPill: the modifier it resolved comes back
     * in, and changed gets bit 0 set before going through a37.a.
     */
    public static xu9 actionMetaPillWithFlags(String label, long containerColor, long contentColor, zd5 modifier,
            int changed, int defaults, vp1 composer, int force) {
        ActionMetaPill(label, containerColor, contentColor, modifier, composer, a37.a(changed | 1), defaults);
        return xu9.a;
    }

    /**
     * Icon-toggle callback, same shape as onCheckboxChange but via invokeAction; checked is
     * dropped here too.
     */
    public static xu9 onToggleChange(nf3 onMarkDone, boolean checked) {
        return invokeAction(onMarkDone, checked);
    }

    /**
     * Restart entry registered on the normal path of ActionMetadataRow; it re-enters with changed
     * | 1 passed through a37.a.
     */
    public static xu9 actionMetadataRowWrapper(ActionItem actionTextPair, ActionStyle displayStyle,
            boolean showPrimaryLabel, boolean showSecondaryLabel, int changed, vp1 composer, int force) {
        ActionMetadataRow(actionTextPair, displayStyle, showPrimaryLabel, showSecondaryLabel, composer,
                a37.a(changed | 1));
        return xu9.a;
    }

    /**
     * Adapts markDoneIcon to the dg3 lambda built for sv3.l in ActionCard; isCompact and
     * actionTextPair come from that lambda's capture.
     */
    public static xu9 toggleIconContent(ActionItem actionTextPair, boolean compact, vp1 composer, int changed) {
        return markDoneIcon(actionTextPair, compact, composer, changed);
    }

    /**
     * Restart entry registered on ActionMetadataRow's early return when both labels are missing;
     * it makes the same call as actionMetadataRowWrapper.
     */
    public static xu9 actionMetadataRowWithFlags(ActionItem actionTextPair, ActionStyle displayStyle,
            boolean showPrimaryLabel, boolean showSecondaryLabel, int changed, vp1 composer, int force) {
        ActionMetadataRow(actionTextPair, displayStyle, showPrimaryLabel, showSecondaryLabel, composer,
                a37.a(changed | 1));
        return xu9.a;
    }

    /**
     * Restart entry for ActionCard: only the first mask gets bit 0, both pass through a37.a, and
     * defaults goes back unchanged, so omitted parameters are resolved again on every restart.
     */
    public static xu9 actionCardWithFlags(ActionItem actionTextPair, ActionStyle displayStyle, nf3 onClick,
            nf3 onMarkDone, zd5 modifier, int maxLines, boolean showPrimaryLabel, boolean showSecondaryLabel,
            nf3 onLongClick, dg3 actionContent, String subtitle, dg3 metadataContent, boolean useIconToggle,
            dg3 trailingContent, boolean compact, int changed, int changed1, int defaults, vp1 composer, int force) {
        ActionCard(actionTextPair, displayStyle, onClick, onMarkDone, modifier, maxLines, showPrimaryLabel,
                showSecondaryLabel, onLongClick, actionContent, subtitle, metadataContent, useIconToggle,
                trailingContent, compact, composer, a37.a(changed | 1), a37.a(changed1), defaults);
        return xu9.a;
    }

    /**
     * Parameters 0–9 each own a 3-bit slot in changed (actionTextPair bits 1–3, displayStyle 4–6,
     * onClick 7–9 … actionContent 28–30), and parameters 10–14 own slots in changed1 (subtitle 1–3
     * … compact 13–15). Bit N of defaults marks parameter N as omitted. The method fills slots the
     * caller left empty, draws or skips, and on both paths registers a restart lambda carrying the
     * values it actually used.
     */
    public static final void ActionCard(ActionItem actionTextPair, ActionStyle displayStyle, nf3 onClick,
            nf3 onMarkDone, zd5 modifier, int maxLines, boolean showPrimaryLabel, boolean showSecondaryLabel,
            nf3 onLongClick, dg3 actionContent, String subtitle, dg3 metadataContent, boolean useIconToggle,
            dg3 trailingContent, boolean compact, vp1 composer, int changed, int changed1, int defaults) {
        // Slots the caller already filled (any bit set under the slot mask) are kept as they came;
        // only empty slots are filled below.
        int dirtyStart = changed;
        int dirtyExtraStart = changed1;
        vp1 restartComposer = composer.g(157234868);
        if ((changed & 6) == 0) {
            // The slot gets 4 or 2 by restartComposer.T's answer; the skip check further down
            // tests only the lower of the two values.
            dirtyStart = (restartComposer.T(actionTextPair) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            // With bit 0x40 set, displayStyle is checked with E rather than T; either way the slot
            // ends up as 32 or 16.
            dirtyStart |= ((changed & 0x40) == 0 ? restartComposer.T(displayStyle) : restartComposer.E(displayStyle))
                    ? 32 : 16;
        }
        int dirty = (changed & 0x180) == 0 ? dirtyStart | (restartComposer.E(onClick) ? 256 : 128) : dirtyStart;
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.E(onMarkDone) ? 2048 : 1024;
        }
        int modifierDefault = defaults & 0x10;
        if (modifierDefault != 0) {
            // An omitted modifier sets both slot bits (0x6000), which includes bit 13 that the
            // skip check tests, so an omitted parameter never forces a redraw by itself.
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.T(modifier) ? 16384 : 8192;
        }
        int maxLinesDefault = defaults & 0x20;
        if (maxLinesDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= restartComposer.c(maxLines) ? 131072 : 65536;
        }
        int primaryDefault = defaults & 0x40;
        if (primaryDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= restartComposer.a(showPrimaryLabel) ? 1048576 : 524288;
        }
        int secondaryDefault = defaults & 0x80;
        if (secondaryDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= restartComposer.a(showSecondaryLabel) ? 8388608 : 4194304;
        }
        int longClickDefault = defaults & 0x100;
        nf3 longClick;
        // longClick is a separate local so the drawing path can reset it to null for an omitted
        // value while onLongClick keeps the caller's argument.
        if (longClickDefault != 0) {
            dirty |= 0x6000000;
            longClick = onLongClick;
        } else {
            longClick = onLongClick;
            if ((changed & 0x6000000) == 0) {
                dirty |= restartComposer.E(onLongClick) ? 67108864 : 33554432;
            }
        }
        int actionContentDefault = defaults & 0x200;
        if (actionContentDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= restartComposer.E(actionContent) ? 536870912 : 268435456;
        }
        int subtitleDefault = defaults & 0x400;
        if (subtitleDefault != 0) {
            // From subtitle on, slots live in changed1 and start again at bit 1, so 6 here is
            // subtitle's full slot.
            dirtyExtraStart = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirtyExtraStart = changed1 | (restartComposer.T(subtitle) ? 4 : 2);
        }
        int metadataDefault = defaults & 0x800;
        if (metadataDefault != 0) {
            dirtyExtraStart |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirtyExtraStart |= restartComposer.E(metadataContent) ? 32 : 16;
        }
        int toggleDefault = defaults & 0x1000;
        int dirtyExtra;
        if (toggleDefault != 0) {
            dirtyExtra = dirtyExtraStart | 0x180;
        } else {
            dirtyExtra = (changed1 & 0x180) == 0
                    ? dirtyExtraStart | (restartComposer.a(useIconToggle) ? 256 : 128) : dirtyExtraStart;
        }
        int trailingDefault = defaults & 0x2000;
        if (trailingDefault != 0) {
            dirtyExtra |= 0xc00;
        } else if ((changed1 & 0xc00) == 0) {
            dirtyExtra |= restartComposer.E(trailingContent) ? 2048 : 1024;
        }
        int compactDefault = defaults & 0x4000;
        if (compactDefault != 0) {
            dirtyExtra |= 0x6000;
        } else if ((changed1 & 0x6000) == 0) {
            dirtyExtra |= restartComposer.a(compact) ? 16384 : 8192;
        }
        zd5 actualModifier;
        dg3 actualActionContent;
        String actualSubtitle;
        dg3 actualTrailing;
        dg3 actualMetadata;
        // Worked check: if every slot holds its lower value (2, 16, 128 … in dirty; 2, 16, 128,
        // 1024, 8192 in dirtyExtra) and bit 0 is clear, dirty & 0x12492493 equals 0x12492492
        // (306783378) and dirtyExtra & 0x2493 equals 0x2492 (9362). The first argument is then
        // false and o may skip the body; any upper value or bit 0 makes it true.
        if (restartComposer.o((dirty & 0x12492493) != 306783378 || (dirtyExtra & 0x2493) != 9362, dirty & 1)) {
            // Omitted values are resolved only on this path: modifier to zd5.r, maxLines to
            // Integer.MAX_VALUE, the three flags and compact to false, and the content lambdas,
            // subtitle and longClick to null.
            if (modifierDefault != 0) {
                actualModifier = zd5.r;
            } else {
                actualModifier = modifier;
            }
            if (maxLinesDefault != 0) {
                maxLines = Integer.MAX_VALUE;
            }
            showPrimaryLabel = primaryDefault != 0 ? false : showPrimaryLabel;
            if (secondaryDefault != 0) {
                showSecondaryLabel = false;
            }
            if (longClickDefault != 0) {
                longClick = null;
            }
            actualActionContent = actionContentDefault != 0 ? null : actionContent;
            if (subtitleDefault != 0) {
                actualSubtitle = null;
            } else {
                actualSubtitle = subtitle;
            }
            actualMetadata = metadataDefault != 0 ? null : metadataContent;
            if (toggleDefault != 0) {
                useIconToggle = false;
            }
            actualTrailing = trailingDefault != 0 ? null : trailingContent;
            if (compactDefault != 0) {
                compact = false;
            }
            // Trace section tagged with this group's key and both masks; it is closed by hq1.l
            // once the body has finished.
            if (hq1.j()) {
                hq1.m(157234868, dirty, dirtyExtra,
                        "com.dravinix.sevenhabits.v2.core.designsystem.component.ActionCard (ActionCard.kt:64)");
            }
            // fillModifier starts the card chain below, which adds theme colours and a 1.0 size
            // from sj2.e, hands longClick and onClick to r41.n, and ends with am.a taking 0.6 or
            // 1.0 according to isDone().
            zd5 fillModifier = v74.a(hc8.h(actualModifier, 0.0F, 1, null), a84.Min);
            f65 theme = f65.a;
            // Done actions are drawn faded
            zd5 cardModifier = am.a(r41.n(lo0.h(ig0.b(z41.a(fillModifier, theme.d(restartComposer, 6).g()),
                    theme.a(restartComposer, 6).a0(), null, 2, null), sj2.e(1.0F), theme.a(restartComposer, 6).P(),
                    theme.d(restartComposer, 6).g()), false, null, null, null, longClick, null, false, null, onClick,
                    239, null), actionTextPair.isDone() ? 0.6F : 1.0F);
            zj.a alignment = zj.a_4;
            zj.c verticalCenter = alignment.i();
            o80 arrangement = o80.a;
            t75 rowPolicy = ii7.b(arrangement.f(), verticalCenter, restartComposer, 48);
            // Node emission: the key, the locals from q() and the materialized modifier are read
            // first. I() opens the node, and e() chooses between F(rowFactory) and r(). The
            // updater then writes the policy, locals and key, runs node.j(), and writes the
            // modifier. The row stays open until the v() after the trailing content, so everything
            // up to there becomes its child.
            int rowKey = Long.hashCode(fn1.a(restartComposer, 0));
            ir1 rowLocals = restartComposer.q();
            zd5 rowMaterialized = up1.f(restartComposer, cardModifier);
            zo1.a node = zo1.h;
            nf3 rowFactory = node.k();
            if (restartComposer.j() == null) {
                fn1.c();
            }
            restartComposer.I();
            if (restartComposer.e()) {
                restartComposer.F(rowFactory);
            } else {
                restartComposer.r();
            }
            vp1 rowUpdater = gx9.b(restartComposer);
            gx9.e(rowUpdater, rowPolicy, node.m());
            gx9.e(rowUpdater, rowLocals, node.o());
            gx9.e(rowUpdater, rowKey, node.l());
            gx9.d(rowUpdater, node.j());
            gx9.e(rowUpdater, rowMaterialized, node.n());
            mi7 rowScope = mi7.a;
            zd5.a companion = zd5.r;
            // Accent strip on the leading edge
            ji8.a(ig0.b(hc8.d(hc8.u(companion, sj2.e(4.0F)), 0.0F, 1, null), displayStyle.getAccentColor(), null, 2,
                    null), restartComposer, 0);
            // The column takes a 1.0F share of rowScope; its second padding value drops from 12 to
            // 8 when compact.
            zd5 columnModifier = q96.n(li7.b(rowScope, companion, 1.0F, false, 2, null), sj2.e(12.0F),
                    sj2.e(compact ? 8.0F : 12.0F));
            // The column is emitted with the same sequence as the row and is closed by the v()
            // after the metadata branch, so it holds only the title and the metadata or labels.
            t75 columnPolicy = m91.a(arrangement.g(), alignment.k(), restartComposer, 0);
            int columnKey = Long.hashCode(fn1.a(restartComposer, 0));
            ir1 columnLocals = restartComposer.q();
            zd5 columnMaterialized = up1.f(restartComposer, columnModifier);
            nf3 columnFactory = node.k();
            if (restartComposer.j() == null) {
                fn1.c();
            }
            restartComposer.I();
            if (restartComposer.e()) {
                restartComposer.F(columnFactory);
            } else {
                restartComposer.r();
            }
            vp1 columnUpdater = gx9.b(restartComposer);
            gx9.e(columnUpdater, columnPolicy, node.m());
            gx9.e(columnUpdater, columnLocals, node.o());
            gx9.e(columnUpdater, columnKey, node.l());
            gx9.d(columnUpdater, node.j());
            gx9.e(columnUpdater, columnMaterialized, node.n());
            q91 columnScope = q91.a;
            String title = actionTextPair.getTitle();
            mc9 titleStyle = theme.e(restartComposer, 6).A();
            int ellipsis = rb9.a.b();
            // Only done items get the sz8.b.b() decoration; the others pass null.
            sz8 decoration = actionTextPair.isDone() ? sz8.b.b() : null;
            // Effectively final copy of compact, needed by the icon lambda below because compact
            // is reassigned earlier in this method.
            boolean isCompact = compact;
            // The last mask moves maxLines' slot (bits 16–18 of dirty) down three bits into 0xe000
            // and adds a fixed 0x180; for example, 0x20000 becomes 0x4000.
            ab9.e(title, null, 0L, null, 0L, null, null, null, 0L, decoration, null, 0L, ellipsis, false, maxLines, 0,
                    null, titleStyle, restartComposer, 0, dirty >> 3 & 0xe000 | 0x180, 110078);
            // metadataContent, when given, replaces both ActionMetadataRow and the subtitle; its
            // slot moves from bits 4–6 of dirtyExtra down to bits 1–3.
            if (actualMetadata != null) {
                restartComposer.U(588724771);
                actualMetadata.invoke(restartComposer, dirtyExtra >> 3 & 0xe);
                restartComposer.P();
                xu9 unit = xu9.a;
            } else {
                restartComposer.U(588788259);
                // Builds ActionMetadataRow's mask from ActionCard's: actionTextPair and
                // displayStyle keep bits 1–6, ActionStyle.STABILITY is shifted onto bit 3 and up,
                // and dirty >> 12 moves showPrimaryLabel's slot (bits 19–21) to 7–9 and
                // showSecondaryLabel's (22–24) to 10–12. For example, 1048576 becomes 256, the
                // value ActionMetadataRow's third slot uses.
                int rowChanged = dirty & 0xe | ActionStyle.STABILITY << 3 | dirty & 0x70;
                int shifted = dirty >> 12;
                ActionMetadataRow(actionTextPair, displayStyle, showPrimaryLabel, showSecondaryLabel, restartComposer,
                        rowChanged | shifted & 0x380 | shifted & 0x1c00);
                // The subtitle is shown only under the label row, with a top padding of 4; the
                // null case still opens and closes its own group key.
                if (actualSubtitle == null) {
                    restartComposer.U(589028074);
                    restartComposer.P();
                } else {
                    restartComposer.U(589028075);
                    CommonComponentsKt.subtitleText(actualSubtitle, null, null, null,
                            q96.q(companion, 0.0F, sj2.e(4.0F), 0.0F, 0.0F, 13, null), restartComposer, 24576, 14);
                    xu9 unit = xu9.a;
                    restartComposer.P();
                }
                restartComposer.P();
            }
            // Closes the column; action content, toggle and trailing content that follow are
            // children of the row.
            restartComposer.v();
            // actionContent's slot moves from bits 28–30 of dirty to bits 1–3 through >> 27 & 0xe.
            if (actualActionContent == null) {
                restartComposer.U(1773004321);
                restartComposer.P();
            } else {
                restartComposer.U(334288352);
                actualActionContent.invoke(restartComposer, dirty >> 27 & 0xe);
                restartComposer.P();
                xu9 unit = xu9.a;
            }
            // useIconToggle chooses sv3.l with markDoneIcon as content and size 44 (hc8.p when
            // compact, hc8.u otherwise); otherwise h21.h is used with the onCheckboxChange
            // callback.
            if (useIconToggle) {
                restartComposer.U(1773064214);
                boolean done = actionTextPair.isDone();
                // The callback is rebuilt only when onMarkDone's slot reads exactly 2048 (its
                // upper value) or the stored slot holds the vp1.a_4.a() marker. Otherwise the
                // lambda stored on an earlier pass is reused, with the onMarkDone it captured
                // then.
                int invalid = (dirty & 0x1c00) == 2048 ? 1 : 0;
                Object cached = restartComposer.C();
                if (invalid != 0 || cached == vp1.a_4.a()) {
                    cached = (pf3) checked -> onToggleChange(onMarkDone, (Boolean) checked);
                    restartComposer.s(cached);
                }
                pf3 onCheckedChange = (pf3) cached;
                float toggleSize = sj2.e(44.0F);
                sv3.l(done, onCheckedChange, isCompact ? hc8.p(companion, toggleSize) : hc8.u(companion, toggleSize),
                        false, null, null, null,
                        rd1.d(-214531194, true,
                        (dg3) (iconComposer, iconChanged) -> toggleIconContent(actionTextPair, isCompact,
                                (vp1) iconComposer, (Integer) iconChanged), restartComposer, 54), restartComposer,
                        12582912, 120);
                restartComposer.P();
            } else {
                restartComposer.U(1773861162);
                boolean done = actionTextPair.isDone();
                // Same caching rule as the icon path, keyed on onMarkDone's slot value 2048.
                int invalid = (dirty & 0x1c00) == 2048 ? 1 : 0;
                Object cached = restartComposer.C();
                if (invalid != 0 || cached == vp1.a_4.a()) {
                    cached = (pf3) checked -> onCheckboxChange(onMarkDone, (Boolean) checked);
                    restartComposer.s(cached);
                }
                h21.h(done, (pf3) cached, null, false, null, null, restartComposer, 0, 60);
                restartComposer.P();
            }
            if (actualTrailing == null) {
                restartComposer.U(1773975489);
                restartComposer.P();
            } else {
                restartComposer.U(334319680);
                // trailingContent's slot moves from bits 12–14 of dirtyExtra to bits 1–3.
                actualTrailing.invoke(restartComposer, dirtyExtra >> 9 & 0xe);
                restartComposer.P();
                xu9 unit = xu9.a;
            }
            // Closes the row opened before the accent strip.
            restartComposer.v();
            if (hq1.j()) {
                hq1.l();
            }
            compact = isCompact;
        } else {
            // Skip path: L() passes over the group and the incoming arguments stand as the values
            // used, without resolving defaults.
            restartComposer.L();
            actualModifier = modifier;
            actualActionContent = actionContent;
            actualSubtitle = subtitle;
            actualMetadata = metadataContent;
            actualTrailing = trailingContent;
        }
        // When k() gives a scope, the lambda captures final copies, because Java lambdas need
        // effectively final locals and several parameters were reassigned above. It passes the
        // original changed, changed1 and defaults.
        hs7 scope = restartComposer.k();
        if (scope != null) {
            zd5 finalModifier = actualModifier;
            int finalMaxLines = maxLines;
            boolean finalShowPrimary = showPrimaryLabel;
            boolean finalShowSecondary = showSecondaryLabel;
            nf3 finalLongClick = longClick;
            dg3 finalActionContent = actualActionContent;
            String finalSubtitle = actualSubtitle;
            dg3 finalMetadata = actualMetadata;
            boolean finalUseIconToggle = useIconToggle;
            dg3 finalTrailing = actualTrailing;
            boolean finalCompact = compact;
            scope.a((recomposer, force) -> actionCardWithFlags(actionTextPair, displayStyle, onClick, onMarkDone,
                    finalModifier, finalMaxLines, finalShowPrimary, finalShowSecondary, finalLongClick,
                    finalActionContent, finalSubtitle, finalMetadata, finalUseIconToggle, finalTrailing, finalCompact,
                    changed, changed1, defaults, (vp1) recomposer, (Integer) force));
        }
    }

    /**
     * Runs action and ignores checked; returns xu9.a to fit the pf3 callback's result.
     */
    public static final xu9 invokeAction(nf3 action, boolean checked) {
        action.invoke();
        return xu9.a;
    }

    /**
     * Body of the toggle's icon content: it skips through L() when the low two bits of changed
     * read 2. Otherwise it picks the icon and the "Mark done" / "Mark not done" description by
     * isDone(), and the tint three ways: theme K() when not done, getDoneCompactTint when done and
     * compact, and getDoneTint when done otherwise.
     */
    public static final xu9 markDoneIcon(ActionItem actionTextPair, boolean compact, vp1 composer, int changed) {
        if (composer.o((changed & 3) != 2, changed & 1)) {
            if (hq1.j()) {
                hq1.m(-214531194, changed, -1,
                        "com.dravinix.sevenhabits.v2.core.designsystem.component.ActionCard.<anonymous>.<anonymous> (ActionCard.kt:116)");
            }
            xw3 icon = actionTextPair.isDone() ? t11.a(dw3.a) : v17.a(dw3.a);
            String description = actionTextPair.isDone() ? "Mark not done" : "Mark done";
            long tint;
            if (!actionTextPair.isDone()) {
                // Each tint branch opens and closes its own group key, so the three paths stay
                // apart.
                composer.U(-6036266);
                tint = f65.a.a(composer, 6).K();
                composer.P();
            } else if (compact) {
                composer.U(-6033876);
                tint = ExtendedTheme.INSTANCE.colors(composer, 6).getDoneCompactTint();
                composer.P();
            } else {
                composer.U(-6030642);
                tint = ExtendedTheme.INSTANCE.colors(composer, 6).getDoneTint();
                composer.P();
            }
            yv3.d(icon, description, null, tint, composer, 0, 4);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    }

    /**
     * Same body as invokeAction; it is used by the checkbox path.
     */
    public static final xu9 invokeActionFallback(nf3 action, boolean checked) {
        action.invoke();
        return xu9.a;
    }

    /**
     * Slots in changed: label bits 1–3, containerColor 4–6, contentColor 7–9, modifier 10–12; bit
     * 3 (8) of defaults marks the modifier as omitted, in which case zd5.r is used on the drawing
     * path.
     */
    public static final void ActionMetaPill(String label, long containerColor, long contentColor, zd5 modifier,
            vp1 composer, int changed, int defaults) {
        int dirty = changed;
        vp1 restartComposer = composer.g(-1117219593);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.T(label) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.d(containerColor) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.d(contentColor) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        zd5 actualModifier;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            actualModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            actualModifier = modifier;
            dirty |= restartComposer.T(modifier) ? 2048 : 1024;
        } else {
            actualModifier = modifier;
        }
        // Skips only when all four slots hold their lower values and bit 0 is clear, that is dirty
        // & 0x493 == 0x492 (1170).
        if (restartComposer.o((dirty & 0x493) != 1170, dirty & 1)) {
            if (modifierDefault != 0) {
                actualModifier = zd5.r;
            }
            if (hq1.j()) {
                hq1.m(-1117219593, dirty, -1,
                        "com.dravinix.sevenhabits.v2.core.designsystem.component.ActionMetaPill (ActionCard.kt:201)");
            }
            mc9 style = f65.a.e(restartComposer, 6).w();
            int ellipsis = rb9.a.b();
            // One-line label on a containerColor background with padding 8 by 3. The mask 0x38e
            // keeps label's slot (bits 1–3) and contentColor's (bits 7–9), which line up with
            // ab9.e's first and third parameters; containerColor's slot is dropped because that
            // colour goes into the modifier.
            ab9.e(label, q96.n(ig0.a(actualModifier, containerColor, uh7.e()), sj2.e(8.0F), sj2.e(3.0F)),
                    contentColor, null, 0L, null, null, null, 0L, null, null, 0L, ellipsis, false, 1, 0, null, style,
                    restartComposer, dirty & 0x38e, 24960, 110584);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            restartComposer.L();
        }
        hs7 scope = restartComposer.k();
        if (scope != null) {
            zd5 finalModifier = actualModifier;
            scope.a((recomposer, force) -> actionMetaPillWithFlags(label, containerColor, contentColor, finalModifier,
                    changed, defaults, (vp1) recomposer, (Integer) force));
        }
    }

    /**
     * Draws the primary and secondary labels in one row, each as an ActionMetaPill when its show
     * flag is set and as plain one-line text otherwise. Slots: actionTextPair bits 1–3,
     * displayStyle 4–6, showPrimaryLabel 7–9, showSecondaryLabel 10–12.
     */
    public static final void ActionMetadataRow(ActionItem actionTextPair, ActionStyle displayStyle,
            boolean showPrimaryLabel, boolean showSecondaryLabel, vp1 composer, int changed) {
        int dirty = changed;
        vp1 restartComposer = composer.g(-747611081);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.T(actionTextPair) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? restartComposer.T(displayStyle) : restartComposer.E(displayStyle))
                    ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.a(showPrimaryLabel) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.a(showSecondaryLabel) ? 2048 : 1024;
        }
        hs7 scope;
        dg3 recompose;
        if (restartComposer.o((dirty & 0x493) != 1170, dirty & 1)) {
            if (hq1.j()) {
                hq1.m(-747611081, dirty, -1,
                        "com.dravinix.sevenhabits.v2.core.designsystem.component.ActionMetadataRow (ActionCard.kt:139)");
            }
            // Blank labels count as missing
            String primary = actionTextPair.getPrimaryLabel();
            if (primary == null || bq8.m0(primary)) {
                primary = null;
            }
            String secondary = actionTextPair.getSecondaryLabel();
            if (secondary == null || bq8.m0(secondary)) {
                secondary = null;
            }
            // With both labels missing, the trace is closed, a restart lambda is registered and
            // the method returns before opening the row, so nothing is drawn and no matching v()
            // is needed.
            if (primary == null && secondary == null) {
                if (hq1.j()) {
                    hq1.l();
                }
                scope = restartComposer.k();
                if (scope != null) {
                    recompose = (recomposer, force) -> actionMetadataRowWithFlags(actionTextPair, displayStyle,
                            showPrimaryLabel, showSecondaryLabel, changed, (vp1) recomposer, (Integer) force);
                    scope.a(recompose);
                    return;
                }
                return;
            }
            // The row has a top padding of 4 and centres its children vertically.
            zd5.a companion = zd5.r;
            zd5 rowModifier = q96.q(companion, 0.0F, sj2.e(4.0F), 0.0F, 0.0F, 13, null);
            zj.c verticalCenter = zj.a_4.i();
            t75 rowPolicy = ii7.b(o80.a.f(), verticalCenter, restartComposer, 48);
            int rowKey = Long.hashCode(fn1.a(restartComposer, 0));
            ir1 rowLocals = restartComposer.q();
            zd5 rowMaterialized = up1.f(restartComposer, rowModifier);
            zo1.a node = zo1.h;
            nf3 rowFactory = node.k();
            if (restartComposer.j() == null) {
                fn1.c();
            }
            restartComposer.I();
            if (restartComposer.e()) {
                restartComposer.F(rowFactory);
            } else {
                restartComposer.r();
            }
            vp1 rowUpdater = gx9.b(restartComposer);
            gx9.e(rowUpdater, rowPolicy, node.m());
            gx9.e(rowUpdater, rowLocals, node.o());
            gx9.e(rowUpdater, rowKey, node.l());
            gx9.d(rowUpdater, node.j());
            gx9.e(rowUpdater, rowMaterialized, node.n());
            li7 rowScope = mi7.a;
            // The primary label becomes a pill only when showPrimaryLabel is true; the pill takes
            // its colour from displayStyle, and its text colour from pillTextColor(displayStyle).
            if (showPrimaryLabel && primary != null) {
                restartComposer.U(1354776240);
                ActionMetaPill(primary, displayStyle.getPillColor(),
                        ExtendedTheme.INSTANCE.colors(restartComposer, 6).pillTextColor(displayStyle), null,
                        restartComposer, 0, 8);
                restartComposer.P();
            } else if (primary != null) {
                restartComposer.U(1355050962);
                f65 theme = f65.a;
                mc9 style = theme.e(restartComposer, 6).w();
                ab9.e(primary, null, theme.a(restartComposer, 6).K(), null, 0L, null, null, null, 0L, null, null, 0L,
                        rb9.a.b(), false, 1, 0, null, style, restartComposer, 0, 24960, 110586);
                restartComposer.P();
            } else {
                restartComposer.U(1355348655);
                restartComposer.P();
            }
            // The 8-wide gap appears only when both labels exist, so a single label has no leading
            // or trailing space.
            if (primary != null && secondary != null) {
                restartComposer.U(1355402192);
                ji8.a(hc8.u(companion, sj2.e(8.0F)), restartComposer, 6);
                restartComposer.P();
            } else {
                restartComposer.U(1355462735);
                restartComposer.P();
            }
            // The secondary pill gets a "◎ " prefix; both the pill and the plain text take
            // rowScope.a(companion, 1.0F, false), so the secondary label fills the rest of the
            // row.
            if (showSecondaryLabel && secondary != null) {
                restartComposer.U(1355537166);
                String pillLabel = "◎ ".concat(secondary);
                f65 theme = f65.a;
                ActionMetaPill(pillLabel, theme.a(restartComposer, 6).j0(), theme.a(restartComposer, 6).K(),
                        rowScope.a(companion, 1.0F, false), restartComposer, 0, 0);
                restartComposer.P();
            } else if (secondary != null) {
                restartComposer.U(1355909135);
                f65 theme = f65.a;
                mc9 style = theme.e(restartComposer, 6).w();
                long color = theme.a(restartComposer, 6).K();
                int ellipsis = rb9.a.b();
                ab9.e(secondary, rowScope.a(companion, 1.0F, false), color, null, 0L, null, null, null, 0L, null, null,
                        0L, ellipsis, false, 1, 0, null, style, restartComposer, 0, 24960, 110584);
                restartComposer.P();
            } else {
                restartComposer.U(1356271215);
                restartComposer.P();
            }
            // Closes the label row.
            restartComposer.v();
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            restartComposer.L();
        }
        // Reached on both the drawn and the skipped paths; the early return above registers its
        // own lambda instead.
        scope = restartComposer.k();
        if (scope == null) {
            return;
        }
        recompose = (recomposer, force) -> actionMetadataRowWrapper(actionTextPair, displayStyle, showPrimaryLabel,
                showSecondaryLabel, changed, (vp1) recomposer, (Integer) force);
        scope.a(recompose);
    }
}
