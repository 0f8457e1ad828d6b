/*
 * Interface that maps an int forward and backward, with an identity implementation reached through
 * IdentityHolder.
 */
package unnamed;

public interface IntMapper
{
    /**
     * IDENTITY is the holder object, not a mapper; its getMapper gives the IntMapper that returns
     * inputs unchanged.
     */
    public static final IdentityHolder IDENTITY = IdentityHolder.INSTANCE;
    
    public abstract int forward(final int i);
    
    public abstract int backward(final int v);
    
    public static final class IdentityHolder
    {
        public static final IdentityHolder INSTANCE = new IdentityHolder();
        /**
         * {@link IntMapper} that returns every value unchanged.
         */
        public static final IntMapper MAPPER = new IntMapper() {
            @Override
            public int forward(int i) {
                return i;
            }
            
            @Override
            public int backward(int i) {
                return i;
            }
        };
        
        public final IntMapper getMapper() {
            return MAPPER;
        }
    }
}
