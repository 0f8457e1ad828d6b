/*
 * Remembers a launcher for an activity-result contract across recompositions and keeps its
 * registration in step with the registry. rememberLauncherForActivityResult caches a generated
 * key, an fh holder and an hz4 launcher in composer slots. It then hands an effect lambda to rr2.d
 * together with the registry, key and contract. The effect calls registerLauncher, which registers
 * with the registry, stores the result in the holder and returns a LauncherDisposable. Results go
 * through deliverResult, which reads the current callback from its state holder each time.
 */
package unnamed;

import java.util.UUID;

public abstract class ActivityResultLauncherKt {
    public static ji2 launcherEffect(fh holder, ih registry, String key, zg contract, pl8 onResultState, ki2 scope) {
        return registerLauncher(holder, registry, key, contract, onResultState, scope);
    }

    public static final hz4 rememberLauncherForActivityResult(zg contract, pf3 onResult, vp1 composer, int i) {
        if (hq1.j()) {
            hq1.m(-1408504823, i, -1, "androidx.activity.compose.rememberLauncherForActivityResult (ActivityResultRegistry.kt:82)");
        }
        // Wrapping the contract and callback with ng8.m lets later code read their current values
        // through the holder rather than the values captured at first composition.
        pl8 currentContract = ng8.m(contract, composer, i & 14);
        final pl8 currentOnResult = ng8.m(onResult, composer, (i >> 3) & 14);
        Object[] inputs = new Object[0];
        Object keyFactory = composer.C();
        // This slot pattern is used four times here: read composer.C(), and only when it equals
        // vp1.a_4.a() build the value and store it with composer.s.
        if (keyFactory == vp1.a_4.a()) {
            keyFactory = (nf3) () -> randomKey();
            composer.s(keyFactory);
        }
        // The factory produces a random UUID string, so each call site gets its own registry key.
        final String key = (String) q67.d(inputs, (nf3) keyFactory, composer, 48);
        final nh owner = qt4.a.b(composer, 6);
        // Without a registry owner, tw7.a receives the message and null is returned in place of a
        // launcher.
        if (owner == null) {
            tw7.a("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
            return null;
        }
        final ih registry = owner.m();
        Object holderSlot = composer.C();
        if (holderSlot == vp1.a_4.a()) {
            holderSlot = new fh();
            composer.s(holderSlot);
        }
        final fh launcherHolder = (fh) holderSlot;
        Object launcherSlot = composer.C();
        if (launcherSlot == vp1.a_4.a()) {
            launcherSlot = new hz4(launcherHolder, currentContract);
            composer.s(launcherSlot);
        }
        hz4 launcher = (hz4) launcherSlot;
        // The non-short-circuit | makes every E and T call run even after one reports a change.
        // Any change replaces the cached effect lambda with a new one.
        boolean changed = composer.E(launcherHolder) | composer.E(registry) | composer.T(key) | composer.E(contract) | composer.T(currentOnResult);
        Object effect = composer.C();
        if (changed || effect == vp1.a_4.a()) {
            effect = (pf3) scope -> launcherEffect(launcherHolder, registry, key, contract, currentOnResult, (ki2) scope);
            composer.s(effect);
        }
        // (i << 6) & 896 moves the contract's flag bits up by six places. For example, i = 6 gives
        // 384.
        rr2.d(registry, key, contract, (pf3) effect, composer, (i << 6) & 896);
        if (hq1.j()) {
            hq1.l();
        }
        return launcher;
    }

    public static final String randomKey() {
        return UUID.randomUUID().toString();
    }

    public static final ji2 registerLauncher(fh holder, ih registry, String key, zg contract, final pl8 onResultState, ki2 scope) {
        // The value returned by registry.m is kept in holder, so the returned LauncherDisposable
        // can later call c() on that same holder.
        holder.b(registry.m(key, contract, result -> deliverResult(onResultState, result)));
        return new LauncherDisposable(holder);
    }

    public static final void deliverResult(pl8 onResultState, Object result) {
        ((pf3) onResultState.getValue()).invoke(result);
    }
}
