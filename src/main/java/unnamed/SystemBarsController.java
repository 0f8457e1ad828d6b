/*
 * Controls whether a window's system bars and keyboard are shown, and whether its status and
 * navigation bars use a light appearance. The constructor picks one implementation by SDK level,
 * and each public method forwards to it. From API 30 the calls go to a WindowInsetsController,
 * while older levels toggle decor-view system UI bits and window flags directly. Type bit 8 is
 * always sent to ViewHelper's keyboard show or hide instead. Api30Impl prefers decor-view flags
 * for appearance when it was built with a Window; Api35Impl always uses the controller.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class SystemBarsController {
    /**
     * Set once in the constructor and never replaced.
     */
    public final SystemBarsImpl impl;

    /**
     * setAppearanceLightNavigationBars does nothing by default, so LegacyImpl, used below API 26,
     * ignores navigation bar appearance.
     */
    public static abstract class SystemBarsImpl {
        public abstract boolean isAppearanceLightStatusBars();

        public abstract void hide(int types);

        public void setAppearanceLightNavigationBars(boolean isLight) {
        }

        public abstract void setAppearanceLightStatusBars(boolean isLight);

        public abstract void show(int types);
    }

    public static class Api35Impl extends BaseApi30Impl {
        @Override
        public boolean isAppearanceLightStatusBars() {
            // Reads the controller's appearance mask directly, even when a window is known.
            return (this.controller.getSystemBarsAppearance() & 8) != 0;
        }

        @Override
        public void setAppearanceLightNavigationBars(boolean isLight) {
            // The second argument is the mask, so only bit 16 changes: 16 sets it, 0 clears it,
            // and other appearance bits are kept.
            this.controller.setSystemBarsAppearance(isLight ? 16 : 0, 16);
        }

        @Override
        public void setAppearanceLightStatusBars(boolean isLight) {
            this.controller.setSystemBarsAppearance(isLight ? 8 : 0, 8);
        }

        public Api35Impl(WindowInsetsController windowInsetsController, SystemBarsController systemBarsController, ViewHelper viewHelper) {
            super(windowInsetsController, systemBarsController, viewHelper);
        }

        public Api35Impl(Window window, SystemBarsController systemBarsController, ViewHelper viewHelper) {
            super(window, systemBarsController, viewHelper);
        }
    }

    public static class Api26Impl extends LegacyImpl {
        @Override
        public void setAppearanceLightNavigationBars(boolean isLight) {
            if (isLight) {
                // Before bit 16 is set, window flag 134217728 is cleared and the top-bit flag
                // Integer.MIN_VALUE is added. Turning light off clears only bit 16 and leaves the
                // window flags unchanged.
                clearWindowFlags(134217728);
                addWindowFlags(Integer.MIN_VALUE);
                addSystemUiFlags(16);
                return;
            }
            clearSystemUiFlags(16);
        }

        public Api26Impl(Window window, ViewHelper viewHelper) {
            super(window, viewHelper);
        }
    }

    public static class LegacyImpl extends LegacyBaseImpl {
        @Override
        public boolean isAppearanceLightStatusBars() {
            // Below API 30, the light status bar state is bit 8192 of the decor view's system UI
            // visibility.
            return (this.window.getDecorView().getSystemUiVisibility() & 8192) != 0;
        }

        @Override
        public void setAppearanceLightStatusBars(boolean isLight) {
            if (isLight) {
                // Same pattern as the navigation bar in Api26Impl: window flag 67108864 is cleared
                // and Integer.MIN_VALUE added, then decor bit 8192 is set.
                clearWindowFlags(67108864);
                addWindowFlags(Integer.MIN_VALUE);
                addSystemUiFlags(8192);
                return;
            }
            clearSystemUiFlags(8192);
        }

        public LegacyImpl(Window window, ViewHelper viewHelper) {
            super(window, viewHelper);
        }
    }

    public static abstract class LegacyBaseImpl extends SystemBarsImpl {
        /**
         * Used only for type 8, the keyboard.
         */
        public final ViewHelper helper;
        public final Window window;

        /**
         * Handles one single-bit type: 1 adds decor flag 4, 2 adds decor flag 2, 8 hides the
         * keyboard, and any other bit is ignored.
         */
        public final void addLegacyFlag(int type) {
            if (type == 1) {
                addSystemUiFlags(4);
            } else if (type == 2) {
                addSystemUiFlags(2);
            } else if (type == 8) {
                // Type 8 is the IME, hidden through the keyboard helper.
                this.helper.hideSoftInput();
            }
        }

        public void addSystemUiFlags(int flags) {
            View decorView = this.window.getDecorView();
            // OR-ing in the new bits keeps the flags already set.
            decorView.setSystemUiVisibility(flags | decorView.getSystemUiVisibility());
        }

        public void addWindowFlags(int flags) {
            this.window.addFlags(flags);
        }

        /**
         * Reverses addLegacyFlag; type 1 also clears window flag 1024, which addLegacyFlag never
         * sets.
         */
        public final void clearLegacyFlag(int type) {
            if (type == 1) {
                clearSystemUiFlags(4);
                clearWindowFlags(1024);
            } else if (type == 2) {
                clearSystemUiFlags(2);
            } else if (type == 8) {
                this.helper.showSoftInput();
            }
        }

        public void clearSystemUiFlags(int flags) {
            View decorView = this.window.getDecorView();
            // Clears only the given bits; for example, visibility 8196 with flags 4 becomes 8192.
            decorView.setSystemUiVisibility((~flags) & decorView.getSystemUiVisibility());
        }

        public void clearWindowFlags(int flags) {
            this.window.clearFlags(flags);
        }

        @Override
        public void hide(int types) {
            // Walks each single-bit type up to 512.
            for (int type = 1; type <= 512; type <<= 1) {
                // For example, types 9 (1 | 8) calls addLegacyFlag(1) and then addLegacyFlag(8);
                // bits above 512 are never visited.
                if ((type & types) != 0) {
                    addLegacyFlag(type);
                }
            }
        }

        @Override
        public void show(int types) {
            // Same bit walk as hide, with clearLegacyFlag for each set bit.
            for (int type = 1; type <= 512; type <<= 1) {
                if ((type & types) != 0) {
                    clearLegacyFlag(type);
                }
            }
        }

        public LegacyBaseImpl(Window window, ViewHelper viewHelper) {
            this.window = window;
            this.helper = viewHelper;
        }
    }

    /**
     * Adds nothing to Api30Impl; both constructors only pass their arguments through.
     */
    public static abstract class BaseApi30Impl extends Api30Impl {
        public BaseApi30Impl(WindowInsetsController windowInsetsController, SystemBarsController systemBarsController, ViewHelper viewHelper) {
            super(windowInsetsController, systemBarsController, viewHelper);
        }

        public BaseApi30Impl(Window window, SystemBarsController systemBarsController, ViewHelper viewHelper) {
            super(window, systemBarsController, viewHelper);
        }
    }

    public static class Api30Impl extends SystemBarsImpl {
        public final WindowInsetsController controller;
        public final FlagHolder flagHolder;
        public final ViewHelper helper;
        public final SystemBarsController owner;
        /**
         * Null when built from a controller alone; appearance then goes through the controller.
         */
        public Window window;

        public void addSystemUiFlags(int flags) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(flags | decorView.getSystemUiVisibility());
        }

        public void clearSystemUiFlags(int flags) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility((~flags) & decorView.getSystemUiVisibility());
        }

        @Override
        public void hide(int types) {
            // The IME (type 8) goes through the keyboard helper, the rest through the controller.
            if ((types & 8) != 0) {
                this.helper.hideSoftInput();
            }
            // The mask -9 removes bit 8, so the controller never receives the keyboard type; for
            // example, types 9 hides the keyboard and calls controller.hide(1).
            this.controller.hide(types & (-9));
        }

        @Override
        public boolean isAppearanceLightStatusBars() {
            // Decor flag 8192 is checked when a window is known, otherwise appearance bit 8.
            return hasAppearance(8192, 8);
        }

        @Override
        public void setAppearanceLightNavigationBars(boolean isLight) {
            updateAppearance(isLight, 16, 16);
        }

        @Override
        public void setAppearanceLightStatusBars(boolean isLight) {
            updateAppearance(isLight, 8192, 8);
        }

        @Override
        public void show(int types) {
            if ((types & 8) != 0) {
                this.helper.showSoftInput();
            }
            this.controller.show(types & (-9));
        }

        // Uses the window's system UI flags when a window is known, else the controller's appearance.
        public final boolean hasAppearance(int systemUiFlag, int appearanceFlag) {
            Window window = this.window;
            if (window != null) {
                return (window.getDecorView().getSystemUiVisibility() & systemUiFlag) != 0;
            }
            this.controller.setSystemBarsAppearance(0, 0);
            return (this.controller.getSystemBarsAppearance() & appearanceFlag) != 0;
        }

        public final void updateAppearance(boolean isLight, int systemUiFlag, int appearanceFlag) {
            // With a window, only the decor-view flags change and the controller is not called.
            if (this.window != null) {
                if (isLight) {
                    addSystemUiFlags(systemUiFlag);
                    return;
                } else {
                    clearSystemUiFlags(systemUiFlag);
                    return;
                }
            }
            if (isLight) {
                // Passing the flag as both value and mask sets that bit alone; value 0 with the
                // same mask clears it.
                this.controller.setSystemBarsAppearance(appearanceFlag, appearanceFlag);
            } else {
                this.controller.setSystemBarsAppearance(0, appearanceFlag);
            }
        }

        public Api30Impl(WindowInsetsController windowInsetsController, SystemBarsController systemBarsController, ViewHelper viewHelper) {
            this.flagHolder = new FlagHolder();
            this.controller = windowInsetsController;
            this.owner = systemBarsController;
            this.helper = viewHelper;
        }

        public Api30Impl(Window window, SystemBarsController systemBarsController, ViewHelper viewHelper) {
            // Uses the window's own insets controller and keeps the window, so appearance calls go
            // through its decor-view flags.
            this(window.getInsetsController(), systemBarsController, viewHelper);
            this.window = window;
        }
    }

    /**
     * Builds a controller without a window, so appearance is always read and written through the
     * insets controller.
     */
    public static SystemBarsController create(WindowInsetsController windowInsetsController) {
        return new SystemBarsController(windowInsetsController);
    }

    public void hide(int types) {
        this.impl.hide(types);
    }

    public boolean isAppearanceLightStatusBars() {
        return this.impl.isAppearanceLightStatusBars();
    }

    public void setAppearanceLightNavigationBars(boolean isLight) {
        this.impl.setAppearanceLightNavigationBars(isLight);
    }

    public void setAppearanceLightStatusBars(boolean isLight) {
        this.impl.setAppearanceLightStatusBars(isLight);
    }

    public void show(int types) {
        this.impl.show(types);
    }

    /**
     * With only a controller there is no legacy path: below API 35, Api30Impl is used with a null
     * window.
     */
    public SystemBarsController(WindowInsetsController windowInsetsController) {
        super();
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new Api35Impl(windowInsetsController, this, new ViewHelper(windowInsetsController));
        } else {
            this.impl = new Api30Impl(windowInsetsController, this, new ViewHelper(windowInsetsController));
        }
    }

    /**
     * decorView only feeds ViewHelper, while window supplies the flags; the thresholds are 35, 30
     * and 26, with LegacyImpl below that.
     */
    public SystemBarsController(Window window, View decorView) {
        super();
        ViewHelper viewHelper = new ViewHelper(decorView);
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new Api35Impl(window, this, viewHelper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new Api30Impl(window, this, viewHelper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new Api26Impl(window, viewHelper);
        } else {
            this.impl = new LegacyImpl(window, viewHelper);
        }
    }
}
