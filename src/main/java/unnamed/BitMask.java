package unnamed;

public abstract class BitMask
{
    // Recombines the bits of each three-bit group using fixed masks.
    public static final int spread(int i) {
        final int low = 0x12492492 & i;
        final int high = 0x24924924 & i;
        // Shift binds before &, and & before |, so each term is masked before the ORs combine.
        return i & 0xc9249249 | (high >> 1 | low) | low << 1 & high;
    }
}
