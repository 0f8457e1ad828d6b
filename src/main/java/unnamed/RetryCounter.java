/*
 * Implements fr8 with a budget per key. Each a() call clears the counts, walks the context's set
 * in link order and removes every item after the first seven that share a key from keyExtractor.
 * b() treats two items as matching when g84.c accepts their extracted keys.
 */
package unnamed;

public final class RetryCounter implements fr8 {
    public final wj4 keyExtractor;
    public final sj5 counts;

    public RetryCounter(wj4 keyExtractor) {
        this.keyExtractor = keyExtractor;
        this.counts = y16.b();
    }

    @Override
    public void a(fr8.a pinnableRemovingContext) {
        this.counts.j();
        u66 set = pinnableRemovingContext.d();
        Object[] elements = set.b;
        long[] links = set.c;
        int i = set.e;
        while (i != Integer.MAX_VALUE) {
            int next = (int) ((links[i] >> 31) & 2147483647L);
            Object obj = elements[i];
            Object key = keyExtractor.c(obj);
            // A key's count rises from 0 to 7 over its first seven items; the eighth item finds 7
            // and is removed.
            int count = this.counts.e(key, 0);
            // keep at most seven slots per key
            if (count == 7) {
                pinnableRemovingContext.remove(obj);
            } else {
                this.counts.u(key, count + 1);
            }
            i = next;
        }

    }

    @Override
    public boolean b(Object oldKey, Object newKey) {
        return g84.c(this.keyExtractor.c(oldKey), this.keyExtractor.c(newKey));
    }
}
