/*
 * setTarget stores a q0b and returns the builder for chaining, and build wraps the stored target
 * in x8b. If no target was set, build passes a "... must be set" message naming q0b to tw7.a.
 */
package unnamed;

public final class TargetBuilder {
   public q0b target;

   public TargetBuilder(spa marker) {
   }

   public final kpa build() {
      q0b target = this.target;
      if (target != null) {
         return new x8b(target, null);
      }
      tw7.a(String.valueOf(q0b.class.getCanonicalName()).concat(" must be set"));
      return null;
   }

   public final TargetBuilder setTarget(q0b target) {
      this.target = target;
      return this;
   }
}
