package com.dravinix.sevenhabits.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.dravinix.sevenhabits.MainWorkActivity;

import java.util.Objects;

import unnamed.AnalyticsTracker;
import unnamed.Block;
import unnamed.Bootstrap;
import unnamed.ComposableLambdas;
import unnamed.ComposeContentHelper;
import unnamed.Composer;
import unnamed.ConsentManager;
import unnamed.DarkThemeKt;
import unnamed.DbAdapter;
import unnamed.Destination;
import unnamed.EffectKt;
import unnamed.FlowBlock;
import unnamed.FormError;
import unnamed.HabitsThemeDefaults;
import unnamed.Language;
import unnamed.MapChunkAction;
import unnamed.Reporter;
import unnamed.SettingsStore;
import unnamed.SnapshotState;
import unnamed.SystemBars;
import unnamed.SystemBarsController;
import unnamed.Unit;
import unnamed.V2MainKt;
import unnamed.ValueState;

/**
 * Hosts the v2 screen. The saved language and the current destination are held in remembered
 * state, so the callbacks passed to the content can change them and the content is composed again
 * with the new values.
 */
public final class V2MainActivity extends ComponentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DbAdapter db = DbAdapter.getInstance(this);
        // Runs on the same db before SettingsStore is built and before Language.load reads it
        // inside the content, so keep it ahead of both.
        Bootstrap.INSTANCE.bootstrap(db);
        SettingsStore settingsStore = new SettingsStore(db);
        AnalyticsTracker analytics = new AnalyticsTracker(this);
        analytics.trackSessionStarted("v2", "v2_main_activity");
        ComposeContentHelper.setContent(this, null,
                ComposableLambdas.composableLambdaInstance(356256324, true, (FlowBlock) (composerArg, changedArg) -> {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // When shouldExecute says there is nothing to do, the whole group is skipped
                    // and the remembered state below is kept as it is.
                    if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        composer.skipToGroupEnd();
                    } else {
                        if (Reporter.isTraceInProgress()) {
                            Reporter.traceEventStart(356256324, changed, -1, "com.dravinix.sevenhabits.v2.V2MainActivity.onCreate.<anonymous> (V2MainActivity.kt:129)");
                        }
                        // rememberedValue hands out slots in call order. The language, destination
                        // and effect slots must always be read in this same order. EMPTY appears
                        // only on the first pass, so Language.load runs once and not on every
                        // recomposition.
                        Object migrationValue = composer.rememberedValue();
                        if (migrationValue == Composer.EMPTY.getValue()) {
                            migrationValue = SnapshotState.mutableStateOf(Language.companion.load(db), null, 2, null);
                            composer.updateRememberedValue(migrationValue);
                        }
                        ValueState<Language> migrationState = (ValueState<Language>) migrationValue;
                        Object destinationValue = composer.rememberedValue();
                        if (destinationValue == Composer.EMPTY.getValue()) {
                            destinationValue = SnapshotState.mutableStateOf(settingsStore.currentDestination(), null, 2, null);
                            composer.updateRememberedValue(destinationValue);
                        }
                        ValueState<Destination> destinationState = (ValueState<Destination>) destinationValue;
                        boolean isDark = DarkThemeKt.isSystemInDarkTheme(composer, 0);
                        boolean useDarkTheme = getMigrationState(migrationState).resolve(isDark);
                        // The single | makes both checks run every time, so each one can record
                        // its value even when the first already reports a change.
                        boolean effectKey = composer.changedInstance(this) | composer.changed(useDarkTheme);
                        Object effectInstance = composer.rememberedValue();
                        if (effectKey || effectInstance == Composer.EMPTY.getValue()) {
                            // The block is rebuilt only when the activity instance or the dark
                            // flag changes. Otherwise the stored block is reused.
                            effectInstance = (Block) () -> updateSystemBars(this, useDarkTheme);
                            composer.updateRememberedValue(effectInstance);
                        }
                        // The bar update goes through the effect hook instead of being called
                        // directly in the composing code.
                        EffectKt.SideEffect((Block) effectInstance, composer, 0);
                        HabitsThemeDefaults.HabitsThemeContent(useDarkTheme, getDestination(destinationState),
                                ComposableLambdas.rememberComposableLambda(-537653753, true,
                                        (FlowBlock) (given0, given1) -> buildSwitchScreen(db, this, settingsStore, migrationState, destinationState, (Composer) given0, (Integer) given1),
                                        composer, 54), composer, 384, 0);
                        if (Reporter.isTraceInProgress()) {
                            Reporter.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }), 1, null);
        // Consent is requested only after the content is set. The callback ignores the result.
        ConsentManager consentManager = ConsentManager.Companion.getInstance(getApplicationContext());
        consentManager.gatherConsent(this, V2MainActivity::onConsentGathered);
    }

    // The consent result is not used here.
    public static void onConsentGathered(FormError error) {}

    public static final Language getMigrationState(ValueState<Language> valueState) {
        return (Language) valueState.getValue();
    }

    public static final void setMigrationState(ValueState<Language> valueState, Language language) {
        valueState.setValue(language);
    }

    public static final Destination getDestination(ValueState<Destination> valueState) {
        return (Destination) valueState.getValue();
    }

    public static final void setDestination(ValueState<Destination> valueState, Destination destination) {
        valueState.setValue(destination);
    }

    /**
     * Light bar icons are turned on exactly when the theme is not dark, for both the status bar
     * and the navigation bar.
     */
    public static final Unit updateSystemBars(V2MainActivity activity, boolean useDarkTheme) {
        SystemBarsController systemBarsController = SystemBars.controllerFor(activity.getWindow(), activity.getWindow().getDecorView());
        systemBarsController.setAppearanceLightStatusBars(!useDarkTheme);
        systemBarsController.setAppearanceLightNavigationBars(!useDarkTheme);
        return Unit.INSTANCE;
    }

    /**
     * Builds the main content with three remembered callbacks. The language callback is made once.
     * The destination callback is rebuilt when the settings store instance changes. The
     * classic-switch callback is rebuilt when the activity or db instance changes.
     */
    public static final Unit buildSwitchScreen(DbAdapter db, V2MainActivity activity, SettingsStore settingsStore, ValueState<Language> migrationState, ValueState<Destination> destinationState, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventStart(-537653753, changed, -1, "com.dravinix.sevenhabits.v2.V2MainActivity.onCreate.<anonymous>.<anonymous> (V2MainActivity.kt:139)");
            }
            Context applicationContext = activity.getApplicationContext();
            Object migrationCallback = composer.rememberedValue();
            if (migrationCallback == Composer.EMPTY.getValue()) {
                migrationCallback = (MapChunkAction) given0 -> updateMigrationState(migrationState, (Language) given0);
                composer.updateRememberedValue(migrationCallback);
            }
            boolean settingsChanged = composer.changedInstance(settingsStore);
            Object destinationCallback = composer.rememberedValue();
            if (settingsChanged || destinationCallback == Composer.EMPTY.getValue()) {
                destinationCallback = (Block) () -> refreshDestination(settingsStore, destinationState);
                composer.updateRememberedValue(destinationCallback);
            }
            boolean switchChanged = composer.changedInstance(activity) | composer.changedInstance(db);
            Object switchCallback = composer.rememberedValue();
            if (switchChanged || switchCallback == Composer.EMPTY.getValue()) {
                switchCallback = (MapChunkAction) given0 -> switchToClassic(activity, db, (String) given0);
                composer.updateRememberedValue(switchCallback);
            }
            // Callbacks are passed in the same positions they were remembered in: language,
            // destination refresh, then classic switch.
            V2MainKt.mainAppContent(db, applicationContext, (MapChunkAction) migrationCallback, (Block) destinationCallback, (MapChunkAction) switchCallback, composer, 384);
            if (Reporter.isTraceInProgress()) {
                Reporter.traceEventEnd();
            }
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static final Unit updateMigrationState(ValueState<Language> migrationState, Language language) {
        setMigrationState(migrationState, language);
        return Unit.INSTANCE;
    }

    /**
     * Rereads the stored destination so the theme content picks up a destination saved elsewhere.
     */
    public static final Unit refreshDestination(SettingsStore settingsStore, ValueState<Destination> destinationState) {
        setDestination(destinationState, settingsStore.currentDestination());
        return Unit.INSTANCE;
    }

    /**
     * Order matters: the attempt is logged, v2 is disabled, completion is logged, then the classic
     * activity starts and this one finishes. If db is null, requireNonNull throws after the
     * attempt events and before the setting changes. The string is passed unchanged to every
     * tracking call.
     */
    public static final Unit switchToClassic(V2MainActivity activity, DbAdapter db, String it) {
        AnalyticsTracker analytics = new AnalyticsTracker(activity);
        AnalyticsTracker.logEvent$default(analytics, "v2_classic_switch_attempted", null, 2, null);
        analytics.trackVersionSwitchAttempted("v2", "classic", it);
        analytics.trackVersionSwitch("v2", "classic", it);
        new SettingsStore(Objects.requireNonNull(db)).setV2Enabled(false);
        AnalyticsTracker.logEvent$default(analytics, "v2_classic_switch_completed", null, 2, null);
        analytics.trackVersionSwitchCompleted("v2", "classic", it);
        Intent intent = new Intent(activity, MainWorkActivity.class);
        intent.addFlags(268468224);
        activity.startActivity(intent);
        activity.finish();
        return Unit.INSTANCE;
    }
}
