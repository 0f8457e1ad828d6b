/*
 * Adds no members of its own; it only extends hx7.
 */
package unnamed;

public interface TextFieldHandle extends hx7 {
}
