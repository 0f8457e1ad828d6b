/*
 * Creates a ManagedComponent for a key and model class, given creation extras and an owner.
 */
package unnamed;

public interface ComponentFactory {
   ManagedComponent create(String key, Class modelClass, CreationExtras extras, ComponentOwner owner);
}
