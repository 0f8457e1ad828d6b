/*
 * Declares one factory method, createConnection, that returns a Connection.
 */
package unnamed;

public interface ConnectionFactory {
   Connection createConnection();
}
