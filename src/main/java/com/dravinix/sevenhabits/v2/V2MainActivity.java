/*
 * Starts the Compose-based main screen. It readies the database, logs a session start, builds the
 * themed content, and then asks for user consent. The composition remembers two state values: a
 * Language loaded from the database and a Destination read from SettingsStore. The Language value
 * decides the dark theme and the system bar icons, and the Destination goes to the theme wrapper.
 * The inner content gets three callbacks that replace the Language value, re-read the Destination
 * from SettingsStore, or turn the v2 setting off and restart on MainWorkActivity.
 */
package com.dravinix.sevenhabits.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.dravinix.sevenhabits.MainWorkActivity;

import java.util.Objects;

import unnamed.AnalyticsTracker;
import kotlin.jvm.functions.Function0;
import unnamed.Bootstrap;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import unnamed.ConsentManager;
import androidx.compose.foundation.DarkThemeKt;
import unnamed.DbAdapter;
import unnamed.Destination;
import androidx.compose.runtime.EffectsKt;
import kotlin.jvm.functions.Function2;
import com.google.android.ump.FormError;
import unnamed.HabitsThemeDefaults;
import unnamed.Language;
import kotlin.jvm.functions.Function1;
import unnamed.SettingsStore;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import kotlin.Unit;
import unnamed.V2MainKt;
import androidx.compose.runtime.MutableState;

public final class V2MainActivity extends ComponentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bootstrap runs on the shared database before SettingsStore or the composition reads from
        // it. The same db and settingsStore objects are captured by every lambda below.
        DbAdapter db = DbAdapter.getInstance(this);
        Bootstrap.INSTANCE.bootstrap(db);
        SettingsStore settingsStore = new SettingsStore(db);
        AnalyticsTracker analytics = new AnalyticsTracker(this);
        // Logged on every onCreate, so a recreated activity, for example after a configuration
        // change, logs another session start.
        analytics.trackSessionStarted("v2", "v2_main_activity");
        ComponentActivityKt.setContent(this, null, (Function2)
                ComposableLambdaKt.composableLambdaInstance(356256324, true, (Function2<Composer, Integer, Unit>) (composerArg, changedArg) -> {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // The composer skips this group when its change flags show nothing to redo,
                    // and skipToGroupEnd keeps the earlier output.
                    if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(356256324, changed, -1, "com.dravinix.sevenhabits.v2.V2MainActivity.onCreate.<anonymous> (V2MainActivity.kt:129)");
                        }
                        // Remembered slots are matched by the order in which they are read, so
                        // this block, the destination block and the effect block must keep their
                        // order. The language is loaded from the database only on the first
                        // composition; later values arrive through updateMigrationState.
                        Object migrationValue = composer.rememberedValue();
                        if (migrationValue == Composer.Companion.getEmpty()) {
                            migrationValue = SnapshotStateKt.mutableStateOf(Language.Companion.load(db), SnapshotStateKt.structuralEqualityPolicy());
                            composer.updateRememberedValue(migrationValue);
                        }
                        MutableState<Language> migrationState = (MutableState<Language>) migrationValue;
                        Object destinationValue = composer.rememberedValue();
                        if (destinationValue == Composer.Companion.getEmpty()) {
                            // Read from SettingsStore once here. Afterwards the destination
                            // changes only when the content calls refreshDestination.
                            destinationValue = SnapshotStateKt.mutableStateOf(settingsStore.currentDestination(), SnapshotStateKt.structuralEqualityPolicy());
                            composer.updateRememberedValue(destinationValue);
                        }
                        MutableState<Destination> destinationState = (MutableState<Destination>) destinationValue;
                        boolean isDark = DarkThemeKt.isSystemInDarkTheme(composer, 0);
                        // resolve on the stored Language value turns the system dark setting into
                        // useDarkTheme, so a change to either one yields a new value on
                        // recomposition.
                        boolean useDarkTheme = getMigrationState(migrationState).resolve(isDark);
                        // The effect lambda is rebuilt only when the activity or useDarkTheme
                        // changes; otherwise the remembered one is reused.
                        boolean effectKey = composer.changedInstance(this) | composer.changed(useDarkTheme);
                        Object effectInstance = composer.rememberedValue();
                        if (effectKey || effectInstance == Composer.Companion.getEmpty()) {
                            effectInstance = (Function0<Unit>) () -> updateSystemBars(this, useDarkTheme);
                            composer.updateRememberedValue(effectInstance);
                        }
                        // SideEffect runs after each applied composition, keeping the status and
                        // navigation bar icons in step with the chosen theme.
                        EffectsKt.SideEffect((Function0<Unit>) effectInstance, composer, 0);
                        // The inner content is built by buildSwitchScreen, which receives the same
                        // state objects so that its callbacks can write them.
                        HabitsThemeDefaults.HabitsThemeContent(useDarkTheme, getDestination(destinationState), (Function2)
                                ComposableLambdaKt.rememberComposableLambda(-537653753, true,
                                        (Function2<Composer, Integer, Unit>) (given0, given1) -> buildSwitchScreen(db, this, settingsStore, migrationState, destinationState, (Composer) given0, (Integer) given1),
                                        composer, 54), composer, 384, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }));
        ConsentManager consentManager = ConsentManager.Companion.getInstance(getApplicationContext());
        // Requested on every onCreate, after the content has been registered.
        consentManager.gatherConsent(this, V2MainActivity::onConsentGathered);
    }

    // The consent result is not used here.
    public static void onConsentGathered(FormError error) {}

    /**
     * Reading through getValue inside composition subscribes the reader to the state, so
     * setMigrationState and setDestination cause the readers to recompose.
     */
    public static final Language getMigrationState(MutableState<Language> valueState) {
        return (Language) valueState.getValue();
    }

    public static final void setMigrationState(MutableState<Language> valueState, Language language) {
        valueState.setValue(language);
    }

    public static final Destination getDestination(MutableState<Destination> valueState) {
        return (Destination) valueState.getValue();
    }

    public static final void setDestination(MutableState<Destination> valueState, Destination destination) {
        valueState.setValue(destination);
    }

    /**
     * Light bar appearance means dark icons, so it is switched on only for the light theme. For
     * example, useDarkTheme false sets both flags true.
     */
    public static final Unit updateSystemBars(V2MainActivity activity, boolean useDarkTheme) {
        WindowInsetsControllerCompat systemBarsController = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        systemBarsController.setAppearanceLightStatusBars(!useDarkTheme);
        systemBarsController.setAppearanceLightNavigationBars(!useDarkTheme);
        return Unit.INSTANCE;
    }

    /**
     * Builds the three callbacks for the main content, each kept in its own remembered slot and
     * rebuilt only when the objects it captures change, then renders mainAppContent with them.
     */
    public static final Unit buildSwitchScreen(DbAdapter db, V2MainActivity activity, SettingsStore settingsStore, MutableState<Language> migrationState, MutableState<Destination> destinationState, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-537653753, changed, -1, "com.dravinix.sevenhabits.v2.V2MainActivity.onCreate.<anonymous>.<anonymous> (V2MainActivity.kt:139)");
            }
            Context applicationContext = activity.getApplicationContext();
            Object migrationCallback = composer.rememberedValue();
            if (migrationCallback == Composer.Companion.getEmpty()) {
                migrationCallback = (Function1) language -> updateMigrationState(migrationState, (Language) language);
                composer.updateRememberedValue(migrationCallback);
            }
            // A new SettingsStore instance rebuilds the refresh callback so that it reads from the
            // current store.
            boolean settingsChanged = composer.changedInstance(settingsStore);
            Object destinationCallback = composer.rememberedValue();
            if (settingsChanged || destinationCallback == Composer.Companion.getEmpty()) {
                destinationCallback = (Function0<Unit>) () -> refreshDestination(settingsStore, destinationState);
                composer.updateRememberedValue(destinationCallback);
            }
            // Both captured objects are checked, and a change to either instance rebuilds the
            // switch callback.
            boolean switchChanged = composer.changedInstance(activity) | composer.changedInstance(db);
            Object switchCallback = composer.rememberedValue();
            if (switchChanged || switchCallback == Composer.Companion.getEmpty()) {
                switchCallback = (Function1) given0 -> switchToClassic(activity, db, (String) given0);
                composer.updateRememberedValue(switchCallback);
            }
            V2MainKt.mainAppContent(db, applicationContext, (Function1) migrationCallback, (Function0<Unit>) destinationCallback, (Function1) switchCallback, composer, 384);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static final Unit updateMigrationState(MutableState<Language> migrationState, Language language) {
        setMigrationState(migrationState, language);
        return Unit.INSTANCE;
    }

    /**
     * Re-reads the destination from the store rather than taking one as an argument, so whatever
     * the store currently holds becomes the new state.
     */
    public static final Unit refreshDestination(SettingsStore settingsStore, MutableState<Destination> destinationState) {
        setDestination(destinationState, settingsStore.currentDestination());
        return Unit.INSTANCE;
    }

    /**
     * Order matters: the attempt events are logged, the v2 setting is turned off, completion is
     * logged, and only then is the classic screen launched. The string argument is passed
     * unchanged to the three tracker calls that take it.
     */
    public static final Unit switchToClassic(V2MainActivity activity, DbAdapter db, String it) {
        AnalyticsTracker analytics = new AnalyticsTracker(activity);
        AnalyticsTracker.logEvent$default(analytics, "v2_classic_switch_attempted", null, 2, null);
        analytics.trackVersionSwitchAttempted("v2", "classic", it);
        analytics.trackVersionSwitch("v2", "classic", it);
        // Writing the flag before MainWorkActivity starts means the classic screen already sees v2
        // disabled. requireNonNull throws NullPointerException for a null db before any activity
        // is started.
        new SettingsStore(Objects.requireNonNull(db)).setV2Enabled(false);
        AnalyticsTracker.logEvent$default(analytics, "v2_classic_switch_completed", null, 2, null);
        analytics.trackVersionSwitchCompleted("v2", "classic", it);
        Intent intent = new Intent(activity, MainWorkActivity.class);
        // CLEAR_TASK, which Android honours only together with NEW_TASK, clears the existing task
        // so that back cannot return to the v2 screen. This instance is still finished explicitly.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        return Unit.INSTANCE;
    }
}
