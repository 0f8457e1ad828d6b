/*
 * Pairs a host with its settings and an optional extra, and reports itself enabled exactly when
 * the settings' state is active. The host is the only field that can be replaced after
 * construction; settings and extra stay fixed for the entry's lifetime. The mask constructor lets
 * callers leave extra out.
 */
package unnamed;

public final class HostSettingsEntry implements EnabledAware {
   public final SettingsModel settings;
   public HostModel host;
   public final ExtraModel extra;

   public HostSettingsEntry(HostModel host, SettingsModel settings, ExtraModel extra) {
      super();
      this.host = host;
      this.settings = settings;
      this.extra = extra;
   }

   public final SettingsModel getSettings() {
      return this.settings;
   }

   public final HostModel getHost() {
      return this.host;
   }

   public final ExtraModel getExtra() {
      return this.extra;
   }

   public final void setHost(HostModel host) {
      this.host = host;
   }

   @Override
   public boolean isEnabled() {
      // Enabled status is read live from the settings state on each call, so it follows later
      // changes to that state.
      return this.settings.getState().isActive();
   }

   // Leaves extra null when bit 4 of mask is set.
   public HostSettingsEntry(HostModel host, SettingsModel settings, ExtraModel extra, int mask, ConstructorMarker marker) {
      this(host, settings, (mask & 4) != 0 ? null : extra);
   }
}
