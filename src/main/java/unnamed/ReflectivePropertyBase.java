/*
 * Base for property references: invoke reads the property through get, and computeReflected gets
 * the reflected form from ReflectionFactory.reflectProperty.
 */
package unnamed;

public abstract class ReflectivePropertyBase extends PropertyReferenceBase implements ReadableProperty {
   public ReflectivePropertyBase(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   public ReflectedCallable computeReflected() {
      return ReflectionFactory.reflectProperty(this);
   }

   @Override
   public Object invoke() {
      return this.get();
   }
}
