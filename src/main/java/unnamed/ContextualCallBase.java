/*
 * Abstract lookup of value serializers, contextual serializers and sources by KClass, plus a
 * static helper for calling getContextual with a defaulted list.
 */
package unnamed;

import java.util.List;

public abstract class ContextualCallBase
{
    public ContextualCallBase(final DefaultConstructorMarker marker) {
        this();
    }
    
    public ContextualCallBase() {
    }
    
    public abstract ValueSerializer getValueSerializer(KClass kClass, Object value);
    
    public abstract Serializer getContextual(KClass kClass, List typeArgumentsSerializers);
    
    public abstract SuspendedSource getSourceByName(KClass kClass, String name);
    
    /**
     * When handler is null and bit 2 of mask is set, the list argument is replaced by an empty
     * list; for example, mask 2 calls getContextual(kClass, emptyList()). A non-null handler only
     * logs an error and returns null.
     */
    public static Serializer getContextualDefault(final ContextualCallBase contextualCallBase, final KClass kClass, List list, int mask, final Object handler) {
        if (handler == null) {
            if ((mask & 0x2) != 0x0) {
                list = CollectionsKt__CollectionsKt.emptyList();
            }
            return contextualCallBase.getContextual(kClass, list);
        }
        ErrorLog.log("Super calls with default arguments not supported in this target, function: getContextual");
        return null;
    }
}
