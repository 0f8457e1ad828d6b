/*
 * Tracks a RecyclerView's pending item animations in three lists and drives them through abstract
 * hooks that subclasses implement. Queued PendingAnimation items wait in pendingAdditions until
 * dispatchAdditions ends them at once or parks them as a batch in pendingChanges for a delayed
 * runnable to end. Holders whose view animation is running sit in pendingRemovals from animateAdd
 * until AnimatorCallback sees the end, and cancelAll cancels those views. The end methods drop
 * entries matching a holder, or everything when given null. Running state and start notices go to
 * the AnimationDispatcher.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAnimator {
   public final AnimationDispatcher dispatcher;
   public final List pendingAdditions;
   /**
    * Shared by all instances and filled lazily by prepareRemoveAnimation.
    */
   public static TimeInterpolator DEFAULT_INTERPOLATOR;
   /**
    * View holders whose view animation was started by animateAdd and has not yet ended.
    */
   public final List pendingRemovals;
   /**
    * A list of batches, each itself a list of PendingAnimation items; a batch is removed once it
    * becomes empty.
    */
   public final List pendingChanges;

   public BaseItemAnimator(AnimationDispatcher dispatcher) {
      super();
      this.dispatcher = dispatcher;
      this.pendingAdditions = (List)(new ArrayList());
      this.pendingRemovals = (List)(new ArrayList());
      this.pendingChanges = (List)(new ArrayList());
   }

   public final void addPendingRemoval(RecyclerView.ViewHolder item) {
      if (item != null) {
         this.pendingRemovals.add(item);
      } else {
         Checks.fail("item is null");
      }
   }

   /**
    * Cancels each tracked view's property animation, last to first, without clearing the list;
    * holders leave it only through cancelPendingRemoval or AnimatorCallback's end handler.
    */
   public void cancelAll() {
	  List pendingRemovals = this.pendingRemovals;
	  for(int i = pendingRemovals.size() - 1; i >= 0; --i) {
         ViewTransforms.animate(((RecyclerView.ViewHolder)pendingRemovals.get(i)).itemView)
            .cancel();
      }
   }

   public void endAnimation(PendingAnimation item) {
	   this.onEndAnimation(item);
   }

   public final boolean isRunning() {
      return this.dispatcher.isRunning();
   }

   public void dispatchAnimationsStarted() {
	   this.dispatcher.dispatchAnimationsStarted();
   }

   public void endAllChanges() {
	  this.endChangeAnimations((RecyclerView.ViewHolder)null);
   }

   public void endAllAdditions() {
      this.endAdditionAnimations((RecyclerView.ViewHolder)null);
   }

   public void dispatchRemoveStarting(RecyclerView.ViewHolder item) {
	   dispatcher.dispatchRemoveStarting(item);
   }

   /**
    * With a holder, drops from every batch the entries that matchesChange pairs with it; with
    * null, empties every batch, though matchesChange is still called. Loops run from the end so
    * removals don't shift entries not yet visited.
    */
   public void endChangeAnimations(RecyclerView.ViewHolder item) {
      for (int i = this.pendingChanges.size() - 1; i >= 0; --i) {
         List changes = (List)this.pendingChanges.get(i);
         for (int j = changes.size() - 1; j >= 0; --j) {
            if (this.matchesChange((PendingAnimation)changes.get(j), item) && item != null) {
               changes.remove(j);
            }
         }

         if (item == null) {
            changes.clear();
         }

         if (changes.isEmpty()) {
            this.pendingChanges.remove(changes);
         }
      }
   }

   public void endAdditionAnimations(RecyclerView.ViewHolder item) {
      List additions = this.pendingAdditions;
      for (int i = additions.size() - 1; i >= 0; --i) {
         if (this.matchesChange((PendingAnimation)additions.get(i), item) && item != null) {
            additions.remove(i);
         }
      }

      if (item == null) {
         additions.clear();
      }
   }

   public void addPendingAddition(PendingAnimation item) {
	   pendingAdditions.add(item);
   }

   public boolean hasPendingAdditions() {
      return !this.pendingAdditions.isEmpty();
   }

   public boolean hasPendingAnimations() {
      return !this.pendingAdditions.isEmpty() || !this.pendingRemovals.isEmpty() || !this.pendingChanges.isEmpty();
   }

   public boolean cancelPendingRemoval(RecyclerView.ViewHolder item) {
      return this.pendingRemovals.remove(item);
   }

   public void prepareRemoveAnimation(RecyclerView.ViewHolder holder) {
      // Reuses the default interpolator of a plain ValueAnimator.
      if (DEFAULT_INTERPOLATOR == null) {
         // Built once from a fresh ValueAnimator and then reused by every later call.
         BaseItemAnimator.DEFAULT_INTERPOLATOR = new ValueAnimator().getInterpolator();
      }

      holder.itemView.animate().setInterpolator(BaseItemAnimator.DEFAULT_INTERPOLATOR);
      this.dispatchRemoveStarting(holder);
   }

   /**
    * Snapshots and empties the queue first, so items queued meanwhile wait for the next call.
    */
   public void dispatchAdditions(boolean animate, long durationOffset) {
	   ArrayList additionsCopy = new ArrayList(this.pendingAdditions);
	   final List additions = additionsCopy;
	   this.pendingAdditions.clear();
	   if (animate) {
			// Because the runnable holds this same list, ending changes early clears it and leaves
			// the runnable nothing to end.
			pendingChanges.add(additionsCopy);
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					for (PendingAnimation item : (List<PendingAnimation>) additions) {
						BaseItemAnimator.this.endAnimation(item);
					}

					additions.clear();
					BaseItemAnimator.this.pendingChanges.remove(additions);
				}
			};
			// The first item's view hosts the delayed runnable, so animate must only be true with
			// at least one addition queued; with none, get(0) throws.
			ViewTransforms.postOnAnimationDelayed(((PendingAnimation)additionsCopy.get(0)).getHolder().itemView, runner, durationOffset);
			return;
	   }

	   int size = additionsCopy.size();
	   for (int i = 0; i < size; ++i) {
		   this.endAnimation((PendingAnimation)additionsCopy.get(i));
	   }

	   additionsCopy.clear();
   }

   /**
    * Setting the listener before start makes sure its callbacks reach this animator, and tracking
    * the holder first lets cancelAll stop its view meanwhile.
    */
   public void animateAdd(PendingAnimation item, RecyclerView.ViewHolder holder, ViewAnimation animator) {
      animator.setListener(new AnimatorCallback(this, item, holder, animator));
      this.addPendingRemoval(holder);
      animator.start();
   }

   public abstract void animateAddImpl(PendingAnimation item, RecyclerView.ViewHolder holder);

   public abstract void animateRemoveImpl(PendingAnimation item, RecyclerView.ViewHolder holder);

   public abstract boolean matchesChange(PendingAnimation item, RecyclerView.ViewHolder holder);

   public abstract void onChangeStarting(PendingAnimation item, RecyclerView.ViewHolder holder);

   public abstract void onChangeFinishing(PendingAnimation item, RecyclerView.ViewHolder holder);

   public abstract void onAnimationEndImpl(PendingAnimation item, RecyclerView.ViewHolder holder);

   public abstract void onEndAnimation(PendingAnimation item);

   public static class AnimatorCallback implements ViewAnimationListener {
      	public BaseItemAnimator owner;
		public PendingAnimation item;
		public RecyclerView.ViewHolder holder;
		public ViewAnimation animator;

   		public AnimatorCallback(BaseItemAnimator owner, PendingAnimation item, RecyclerView.ViewHolder holder, ViewAnimation animator) {
			super();
			this.owner = owner;
			this.item = item;
			this.holder = holder;
			this.animator = animator;
		}

   		@Override
   		public void onAnimationStart(View v) {
			this.owner.onChangeStarting(this.item, this.holder);
		}
   
		@Override
		public void onAnimationEnd(View v) {
            BaseItemAnimator owner = this.owner;
            PendingAnimation item = this.item;
            RecyclerView.ViewHolder holder = this.holder;
            // Fields are copied to locals and cleared, and the listener detached, before any hook
            // runs, so the callback drops its references even if a hook throws.
            this.animator.setListener(null);
            this.owner = null;
            this.item = null;
            this.holder = null;
            this.animator = null;
            // Hooks run in this order: end, then add; then the item is finished, its holder
            // untracked and the dispatcher notified.
            owner.onAnimationEndImpl(item, holder);
            owner.animateAddImpl(item, holder);
            item.finish(holder);
            owner.pendingRemovals.remove(holder);
            owner.dispatchAnimationsStarted();
		}
   
		@Override
		public void onAnimationCancel(View v) {
			// Cancellation runs only the remove hook; the holder stays in pendingRemovals.
			owner.animateRemoveImpl(this.item, this.holder);
		}
	}
}
