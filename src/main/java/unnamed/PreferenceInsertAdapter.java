/*
 * Supplies the INSERT OR REPLACE statement for Preference and binds an entity into it: the key
 * goes to parameter 1 and long_value to parameter 2. A null long_value is bound through
 * statement.n(2) instead of k.
 */
package unnamed;

public final class PreferenceInsertAdapter extends hv2 {
    @Override
    public void a(hk7 statement, Object entity) {
        this.bindValues(statement, (Preference) entity);
    }

    @Override
    public String b() {
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }

    public void bindValues(hk7 statement, Preference entity) {
        statement.getClass();
        entity.getClass();
        statement.E(1, entity.getKey());
        Long longValue = entity.getLongValue();
        if (longValue == null) {
            statement.n(2);
            return;
        }
        statement.k(2, longValue);
    }
}
