/*
 * Function type extending ig3 that takes eight untyped arguments and returns an untyped result.
 */
package unnamed;

public interface EightArgFunction extends ig3 {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8);
}
