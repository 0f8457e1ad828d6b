/*
 * Defers creating the java.util.logging Logger for a class until the first getLogger call, then
 * caches it. Only the class name is kept from construction.
 */
package unnamed;

import java.util.logging.Logger;

public final class LazyLogger {
   /**
    * This field is volatile so that the unsynchronized first read in getLogger sees a logger that
    * another thread published inside the lock.
    */
   public volatile Logger logger;
   public final Object lock = new Object();
   public final String loggerName;

   public LazyLogger(Class clazz) {
      this.loggerName = clazz.getName();
   }

   // Double-checked lazy creation of the logger
   public Logger getLogger() {
      Logger cached = this.logger;
      if (cached != null) {
         return cached;
      }

      Logger current;
      synchronized (this.lock) {
         current = this.logger;
         if (current == null) {
            this.logger = Logger.getLogger(this.loggerName);
            return this.logger;
         }
      }

      return current;
   }
}
