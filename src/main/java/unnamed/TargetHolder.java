/*
 * Holds a fixed target object with a replaceable config; the constructor taking a
 * DefaultConstructorMarker simply forwards both values.
 */
package unnamed;

public abstract class TargetHolder {
   public TargetConfig config;
   public final Object target;

   public TargetHolder(Object target, TargetConfig config, DefaultConstructorMarker marker) {
      this(target, config);
   }

   public TargetHolder(Object target, TargetConfig config) {
      super();
      this.target = target;
      this.config = config;
   }

   public final TargetConfig getConfig() {
      return this.config;
   }

   public final Object getTarget() {
      return this.target;
   }

   public final void setConfig(TargetConfig config) {
      this.config = config;
   }
   
}
