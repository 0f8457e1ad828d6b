/*
 * Supplies Android color resource ids for the four quadrants of the First Things First screen,
 * grouped into two schemes. Each ColorScheme constant returns its own four color ids and a numeric
 * id. colorForSlot maps a quadrant slot to one of those getters through the shared selectColor
 * helper, and schemeFor turns a numeric id back into its constant.
 */
package com.dravinix.sevenhabits.activity.action;

import com.dravinix.sevenhabits.R;

/**
 * FtfColorSchemes
 *
 * Allows the use of different color schemes for rendering Quadrants in the First Things First
 * Activity.
 *
 */
public final class FtfColorSchemes {

    /**
     * The constructor is private, so this is the only instance and the way to reach schemeFor.
     */
    public static final FtfColorSchemes INSTANCE = new FtfColorSchemes();

    private static final String colorSchemeKey = "FTF_COLOR_SCHEME"; //$NON-NLS-1$
    private static final String schemeKey = "scheme"; //$NON-NLS-1$

    private FtfColorSchemes() {
    }

    public enum ColorScheme implements SchemeColors {
        SCHEME_ONE {
            /**
             * {@inheritDoc}
             */
            @Override
            public int getColorOne() {
                return R.color.squareOne;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public int getColorTwo() {
                return R.color.squareTwo;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public int getColorThree() {
                return R.color.squareThree;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public int getColorFour() {
                return R.color.squareFour;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public int getId() {
                // schemeFor compares against this value, so the ids of the two constants must stay
                // distinct or the first match wins.
                return 1;
            }
        },
        SCHEME_TWO {
            /**
             * {@inheritDoc}
             */
            @Override
            public int getColorOne() {
                return R.color.squareOne_2;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public int getColorTwo() {
                return R.color.squareTwo_2;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public int getColorThree() {
                return R.color.squareThree_2;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public int getColorFour() {
                return R.color.squareFour_2;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public int getId() {
                return 2;
            }
        };

        /**
         * For example, SCHEME_TWO.colorForSlot(3) goes through selectColor to getColorThree and
         * returns R.color.squareThree_2.
         */
        public int colorForSlot(int slot) {
            return SchemeColors.DefaultImpls.selectColor(this, slot);
        }
    }

    /**
     * Each getter returns an R.color resource id, not a resolved color value.
     */
    public interface SchemeColors {
        public int getColorOne();

        public int getColorTwo();

        public int getColorThree();

        public int getColorFour();

        int getId();

        abstract class DefaultImpls {
            /**
             * A slot outside 1 to 4, such as 0, 5 or a negative number, falls back to color one
             * instead of failing.
             */
            public static int selectColor(SchemeColors $this, int slot) {
                switch(slot) {
                case 1:
                    return $this.getColorOne();
                case 2:
                    return $this.getColorTwo();
                case 3:
                    return $this.getColorThree();
                case 4:
                    return $this.getColorFour();
                default:
                    return $this.getColorOne();
                }
            }
        }
    }

    /**
     * schemeFor(2) returns SCHEME_TWO, while schemeFor(3) throws IllegalArgumentException, so any
     * id passed in must belong to one of the two schemes.
     */
    public final ColorScheme schemeFor(int id) {
        if(id == ColorScheme.SCHEME_ONE.getId()) {
            return ColorScheme.SCHEME_ONE;
        } else if(id == ColorScheme.SCHEME_TWO.getId()) {
            return ColorScheme.SCHEME_TWO;
        } else {
            throw new IllegalArgumentException("No color scheme for " + id);
        }
    }
}
