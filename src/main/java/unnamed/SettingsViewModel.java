/*
 * Keeps settings in a MutableStateFlow seeded at construction from SettingsStore and from values
 * loaded from the repository, and exposes it read-only as uiState. Each update method first
 * persists its value, then replaces the state with a copy that changes one field. The nested
 * factory builds the model from a repository and a Context.
 */
package unnamed;

import android.content.Context;

public final class SettingsViewModel extends ViewModel {
    public static final int $stable;
    public final Context context;
    public final MutableStateFlow mutableState;
    public final GoalDatabase repository;
    public final SettingsStore settingsStore;
    public final NotesFlow uiState;

    static {
        $stable = 8;
    }

    public SettingsViewModel(GoalDatabase repository, Context context) {
        this.repository = repository;
        this.context = context;
        SettingsStore settingsStore = new SettingsStore(repository);
        this.settingsStore = settingsStore;
        // The initial state takes its fields in this order: notifications flag, reminder flag,
        // loaded language, loaded selected item. The copy masks below count their bits in the same
        // order.
        MutableStateFlow mutableState = MutableStateFactory.create(new SettingsState((Boolean) settingsStore.getNotificationsEnabled().getValue(), settingsStore.getReminderEnabled(), Language.Companion.load(repository), SettingsKey.SELECTED_ITEM.load(repository)));
        this.mutableState = mutableState;
        this.uiState = FlowConversionsKt.asStateFlow(mutableState);
    }

    public final NotesFlow getUiState() {
        return this.uiState;
    }

    public final void updateLanguage(Language language) {
        Language.Companion.save(this.repository, language);
        MutableStateFlow mutableState = this.mutableState;
        // Mask 11 sets bits 1, 2 and 8, so the first, second and fourth fields keep their current
        // values and only the language changes.
        mutableState.setValue(SettingsState.copy$default((SettingsState) mutableState.getValue(), false, null, language, null, 11, null));
    }

    public final void setNotificationsEnabled(boolean enabled) {
        this.settingsStore.setNotificationsEnabled(enabled);
        MutableStateFlow mutableState = this.mutableState;
        // Mask 14 sets bits 2, 4 and 8, so only the first field, the notifications flag, takes
        // enabled.
        mutableState.setValue(SettingsState.copy$default((SettingsState) mutableState.getValue(), enabled, null, null, null, 14, null));
    }

    public final void updateSelectedItem(Option selectedItem) {
        SettingsKey.SELECTED_ITEM.save(this.repository, selectedItem);
        MutableStateFlow mutableState = this.mutableState;
        // Mask 7 sets bits 1, 2 and 4, so only the fourth field takes selectedItem.
        mutableState.setValue(SettingsState.copy$default((SettingsState) mutableState.getValue(), false, null, null, selectedItem, 7, null));
    }

    public static final class SettingsViewModelFactory implements androidx.lifecycle.x.c {
        public static final int $stable;
        public final Context context;
        public final GoalDatabase repository;

        static {
            $stable = 8;
        }

        public SettingsViewModelFactory(GoalDatabase repository, Context context) {
            this.repository = repository;
            this.context = context;
        }

        @Override
        public ViewModel a(ClassReference modelClass, CreationArgs extras) {
            return androidx.lifecycle.x.c.super.a(modelClass, extras);
        }

        @Override
        public ViewModel b(Class modelClass) {
            // Ignores modelClass and returns a new SettingsViewModel for every request.
            return new SettingsViewModel(this.repository, this.context);
        }

        @Override
        public ViewModel c(Class modelClass, CreationArgs extras) {
            return androidx.lifecycle.x.c.super.c(modelClass, extras);
        }
    }
}
