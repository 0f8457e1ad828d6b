package unnamed;

import com.dravinix.sevenhabits.R;

/** Resource ids under the names the callers read; each points at R. */
public final class XmlRes {
}
