/*
 * Abstracts getting a registrar's component list; the constant simply delegates to the registrar's
 * own getComponents.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentsProvider {
    List getComponents(ComponentRegistrar componentRegistrar);

    ComponentsProvider REGISTRAR_COMPONENTS = ComponentRegistrar::getComponents;
}
