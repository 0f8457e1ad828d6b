/*
 * Holds a fixed table of sixty-one long values and returns them through static getters. Each value
 * is computed once, during class initialization, by passing a hex literal to z61.d. Nothing writes
 * to the fields afterwards, so every read of a field or getter gives the same result for the life
 * of the class. The initializers are method calls, not compile-time constants, so callers read the
 * fields at run time and the first access triggers initialization.
 */
package unnamed;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and acts only
 * as a holder for the values and their accessors.
 */
public abstract class ColorPalette {

    /**
     * Every field follows this pattern: a literal whose top byte is 0xff goes through z61.d when
     * the class initializes, in declaration order. palette28, palette56 and palette61 repeat this
     * literal, but each is a separate field, so editing one leaves the others untouched.
     */
    public static final long palette1 = z61.d(0xff6750a4L);

    /**
     * palette6, palette10 and palette14 are built from this same literal; change every copy that
     * should move together.
     */
    public static final long palette2 = z61.d(0xffffffffL);

    public static final long palette3 = z61.d(0xffeaddffL);

    public static final long palette4 = z61.d(0xff21005dL);

    public static final long palette5 = z61.d(0xff625b71L);

    public static final long palette6 = z61.d(0xffffffffL);

    public static final long palette7 = z61.d(0xffe8def8L);

    public static final long palette8 = z61.d(0xff1d192bL);

    public static final long palette9 = z61.d(0xff7d5260L);

    public static final long palette10 = z61.d(0xffffffffL);

    public static final long palette11 = z61.d(0xffffd8e4L);

    public static final long palette12 = z61.d(0xff31111dL);

    public static final long palette13 = z61.d(0xffb3261eL);

    public static final long palette14 = z61.d(0xffffffffL);

    public static final long palette15 = z61.d(0xfff9dedcL);

    public static final long palette16 = z61.d(0xff410e0bL);

    public static final long palette17 = z61.d(0xff79747eL);

    /**
     * palette20 repeats this literal, and palette19, palette21, palette48 and palette50 likewise
     * share one literal among them.
     */
    public static final long palette18 = z61.d(0xfffffbfeL);

    public static final long palette19 = z61.d(0xff1c1b1fL);

    public static final long palette20 = z61.d(0xfffffbfeL);

    public static final long palette21 = z61.d(0xff1c1b1fL);

    public static final long palette22 = z61.d(0xfff8f5faL);

    /**
     * Same literal as palette52 and palette59.
     */
    public static final long palette23 = z61.d(0xff49454fL);

    /**
     * Same literal as palette55.
     */
    public static final long palette24 = z61.d(0xff313033L);

    public static final long palette25 = z61.d(0xfff4eff4L);

    /**
     * Same literal as palette31 and palette58.
     */
    public static final long palette26 = z61.d(0xffd0bcffL);

    /**
     * No getter returns palette27, palette57 or palette61, so code outside reads these three only
     * through their public fields. palette30 and palette60 repeat this literal as well.
     */
    public static final long palette27 = z61.d(0xff000000L);

    public static final long palette28 = z61.d(0xff6750a4L);

    /**
     * Same literal as palette53.
     */
    public static final long palette29 = z61.d(0xffcac4d0L);

    public static final long palette30 = z61.d(0xff000000L);

    public static final long palette31 = z61.d(0xffd0bcffL);

    public static final long palette32 = z61.d(0xff381e72L);

    public static final long palette33 = z61.d(0xff4f378bL);

    /**
     * palette34, palette38, palette42 and palette46 repeat the literals of palette3, palette7,
     * palette11 and palette15, in that order.
     */
    public static final long palette34 = z61.d(0xffeaddffL);

    public static final long palette35 = z61.d(0xffccc2dcL);

    public static final long palette36 = z61.d(0xff332d41L);

    public static final long palette37 = z61.d(0xff4a4458L);

    public static final long palette38 = z61.d(0xffe8def8L);

    public static final long palette39 = z61.d(0xffefb8c8L);

    public static final long palette40 = z61.d(0xff492532L);

    public static final long palette41 = z61.d(0xff633b48L);

    public static final long palette42 = z61.d(0xffffd8e4L);

    public static final long palette43 = z61.d(0xfff2b8b5L);

    public static final long palette44 = z61.d(0xff601410L);

    public static final long palette45 = z61.d(0xff8c1d18L);

    public static final long palette46 = z61.d(0xfff9dedcL);

    public static final long palette47 = z61.d(0xff938f99L);

    public static final long palette48 = z61.d(0xff1c1b1fL);

    /**
     * Same literal as palette51 and palette54.
     */
    public static final long palette49 = z61.d(0xffe6e1e5L);

    public static final long palette50 = z61.d(0xff1c1b1fL);

    public static final long palette51 = z61.d(0xffe6e1e5L);

    public static final long palette52 = z61.d(0xff49454fL);

    public static final long palette53 = z61.d(0xffcac4d0L);

    public static final long palette54 = z61.d(0xffe6e1e5L);

    public static final long palette55 = z61.d(0xff313033L);

    public static final long palette56 = z61.d(0xff6750a4L);

    public static final long palette57 = z61.d(0xff000000L);

    public static final long palette58 = z61.d(0xffd0bcffL);

    public static final long palette59 = z61.d(0xff49454fL);

    public static final long palette60 = z61.d(0xff000000L);

    public static final long palette61 = z61.d(0xff6750a4L);

    /**
     * Each getter returns its field unchanged and does no work of its own. If the class is not yet
     * initialized, the first call runs every z61.d initializer above before returning. The getters
     * are not in field-number order, so find one by its name.
     */
    public static final long getPalette52() {
        return palette52;
    }

    public static final long getPalette39() {
        return palette39;
    }

    public static final long getPalette41() {
        return palette41;
    }

    public static final long getPalette18() {
        return palette18;
    }

    public static final long getPalette13() {
        return palette13;
    }

    public static final long getPalette15() {
        return palette15;
    }

    public static final long getPalette25() {
        return palette25;
    }

    public static final long getPalette26() {
        return palette26;
    }

    public static final long getPalette24() {
        return palette24;
    }

    public static final long getPalette19() {
        return palette19;
    }

    public static final long getPalette14() {
        return palette14;
    }

    public static final long getPalette16() {
        return palette16;
    }

    /**
     * Built from the same literal as palette6, palette10 and palette14, whose getters appear
     * further down.
     */
    public static final long getPalette2() {
        return palette2;
    }

    public static final long getPalette4() {
        return palette4;
    }

    public static final long getPalette6() {
        return palette6;
    }

    public static final long getPalette8() {
        return palette8;
    }

    public static final long getPalette21() {
        return palette21;
    }

    public static final long getPalette23() {
        return palette23;
    }

    public static final long getPalette10() {
        return palette10;
    }

    public static final long getPalette12() {
        return palette12;
    }

    public static final long getPalette17() {
        return palette17;
    }

    public static final long getPalette29() {
        return palette29;
    }

    /**
     * getPalette28 and getPalette56 return fields built from this same literal, while palette61,
     * which also shares it, has no getter.
     */
    public static final long getPalette1() {
        return palette1;
    }

    public static final long getPalette3() {
        return palette3;
    }

    public static final long getPalette30() {
        return palette30;
    }

    public static final long getPalette5() {
        return palette5;
    }

    public static final long getPalette48() {
        return palette48;
    }

    public static final long getPalette43() {
        return palette43;
    }

    public static final long getPalette45() {
        return palette45;
    }

    public static final long getPalette55() {
        return palette55;
    }

    public static final long getPalette56() {
        return palette56;
    }

    public static final long getPalette54() {
        return palette54;
    }

    public static final long getPalette49() {
        return palette49;
    }

    public static final long getPalette44() {
        return palette44;
    }

    public static final long getPalette46() {
        return palette46;
    }

    public static final long getPalette32() {
        return palette32;
    }

    public static final long getPalette34() {
        return palette34;
    }

    public static final long getPalette36() {
        return palette36;
    }

    public static final long getPalette38() {
        return palette38;
    }

    public static final long getPalette51() {
        return palette51;
    }

    public static final long getPalette53() {
        return palette53;
    }

    public static final long getPalette40() {
        return palette40;
    }

    public static final long getPalette42() {
        return palette42;
    }

    public static final long getPalette47() {
        return palette47;
    }

    public static final long getPalette59() {
        return palette59;
    }

    public static final long getPalette31() {
        return palette31;
    }

    public static final long getPalette33() {
        return palette33;
    }

    public static final long getPalette60() {
        return palette60;
    }

    public static final long getPalette35() {
        return palette35;
    }

    public static final long getPalette37() {
        return palette37;
    }

    public static final long getPalette50() {
        return palette50;
    }

    public static final long getPalette58() {
        return palette58;
    }

    public static final long getPalette7() {
        return palette7;
    }

    public static final long getPalette20() {
        return palette20;
    }

    public static final long getPalette28() {
        return palette28;
    }

    public static final long getPalette22() {
        return palette22;
    }

    public static final long getPalette9() {
        return palette9;
    }

    /**
     * Together the getters cover 58 of the 61 fields; the three left out are listed at palette27.
     */
    public static final long getPalette11() {
        return palette11;
    }
}
