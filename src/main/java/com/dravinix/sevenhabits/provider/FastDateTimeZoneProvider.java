/*
 * Supplies Joda-Time zones built from the JDK's TimeZone data. It lists every JDK zone ID, and
 * each lookup returns a fixed-offset zone set to the offset in force at the moment of the call.
 * Later DST changes are therefore not reflected in a zone already returned.
 */
package com.dravinix.sevenhabits.provider;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.tz.Provider;

public class FastDateTimeZoneProvider implements Provider {

    public static final Set availableIds = new HashSet();

    static {
        availableIds.addAll(Arrays.asList(TimeZone.getAvailableIDs()));
    }

    @Override
    public Set getAvailableIDs() {
        return availableIds;
    }

    @Override
    public DateTimeZone getZone(String id) {
        if (id == null) {
            // A null ID falls back to UTC rather than failing.
            return DateTimeZone.UTC;
        }
        TimeZone tz = TimeZone.getTimeZone(id);
        if (tz == null) {
            return DateTimeZone.UTC;
        }

        // Fixed offset valid for the current moment, including DST when active
        int offset = tz.getRawOffset();

        // Example: raw offset +1h with 1h DST savings gives +2h while DST is active and +1h
        // otherwise.
        if (tz.inDaylightTime(new Date())) {
            offset += tz.getDSTSavings();
        }
        return DateTimeZone.forOffsetMillis(offset);
    }
}
