/*
 * Holds fixed UI content for a Drive sync screen as static lambdas, each made once by rd1.b with
 * its own integer key and handed out through getters on the shared instance. There are two shapes:
 * dg3 lambdas take a composer and a change mask, and fg3 lambdas take a li7 scope before those
 * two. Every body runs in the same order. It asks composer.o whether it may run, brackets its work
 * with hq1.m and hq1.l when hq1.j() is true, emits content, and otherwise calls composer.L().
 * Thirteen bodies pass one string to ab9.e, and the last one also lays out an icon beside a label.
 */
package unnamed;

public final class DriveSyncComposableSingletonsKt {

    /**
     * Shared instance through which callers reach the getters; the lambdas themselves are static,
     * so one set exists for the class.
     */
    public final static DriveSyncComposableSingletonsKt instance = new DriveSyncComposableSingletonsKt();

    /**
     * The key given to rd1.b is the same number passed to hq1.m inside the body, so the two should
     * stay in step when either is edited.
     */
    public static dg3 titleLambda = rd1.b(1142068501, false, (dg3) (composerArg, changedArg) -> {
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        // composer.o receives whether the low two bits of changed differ from 2, plus bit 0:
        // changed = 2 makes the first argument false, while 0 or 3 make it true. When it returns
        // false, the body is skipped and composer.L() runs instead.
        if (composer.o((changed & 3) != 2, changed & 1)) {
            // hq1.m runs only while hq1.j() is true, and the closing hq1.l re-checks hq1.j(), so
            // the bracket stays balanced only if that value holds across the body.
            if (hq1.j()) {
                hq1.m(1142068501, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$1142068501.<anonymous> (DriveSyncComposeActivity.kt:123)");
            }
            // The title is looked up through zo8.a with StringRes.screenTitle on each run, not
            // stored. The other ab9.e arguments match those of the other resource-based text
            // lambdas.
            ab9.e(zo8.a(StringRes.screenTitle, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            // Skip branch: nothing is emitted, and composer.L() is called in its place.
            composer.L();
        }
        return xu9.a;
    });

    /**
     * Scoped fg3 form: the li7 scope comes first, but the body only null-checks it.
     */
    public static fg3 goToSettingsLambda = rd1.b(1865744066, false, (fg3) (scopeArg, composerArg, changedArg) -> {
        li7 scope = (li7) scopeArg;
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        // getClass() only forces a NullPointerException when scope is null.
        scope.getClass();
        // Mask 0x11 tests bits 0 and 4. changed = 16 gives 16 & 0x11 == 16, so the first argument
        // is false. changed = 17 gives 17, so it is true.
        if (composer.o((changed & 0x11) != 16, changed & 1)) {
            if (hq1.j()) {
                hq1.m(1865744066, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$1865744066.<anonymous> (DriveSyncComposeActivity.kt:400)");
            }
            // This is a fixed English literal rather than a StringRes lookup. Every literal-text
            // lambda passes 6 in the slot after composer where the resource lookups pass 0.
            ab9.e("Go to settings", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    });

    /**
     * The text shown is the StringRes.download string, the same text that overwriteLambda and
     * restoreStatusLambda show.
     */
    public static dg3 syncIconLambda = rd1.b(974270644, false, (dg3) (composerArg, changedArg) -> {
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        if (composer.o((changed & 3) != 2, changed & 1)) {
            if (hq1.j()) {
                hq1.m(974270644, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$974270644.<anonymous> (DriveSyncComposeActivity.kt:568)");
            }
            ab9.e(zo8.a(StringRes.download, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    });

    /**
     * Shows StringRes.upload, the same text as uploadStatusLambda and signInRetryLambda, each
     * under its own key.
     */
    public static dg3 syncStatusLambda = rd1.b(-2124168483, false, (dg3) (composerArg, changedArg) -> {
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        if (composer.o((changed & 3) != 2, changed & 1)) {
            if (hq1.j()) {
                hq1.m(-2124168483, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$-2124168483.<anonymous> (DriveSyncComposeActivity.kt:577)");
            }
            ab9.e(zo8.a(StringRes.upload, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    });

    /**
     * Shows StringRes.upload in the scoped fg3 form, unlike the unscoped syncStatusLambda and
     * uploadStatusLambda.
     */
    public static fg3 signInRetryLambda = rd1.b(-458303884, false, (fg3) (scopeArg, composerArg, changedArg) -> {
        li7 scope = (li7) scopeArg;
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        if (composer.o((changed & 0x11) != 16, changed & 1)) {
            if (hq1.j()) {
                hq1.m(-458303884, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$-458303884.<anonymous> (DriveSyncComposeActivity.kt:766)");
            }
            ab9.e(zo8.a(StringRes.upload, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    });

    /**
     * The Cancel literal also appears in dismissLambda; the two differ only in key and trace
     * label.
     */
    public static fg3 cancelLambda = rd1.b(111967922, false, (fg3) (scopeArg, composerArg, changedArg) -> {
        li7 scope = (li7) scopeArg;
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        if (composer.o((changed & 0x11) != 16, changed & 1)) {
            if (hq1.j()) {
                hq1.m(111967922, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$111967922.<anonymous> (DriveSyncComposeActivity.kt:775)");
            }
            ab9.e("Cancel", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    });

    public static dg3 uploadStatusLambda = rd1.b(-2146454304, false, (dg3) (composerArg, changedArg) -> {
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        if (composer.o((changed & 3) != 2, changed & 1)) {
            if (hq1.j()) {
                hq1.m(-2146454304, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$-2146454304.<anonymous> (DriveSyncComposeActivity.kt:755)");
            }
            ab9.e(zo8.a(StringRes.upload, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    });

    /**
     * Confirmation question shown as a literal, so it does not follow StringRes lookups.
     */
    public static dg3 uploadConfirmLambda = rd1.b(-1861318401, false, (dg3) (composerArg, changedArg) -> {
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        if (composer.o((changed & 3) != 2, changed & 1)) {
            if (hq1.j()) {
                hq1.m(-1861318401, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$-1861318401.<anonymous> (DriveSyncComposeActivity.kt:758)");
            }
            ab9.e("Upload backup and overwrite current data on Google Drive?", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    });

    /**
     * Scoped form of the StringRes.download text that syncIconLambda and restoreStatusLambda show
     * unscoped.
     */
    public static fg3 overwriteLambda = rd1.b(-1481238067, false, (fg3) (scopeArg, composerArg, changedArg) -> {
        li7 scope = (li7) scopeArg;
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        if (composer.o((changed & 0x11) != 16, changed & 1)) {
            if (hq1.j()) {
                hq1.m(-1481238067, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$-1481238067.<anonymous> (DriveSyncComposeActivity.kt:802)");
            }
            ab9.e(zo8.a(StringRes.download, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    });

    public static fg3 dismissLambda = rd1.b(1089120907, false, (fg3) (scopeArg, composerArg, changedArg) -> {
        li7 scope = (li7) scopeArg;
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        if (composer.o((changed & 0x11) != 16, changed & 1)) {
            if (hq1.j()) {
                hq1.m(1089120907, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$1089120907.<anonymous> (DriveSyncComposeActivity.kt:811)");
            }
            ab9.e("Cancel", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    });

    public static dg3 restoreStatusLambda = rd1.b(-296153799, false, (dg3) (composerArg, changedArg) -> {
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        if (composer.o((changed & 3) != 2, changed & 1)) {
            if (hq1.j()) {
                hq1.m(-296153799, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$-296153799.<anonymous> (DriveSyncComposeActivity.kt:791)");
            }
            ab9.e(zo8.a(StringRes.download, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    });

    /**
     * Mirrors uploadConfirmLambda with the device-side question, also as a literal.
     */
    public static dg3 downloadConfirmLambda = rd1.b(-1158457960, false, (dg3) (composerArg, changedArg) -> {
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        if (composer.o((changed & 3) != 2, changed & 1)) {
            if (hq1.j()) {
                hq1.m(-1158457960, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$-1158457960.<anonymous> (DriveSyncComposeActivity.kt:794)");
            }
            ab9.e("Download backup and overwrite current data on this device?", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    });

    /**
     * Declared fg3 like the other scoped labels, so its getter must keep returning fg3.
     */
    public static fg3 signInLambda = rd1.b(-1755435227, false, (fg3) (scopeArg, composerArg, changedArg) -> {
        li7 scope = (li7) scopeArg;
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        if (composer.o((changed & 0x11) != 16, changed & 1)) {
            if (hq1.j()) {
                hq1.m(-1755435227, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$-1755435227.<anonymous> (DriveSyncComposeActivity.kt:847)");
            }
            ab9.e("Sign in with Google", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    });

    /**
     * Builds two nested layout nodes, a row that wraps a column. The column holds the Drive icon,
     * and a text label follows the column inside the row.
     */
    public static dg3 driveIconRowLambda = rd1.b(1457902977, false, (dg3) (composerArg, changedArg) -> {
        vp1 composer = (vp1) composerArg;
        int changed = (Integer) changedArg;
        if (composer.o((changed & 3) != 2, changed & 1)) {
            if (hq1.j()) {
                hq1.m(1457902977, changed, -1, "com.example.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda$1457902977.<anonymous> (DriveSyncComposeActivity.kt:859)");
            }
            zd5.a companion = zd5.r;
            // The row modifier starts from the base companion and passes through hc8.h and then
            // hc8.y. up1.f later materializes it against the composer.
            zd5 wrapContentSize$default = hc8.y(hc8.h(companion, 0.0F, 1, null), null, false, 3, null);
            zj.a companion2 = zj.a_4;
            zj.c centerVertically = companion2.i();
            o80 arrangement = o80.a;
            // ii7.b combines arrangement.f() and centerVertically into the row measure policy that
            // the first gx9.e call writes into the node.
            t75 rowMeasurePolicy = ii7.b(arrangement.f(), centerVertically, composer, 48);
            // The composite key hash is read before the node opens, so the value stored in the
            // node matches this position.
            int hashCodeCurrentCompositeKeyHash = Long.hashCode(fn1.a(composer, 0));
            ir1 currentDensity = composer.q();
            zd5 materialize = up1.f(composer, wrapContentSize$default);
            zo1.a companion3 = zo1.h;
            nf3 constructor = companion3.k();
            // fn1.c() runs when composer.j() is null, before any node is opened.
            if (composer.j() == null) {
                fn1.c();
            }
            // composer.I() opens the row node, which is closed by the second composer.v() after
            // the label.
            composer.I();
            // The constructor from companion3.k() reaches composer.F only when composer.e() is
            // true; otherwise composer.r() is called and no constructor is used.
            if (composer.e()) {
                composer.F(constructor);
            } else {
                composer.r();
            }
            // Through gx9.b's composer, the setters write the measure policy, density, key hash,
            // the j() update and the materialized modifier, in the same order for both nodes.
            vp1 composerOf = gx9.b(composer);
            gx9.e(composerOf, rowMeasurePolicy, companion3.m());
            gx9.e(composerOf, currentDensity, companion3.o());
            gx9.e(composerOf, hashCodeCurrentCompositeKeyHash, companion3.l());
            gx9.d(composerOf, companion3.j());
            gx9.e(composerOf, materialize, companion3.n());
            mi7 weightModifierFactory = mi7.a;
            zd5 wrapContentSize$default2 = hc8.y(companion, null, false, 3, null);
            // Column node: it opens with the same sequence as the row, using m91.a over
            // arrangement.c() and companion2.k().
            t75 columnMeasurePolicy = m91.a(arrangement.c(), companion2.k(), composer, 6);
            int hashCodeCurrentCompositeKeyHash2 = Long.hashCode(fn1.a(composer, 0));
            ir1 currentDensity2 = composer.q();
            zd5 materialize2 = up1.f(composer, wrapContentSize$default2);
            nf3 constructor2 = companion3.k();
            if (composer.j() == null) {
                fn1.c();
            }
            composer.I();
            if (composer.e()) {
                composer.F(constructor2);
            } else {
                composer.r();
            }
            vp1 composerOf2 = gx9.b(composer);
            gx9.e(composerOf2, columnMeasurePolicy, companion3.m());
            gx9.e(composerOf2, currentDensity2, companion3.o());
            gx9.e(composerOf2, hashCodeCurrentCompositeKeyHash2, companion3.l());
            gx9.d(composerOf2, companion3.j());
            gx9.e(composerOf2, materialize2, companion3.n());
            q91 columnScope = q91.a;
            // The icon is the column's only child, and its q96.m modifier with sj2.e(10.0F) is the
            // same one the label uses.
            qw3.c(ka6.c(DriveIcons.googleDrive, composer, 0), "Google Drive Icon", q96.m(companion, sj2.e(10.0F)), null, null, 0.0F, null, composer, fa6.g | 0x1b0, 120);
            // This composer.v() closes the column, so the label emitted next lands in the row
            // after the column rather than inside it.
            composer.v();
            // hd9.h(15) replaces the 0L font-size argument that the other text lambdas pass, and
            // the last ab9.e argument also differs from theirs.
            long fontSize = hd9.h(15);
            ab9.e(zo8.a(StringRes.googleDrive, composer, 0), q96.m(companion, sj2.e(10.0F)), 0L, null, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24624, 0, 262124);
            // Closes the row; without either composer.v() call, a node opened by composer.I()
            // would stay open.
            composer.v();
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    });

    /**
     * These instance getters read static fields that are not final, so any reassignment of a field
     * is seen by every later caller.
     */
    public final fg3 getGoToSettingsLambda() {
        return goToSettingsLambda;
    }

    public final dg3 getSyncIconLambda() {
        return syncIconLambda;
    }

    public final dg3 getDownloadConfirmLambda() {
        return downloadConfirmLambda;
    }

    public final fg3 getOverwriteLambda() {
        return overwriteLambda;
    }

    public final fg3 getSignInLambda() {
        return signInLambda;
    }

    public final dg3 getUploadConfirmLambda() {
        return uploadConfirmLambda;
    }

    public final dg3 getSyncStatusLambda() {
        return syncStatusLambda;
    }

    public final dg3 getUploadStatusLambda() {
        return uploadStatusLambda;
    }

    public final dg3 getRestoreStatusLambda() {
        return restoreStatusLambda;
    }

    public final fg3 getSignInRetryLambda() {
        return signInRetryLambda;
    }

    public final fg3 getDismissLambda() {
        return dismissLambda;
    }

    public final fg3 getCancelLambda() {
        return cancelLambda;
    }

    public final dg3 getTitleLambda() {
        return titleLambda;
    }

    public final dg3 getDriveIconRowLambda() {
        return driveIconRowLambda;
    }
}
