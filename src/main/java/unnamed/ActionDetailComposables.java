/*
 * Holds one lambda for each piece of fixed content on the action detail screen: titles, icons,
 * menu-item labels, dialog titles and texts, and button labels. Each public static field is built
 * once, when the class initializes, by passing a key, false and a lambda to rd1.b and storing the
 * result. The lambda casts its arguments and forwards them to a matching static content method.
 * Two-argument fields are typed dg3; three-argument fields are typed fg3 and take an extra li7
 * scope that the content methods never read. Each content method gates its body on composer.o,
 * brackets it with hq1 calls that run only when hq1.j() is true, and returns xu9.a.
 */
package unnamed;

/**
 * Cached composable lambdas used by the action detail screen.
 */
public final class ActionDetailComposables {
   /**
    * This is the first static initializer, so it exists before any field below is built. The
    * getters are instance methods, so callers reach the static fields either through this object
    * or by reading the fields directly.
    */
   public static final ActionDetailComposables INSTANCE = new ActionDetailComposables();
   /**
    * Static fields initialize top to bottom when the class is first used, so each rd1.b call runs
    * once. The lambda casts composer to vp1 and unboxes changed from Integer to int. A composer
    * that is not a vp1 throws ClassCastException, and a null changed throws NullPointerException,
    * before actionTitleContent runs. The first argument to rd1.b is the same key that the content
    * method later passes to hq1.m, so changing the key in one place means changing it in the
    * other.
    */
   public static dg3 actionTitle = rd1.b(-1314361556, false, (dg3) (composer, changed) -> actionTitleContent((vp1) composer, (Integer) changed));
   public static dg3 backIcon = rd1.b(-141963316, false, (dg3) (composer, changed) -> backIconContent((vp1) composer, (Integer) changed));
   public static dg3 moreIcon = rd1.b(-53390727, false, (dg3) (composer, changed) -> moreIconContent((vp1) composer, (Integer) changed));
   /**
    * The menu-item fields from here through moreInClassicMenuItem have the same shape as
    * actionTitle. Only the key and the target method differ, and each still passes false as the
    * second argument.
    */
   public static dg3 moveToGoalMenuItem = rd1.b(454588770, false, (dg3) (composer, changed) -> moveToGoalMenuItemContent((vp1) composer, (Integer) changed));
   public static dg3 rescheduleMenuItem = rd1.b(-1947734951, false, (dg3) (composer, changed) -> rescheduleMenuItemContent((vp1) composer, (Integer) changed));
   public static dg3 setPriorityMenuItem = rd1.b(991731930, false, (dg3) (composer, changed) -> setPriorityMenuItemContent((vp1) composer, (Integer) changed));
   public static dg3 setReminderMenuItem = rd1.b(-363768485, false, (dg3) (composer, changed) -> setReminderMenuItemContent((vp1) composer, (Integer) changed));
   public static dg3 setRecurrenceMenuItem = rd1.b(-1719268900, false, (dg3) (composer, changed) -> setRecurrenceMenuItemContent((vp1) composer, (Integer) changed));
   public static dg3 deleteMenuItem = rd1.b(1220197981, false, (dg3) (composer, changed) -> deleteMenuItemContent((vp1) composer, (Integer) changed));
   public static dg3 duplicateMenuItem = rd1.b(-135302434, false, (dg3) (composer, changed) -> duplicateMenuItemContent((vp1) composer, (Integer) changed));
   public static dg3 moreInClassicMenuItem = rd1.b(-1490802849, false, (dg3) (composer, changed) -> moreInClassicMenuItemContent((vp1) composer, (Integer) changed));
   /**
    * This is the first fg3 field. Its lambda takes three arguments: it casts the first to li7 and
    * passes it on as scope, and casts and unboxes the other two as the dg3 fields do. No content
    * method behind an fg3 field reads scope.
    */
   public static fg3 deleteFailedOkButton = rd1.b(-1069751299, false, (fg3) (scope, composer, changed) -> deleteFailedOkButtonContent((li7) scope, (vp1) composer, (Integer) changed));
   public static dg3 deleteFailedTitle = rd1.b(1704728150, false, (dg3) (composer, changed) -> deleteFailedTitleContent((vp1) composer, (Integer) changed));
   public static fg3 moveFailedOkButton = rd1.b(879438310, false, (fg3) (scope, composer, changed) -> moveFailedOkButtonContent((li7) scope, (vp1) composer, (Integer) changed));
   public static dg3 moveFailedTitle = rd1.b(-20502017, false, (dg3) (composer, changed) -> moveFailedTitleContent((vp1) composer, (Integer) changed));
   public static fg3 duplicateFailedOkButton = rd1.b(445474629, false, (fg3) (scope, composer, changed) -> duplicateFailedOkButtonContent((li7) scope, (vp1) composer, (Integer) changed));
   public static dg3 duplicateFailedTitle = rd1.b(-454465698, false, (dg3) (composer, changed) -> duplicateFailedTitleContent((vp1) composer, (Integer) changed));
   /**
    * The content method behind this field calls nothing between its hq1 calls, and the same holds
    * for reminderEmptySlot and recurrenceEmptySlot. Invoking it still runs the composer.o check
    * and the guarded hq1 calls.
    */
   public static dg3 moveToGoalEmptySlot = rd1.b(973139030, false, (dg3) (composer, changed) -> moveToGoalEmptySlotContent((vp1) composer, (Integer) changed));
   public static fg3 moveToGoalCancelButton = rd1.b(-479344137, false, (fg3) (scope, composer, changed) -> moveToGoalCancelButtonContent((li7) scope, (vp1) composer, (Integer) changed));
   public static dg3 moveToGoalDialogTitle = rd1.b(466839506, false, (dg3) (composer, changed) -> moveToGoalDialogTitleContent((vp1) composer, (Integer) changed));
   public static fg3 deleteConfirmButton = rd1.b(1432266198, false, (fg3) (scope, composer, changed) -> deleteConfirmButtonContent((li7) scope, (vp1) composer, (Integer) changed));
   public static fg3 deleteCancelButton = rd1.b(1770553748, false, (fg3) (scope, composer, changed) -> deleteCancelButtonContent((li7) scope, (vp1) composer, (Integer) changed));
   public static dg3 deleteDialogTitle = rd1.b(76229231, false, (dg3) (composer, changed) -> deleteDialogTitleContent((vp1) composer, (Integer) changed));
   public static dg3 deleteDialogText = rd1.b(245373006, false, (dg3) (composer, changed) -> deleteDialogTextContent((vp1) composer, (Integer) changed));
   public static fg3 deleteAllButton = rd1.b(904116395, false, (fg3) (scope, composer, changed) -> deleteAllButtonContent((li7) scope, (vp1) composer, (Integer) changed));
   public static fg3 deleteSubActionsCancelButton = rd1.b(639468905, false, (fg3) (scope, composer, changed) -> deleteSubActionsCancelButtonContent((li7) scope, (vp1) composer, (Integer) changed));
   public static dg3 deleteSubActionsTitle = rd1.b(-1147516732, false, (dg3) (composer, changed) -> deleteSubActionsTitleContent((vp1) composer, (Integer) changed));
   public static dg3 deleteSubActionsText = rd1.b(-1279840477, false, (dg3) (composer, changed) -> deleteSubActionsTextContent((vp1) composer, (Integer) changed));
   /**
    * This is the only field whose content method makes three calls in its body: an icon call, a
    * call built from 8.0F, and a text label.
    */
   public static fg3 startFocusButton = rd1.b(-1717286309, false, (fg3) (scope, composer, changed) -> startFocusButtonContent((li7) scope, (vp1) composer, (Integer) changed));
   public static dg3 reminderEmptySlot = rd1.b(1908597069, false, (dg3) (composer, changed) -> reminderEmptySlotContent((vp1) composer, (Integer) changed));
   public static dg3 reminderLabel = rd1.b(247289801, false, (dg3) (composer, changed) -> reminderLabelContent((vp1) composer, (Integer) changed));
   public static dg3 recurrenceEmptySlot = rd1.b(1368624418, false, (dg3) (composer, changed) -> recurrenceEmptySlotContent((vp1) composer, (Integer) changed));
   public static dg3 recurrenceLabel = rd1.b(839329438, false, (dg3) (composer, changed) -> recurrenceLabelContent((vp1) composer, (Integer) changed));
   public static dg3 allowRemindersTitle = rd1.b(2141373764, false, (dg3) (composer, changed) -> allowRemindersTitleContent((vp1) composer, (Integer) changed));
   public static dg3 allowRemindersText = rd1.b(-1188030715, false, (dg3) (composer, changed) -> allowRemindersTextContent((vp1) composer, (Integer) changed));

   /**
    * The getter is an instance method that reads a static, non-final field, so it returns whatever
    * is assigned to actionTitle at the time of the call. Every getter below follows this pattern.
    */
   public final dg3 getActionTitle() {
      return actionTitle;
   }

   /**
    * It takes the composer and the changed bits and returns xu9.a whether or not the body runs.
    * The result never depends on the input; the method's effect lies only in the calls it makes.
    */
   public static xu9 actionTitleContent(vp1 composer, int changed) {
      // Skip when the inputs are unchanged and the composer allows skipping.
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         // Reached when composer.o returns false. The first argument of composer.o is false only
         // when the low two bits of changed equal 2. For changed = 2, 2 & 3 = 2, so the argument
         // is false and changed & 1 = 0. For changed = 3, 3 & 3 = 3, so it is true and changed & 1
         // = 1. On this path nothing is passed to ab9.e.
         composer.L();
      } else {
         // hq1.m and hq1.l are each called only when hq1.j() returns true, and those checks sit on
         // either side of the ab9.e call. The first argument repeats the key given to rd1.b for
         // actionTitle, and changed is passed along unchanged.
         if (hq1.j()) {
            hq1.m(-1314361556, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-1314361556.<anonymous> (ActionDetailScreen.kt:191)");
         }

         // The first argument is the displayed string. This call differs from every other ab9.e
         // call in the class. It passes rb9.a.b() instead of 0 as the thirteenth argument and 1
         // instead of 0 two places later. Its last two ints are 24960 and 241662 instead of 0 and
         // 262142, so the trailing ints differ here exactly where the earlier arguments do.
         ab9.e("Action", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, rb9.a.b(), false, 1, 0, null, null, composer, 6, 24960, 241662);
         if (hq1.j()) {
            hq1.l();
         }
      }

      // Returned on both branches, so a caller cannot tell from the result whether the body ran.
      return xu9.a;
   }

   public final dg3 getBackIcon() {
      return backIcon;
   }

   /**
    * Uses the same skip rule as actionTitleContent, with changed masked by 3; only the key and the
    * body differ.
    */
   public static xu9 backIconContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-141963316, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-141963316.<anonymous> (ActionDetailScreen.kt:199)");
         }

         // Passes n90.a(aw3.a) together with the string "Back". In the same position
         // moreIconContent passes "More" and startFocusButtonContent passes null. All three calls
         // share the trailing null, 0L, composer, 48, 12.
         yv3.d(n90.a(aw3.a), "Back", null, 0L, composer, 48, 12);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getMoreIcon() {
      return moreIcon;
   }

   public static xu9 moreIconContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-53390727, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-53390727.<anonymous> (ActionDetailScreen.kt:204)");
         }

         // Uses jf5.a(dw3.a) where backIconContent uses n90.a(aw3.a). dw3.a is also what
         // startFocusButtonContent passes to tf9.a.
         yv3.d(jf5.a(dw3.a), "More", null, 0L, composer, 48, 12);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getMoveToGoalMenuItem() {
      return moveToGoalMenuItem;
   }

   /**
    * Each menu-item content method from here through moreInClassicMenuItemContent differs from the
    * others only in its key and its label. The rest of the ab9.e argument list is identical and
    * ends in composer, 6, 0, 262142.
    */
   public static xu9 moveToGoalMenuItemContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(454588770, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$454588770.<anonymous> (ActionDetailScreen.kt:211)");
         }

         // moveToGoalDialogTitleContent uses the same label "Move to goal" under a different key,
         // so changing the text here leaves the dialog title as it is.
         ab9.e("Move to goal", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getRescheduleMenuItem() {
      return rescheduleMenuItem;
   }

   /**
    * The label is a literal, so the only input that changes behaviour is changed. Only its lowest
    * two bits affect the arguments given to composer.o, while hq1.m receives the full value.
    */
   public static xu9 rescheduleMenuItemContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-1947734951, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-1947734951.<anonymous> (ActionDetailScreen.kt:218)");
         }

         ab9.e("Reschedule", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getSetPriorityMenuItem() {
      return setPriorityMenuItem;
   }

   /**
    * The key in hq1.m below must match the one passed to rd1.b for setPriorityMenuItem. The two
    * are written as separate literals, so editing one without the other breaks the match.
    */
   public static xu9 setPriorityMenuItemContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(991731930, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$991731930.<anonymous> (ActionDetailScreen.kt:225)");
         }

         ab9.e("Set priority", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getSetReminderMenuItem() {
      return setReminderMenuItem;
   }

   public static xu9 setReminderMenuItemContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-363768485, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-363768485.<anonymous> (ActionDetailScreen.kt:234)");
         }

         ab9.e("Set reminder", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getSetRecurrenceMenuItem() {
      return setRecurrenceMenuItem;
   }

   /**
    * The composer.o check runs before hq1.j() is consulted, so when the check fails neither hq1
    * call is made.
    */
   public static xu9 setRecurrenceMenuItemContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-1719268900, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-1719268900.<anonymous> (ActionDetailScreen.kt:241)");
         }

         ab9.e("Set recurrence", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getDeleteMenuItem() {
      return deleteMenuItem;
   }

   /**
    * deleteConfirmButtonContent also shows "Delete", but it is a three-argument fg3 method with a
    * different skip mask. This one is a dg3 method and masks changed by 3.
    */
   public static xu9 deleteMenuItemContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(1220197981, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$1220197981.<anonymous> (ActionDetailScreen.kt:248)");
         }

         ab9.e("Delete", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getDuplicateMenuItem() {
      return duplicateMenuItem;
   }

   public static xu9 duplicateMenuItemContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-135302434, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-135302434.<anonymous> (ActionDetailScreen.kt:255)");
         }

         ab9.e("Duplicate", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getMoreInClassicMenuItem() {
      return moreInClassicMenuItem;
   }

   public static xu9 moreInClassicMenuItemContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-1490802849, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-1490802849.<anonymous> (ActionDetailScreen.kt:276)");
         }

         ab9.e("More in Classic", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final fg3 getDeleteFailedOkButton() {
      return deleteFailedOkButton;
   }

   /**
    * Three-argument form, used for button labels. scope is accepted so the method fits the fg3
    * lambda but is never read; only composer and changed are used.
    */
   public static xu9 deleteFailedOkButtonContent(li7 scope, vp1 composer, int changed) {
      // The mask 0x11 keeps bits 0 and 4, and the first argument is false only when bit 4 is set
      // and bit 0 is clear. For changed = 16, 16 & 0x11 = 16 gives false and changed & 1 = 0. For
      // changed = 17, 17 & 0x11 = 17 gives true and 1. For changed = 0 the result is 0, which is
      // not 16, so the argument is true.
      if (!composer.o((changed & 0x11) != 16, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-1069751299, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-1069751299.<anonymous> (ActionDetailScreen.kt:499)");
         }

         // The delete-failed, move-failed and duplicate-failed buttons all use the label "OK",
         // each with its own key and field, so changing one leaves the other two unchanged.
         ab9.e("OK", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getDeleteFailedTitle() {
      return deleteFailedTitle;
   }

   /**
    * This title is a dg3 method and uses the two-bit mask, while its matching OK button is an fg3
    * method and uses the 0x11 mask.
    */
   public static xu9 deleteFailedTitleContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(1704728150, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$1704728150.<anonymous> (ActionDetailScreen.kt:495)");
         }

         ab9.e("Delete failed", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final fg3 getMoveFailedOkButton() {
      return moveFailedOkButton;
   }

   /**
    * The body matches deleteFailedOkButtonContent apart from the key, and the 0x11 mask applies
    * here too.
    */
   public static xu9 moveFailedOkButtonContent(li7 scope, vp1 composer, int changed) {
      if (!composer.o((changed & 0x11) != 16, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(879438310, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$879438310.<anonymous> (ActionDetailScreen.kt:512)");
         }

         ab9.e("OK", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getMoveFailedTitle() {
      return moveFailedTitle;
   }

   public static xu9 moveFailedTitleContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-20502017, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-20502017.<anonymous> (ActionDetailScreen.kt:508)");
         }

         ab9.e("Move failed", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final fg3 getDuplicateFailedOkButton() {
      return duplicateFailedOkButton;
   }

   /**
    * This is the third of the OK-button methods. Like the other two, it ignores scope and returns
    * xu9.a.
    */
   public static xu9 duplicateFailedOkButtonContent(li7 scope, vp1 composer, int changed) {
      if (!composer.o((changed & 0x11) != 16, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(445474629, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$445474629.<anonymous> (ActionDetailScreen.kt:525)");
         }

         ab9.e("OK", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getDuplicateFailedTitle() {
      return duplicateFailedTitle;
   }

   /**
    * Uses changed & 3 like the other titles. A value meant for the three-argument rule would be
    * read with the two-bit rule here: for example, 16 & 3 = 0, which is not 2, so the body would
    * run.
    */
   public static xu9 duplicateFailedTitleContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-454465698, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-454465698.<anonymous> (ActionDetailScreen.kt:521)");
         }

         ab9.e("Duplicate failed", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getMoveToGoalEmptySlot() {
      return moveToGoalEmptySlot;
   }

   /**
    * No text is produced. Nothing is called between hq1.m and hq1.l, so when the body runs, its
    * only effects are the composer.o check and those two guarded calls.
    */
   public static xu9 moveToGoalEmptySlotContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(973139030, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$973139030.<anonymous> (ActionDetailScreen.kt:562)");
         }

         // This guard still follows its own hq1.m call, so the pair stays matched even with no
         // content between them.
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final fg3 getMoveToGoalCancelButton() {
      return moveToGoalCancelButton;
   }

   /**
    * Cancel label for the move-to-goal dialog. deleteCancelButtonContent and
    * deleteSubActionsCancelButtonContent produce the same text "Cancel" under their own keys.
    */
   public static xu9 moveToGoalCancelButtonContent(li7 scope, vp1 composer, int changed) {
      if (!composer.o((changed & 0x11) != 16, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-479344137, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-479344137.<anonymous> (ActionDetailScreen.kt:565)");
         }

         ab9.e("Cancel", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getMoveToGoalDialogTitle() {
      return moveToGoalDialogTitle;
   }

   /**
    * Shares its text with moveToGoalMenuItemContent, but the keys differ (466839506 here,
    * 454588770 there), so each is tracked separately.
    */
   public static xu9 moveToGoalDialogTitleContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(466839506, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$466839506.<anonymous> (ActionDetailScreen.kt:541)");
         }

         ab9.e("Move to goal", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final fg3 getDeleteConfirmButton() {
      return deleteConfirmButton;
   }

   /**
    * Confirm label for the delete dialog. scope is unused, and changed is checked with the 0x11
    * mask.
    */
   public static xu9 deleteConfirmButtonContent(li7 scope, vp1 composer, int changed) {
      if (!composer.o((changed & 0x11) != 16, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(1432266198, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$1432266198.<anonymous> (ActionDetailScreen.kt:616)");
         }

         ab9.e("Delete", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final fg3 getDeleteCancelButton() {
      return deleteCancelButton;
   }

   /**
    * Shares its text with the other two Cancel methods; inside the body, only the key passed to
    * hq1.m tells them apart.
    */
   public static xu9 deleteCancelButtonContent(li7 scope, vp1 composer, int changed) {
      if (!composer.o((changed & 0x11) != 16, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(1770553748, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$1770553748.<anonymous> (ActionDetailScreen.kt:621)");
         }

         ab9.e("Cancel", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getDeleteDialogTitle() {
      return deleteDialogTitle;
   }

   public static xu9 deleteDialogTitleContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(76229231, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$76229231.<anonymous> (ActionDetailScreen.kt:612)");
         }

         ab9.e("Delete this action?", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getDeleteDialogText() {
      return deleteDialogText;
   }

   /**
    * The whole sentence is one literal passed as the first argument of ab9.e; nothing is built or
    * formatted before the call.
    */
   public static xu9 deleteDialogTextContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(245373006, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$245373006.<anonymous> (ActionDetailScreen.kt:613)");
         }

         ab9.e("This removes the action and its schedule data.", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final fg3 getDeleteAllButton() {
      return deleteAllButton;
   }

   /**
    * Button label in the same group as deleteSubActionsTitle and deleteSubActionsText. As an fg3
    * method it uses the 0x11 mask, not the two-bit one.
    */
   public static xu9 deleteAllButtonContent(li7 scope, vp1 composer, int changed) {
      if (!composer.o((changed & 0x11) != 16, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(904116395, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$904116395.<anonymous> (ActionDetailScreen.kt:640)");
         }

         ab9.e("Delete all", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final fg3 getDeleteSubActionsCancelButton() {
      return deleteSubActionsCancelButton;
   }

   public static xu9 deleteSubActionsCancelButtonContent(li7 scope, vp1 composer, int changed) {
      if (!composer.o((changed & 0x11) != 16, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(639468905, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$639468905.<anonymous> (ActionDetailScreen.kt:645)");
         }

         ab9.e("Cancel", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getDeleteSubActionsTitle() {
      return deleteSubActionsTitle;
   }

   /**
    * Title for the sub-actions prompt. Its key, -1147516732, must match the rd1.b call for
    * deleteSubActionsTitle.
    */
   public static xu9 deleteSubActionsTitleContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-1147516732, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-1147516732.<anonymous> (ActionDetailScreen.kt:634)");
         }

         ab9.e("Delete sub-actions too?", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getDeleteSubActionsText() {
      return deleteSubActionsText;
   }

   public static xu9 deleteSubActionsTextContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-1279840477, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-1279840477.<anonymous> (ActionDetailScreen.kt:636)");
         }

         // The text names two choices, deleting the sub-actions too or cancelling. They match the
         // labels of deleteAllButtonContent and deleteSubActionsCancelButtonContent defined
         // nearby.
         ab9.e("This action has unfinished sub-actions. Delete them too, or cancel and finish them first.", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final fg3 getStartFocusButton() {
      return startFocusButton;
   }

   /**
    * Its three calls run in a fixed order inside one hq1 bracket, so inserting a call between them
    * changes the sequence of calls made on the composer.
    */
   public static xu9 startFocusButtonContent(li7 scope, vp1 composer, int changed) {
      if (!composer.o((changed & 0x11) != 16, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-1717286309, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-1717286309.<anonymous> (ActionDetailScreen.kt:774)");
         }

         // Passes tf9.a(dw3.a), with null in the string position where the back and more icons
         // pass "Back" and "More".
         yv3.d(tf9.a(dw3.a), null, null, 0L, composer, 48, 12);
         // Called between the icon and the label with composer and 6. Its first argument is built
         // by hc8.u from zd5.r and sj2.e(8.0F). Moving it before the icon or after the label
         // changes which pair of calls it sits between.
         ji8.a(hc8.u(zd5.r, sj2.e(8.0F)), composer, 6);
         // The label is a fixed literal; the 25 in it is part of the string and is not computed
         // from any value here.
         ab9.e("Start 25m focus", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getReminderEmptySlot() {
      return reminderEmptySlot;
   }

   /**
    * The second method with an empty body, like moveToGoalEmptySlotContent; its key matches
    * reminderEmptySlot.
    */
   public static xu9 reminderEmptySlotContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(1908597069, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$1908597069.<anonymous> (ActionDetailScreen.kt:917)");
         }

         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getReminderLabel() {
      return reminderLabel;
   }

   /**
    * Label for the reminder row: a literal passed with the same trailing 6, 0, 262142 as the other
    * labels.
    */
   public static xu9 reminderLabelContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(247289801, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$247289801.<anonymous> (ActionDetailScreen.kt:907)");
         }

         ab9.e("Reminder", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getRecurrenceEmptySlot() {
      return recurrenceEmptySlot;
   }

   /**
    * The third method with an empty body. Reminder and recurrence each have an empty-slot method
    * and a label method, with distinct keys.
    */
   public static xu9 recurrenceEmptySlotContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(1368624418, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$1368624418.<anonymous> (ActionDetailScreen.kt:952)");
         }

         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getRecurrenceLabel() {
      return recurrenceLabel;
   }

   /**
    * Recurrence label. Like every content method here, it returns xu9.a even when composer.o
    * returns false.
    */
   public static xu9 recurrenceLabelContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(839329438, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$839329438.<anonymous> (ActionDetailScreen.kt:936)");
         }

         ab9.e("Recurrence", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getAllowRemindersTitle() {
      return allowRemindersTitle;
   }

   /**
    * Title for the allow-reminders prompt, paired with allowRemindersTextContent below.
    */
   public static xu9 allowRemindersTitleContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(2141373764, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$2141373764.<anonymous> (ActionDetailScreen.kt:971)");
         }

         ab9.e("Allow reminders", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      return xu9.a;
   }

   public final dg3 getAllowRemindersText() {
      return allowRemindersText;
   }

   public static xu9 allowRemindersTextContent(vp1 composer, int changed) {
      if (!composer.o((changed & 3) != 2, changed & 1)) {
         composer.L();
      } else {
         if (hq1.j()) {
            hq1.m(-1188030715, changed, -1, "com.dravinix.sevenhabits.v2.feature.actiondetail.ComposableSingletons$ActionDetailScreenKt.lambda$-1188030715.<anonymous> (ActionDetailScreen.kt:973)");
         }

         // The longest literal in the class. It is passed as a single string, so editing it means
         // replacing this whole argument.
         ab9.e("Enable Alarms and reminders for the app so action reminders can be scheduled exactly.", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (hq1.j()) {
            hq1.l();
         }
      }

      // This is the last content method, and all 35 content methods end by returning xu9.a.
      return xu9.a;
   }
}
