@file:JvmName("V2MainKt")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import app.database.PurchaseDao
import com.dravinix.sevenhabits.activity.HelpActivity
import com.dravinix.sevenhabits.activity.billing.Purchase2Activity
import com.dravinix.sevenhabits.activity.compose.mission.MyMissionComposeActivity
import com.dravinix.sevenhabits.activity.concern.MyInfluenceActivity
import com.dravinix.sevenhabits.activity.preference.SettingsActivity
import com.dravinix.sevenhabits.activity.role.MyRolesActivity
import com.dravinix.sevenhabits.pomo.PomoActivity
import com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity

/**
 * The v2 content: the current destination's screen, with the callbacks that change the appearance
 * (language), reread the stored destination, and switch back to the classic screens.
 */
@Composable
fun mainAppContent(
    db: DbAdapter,
    context: Context,
    onLanguageChanged: (Language) -> Unit,
    onDestinationChanged: () -> Unit,
    onSwitchToClassic: (String) -> Unit
) {
    fun open(screen: Class<out Activity>) =
        context.startActivity(Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    when (SettingsStore(db).currentDestination()) {
        Destination.MORE -> MoreMenuScreen(
            adsRemoved = PurchaseDao(db.database).activePurchases.isNotEmpty(),
            onBack = onDestinationChanged,
            onRoles = { open(MyRolesActivity::class.java) },
            onAllGoals = { open(MyRolesActivity::class.java) },
            onMission = { open(MyMissionComposeActivity::class.java) },
            onPomodoro = { open(PomoActivity::class.java) },
            onInfluence = { open(MyInfluenceActivity::class.java) },
            onSettings = { open(SettingsActivity::class.java) },
            onBackupSync = { open(DriveSyncComposeActivity::class.java) },
            onPurchase = { open(Purchase2Activity::class.java) },
            onHelp = { open(HelpActivity::class.java) },
            onSwitchToClassic = { onSwitchToClassic("more_menu") }
        )
    }
}
