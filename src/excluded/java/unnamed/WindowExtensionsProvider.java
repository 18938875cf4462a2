/*
 * Supplies padding defaults for kinds 0 and 1, and for any other kind tries to build a window
 * layout backend. It loads the window layout component through the class loader of
 * LayoutComponentHost, then picks a backend class by VendorApiLevel.get(): 9 and up, 6 to 8, 2 to
 * 5, exactly 1, or a plain LayoutBackend for 0 or below.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

public final class WindowExtensionsProvider implements ScrollSettings {
    public final byte kind;

    public WindowExtensionsProvider(byte b) {
        this.kind = b;
    }

    @Override // unnamed.ScrollSettings
    public final Object invoke() {
        LayoutBackend backend;
        switch (this.kind) {
            case 0:
                float f = PaddingTokens.VALUE;
                return PaddingDefaults.INSTANCE;
            case 1:
                float f2 = PaddingTokens.VALUE;
                return CommonDefaults.PADDING;
            default:
                backend = null;
                // backend stays null on every failing path (no class loader, no loader, no
                // component, or any Throwable while loading or constructing), because the
                // assignment is the last step before return.
                try {
                    ClassLoader classLoader = LayoutComponentHost.class.getClassLoader();
                    LayoutComponentLoader loader = classLoader != null ? new LayoutComponentLoader(classLoader, new ClassLoaderAdapter(classLoader, (byte) 0)) : null;
                    if (loader != null) {
                        WindowLayoutComponent component = loader.load();
                        if (component != null) {
                            // A second adapter over the same class loader goes to the backend,
                            // apart from the one given to the loader.
                            ClassLoaderAdapter adapter = new ClassLoaderAdapter(classLoader, (byte) 0);
                            int level = VendorApiLevel.get();
                            // Levels are tested from the highest down, so level 7 gets
                            // LayoutBackendV6 and level 12 gets LayoutBackendV9.
                            if (level >= 9) {
                                backend = new LayoutBackendV9(component, adapter);
                            } else if (level >= 6) {
                                backend = new LayoutBackendV6(component, adapter);
                            } else if (level >= 2) {
                                backend = new LayoutBackendV2(component, adapter);
                            } else if (level == 1) {
                                backend = new LayoutBackendV1(component, adapter);
                            } else {
                                backend = new LayoutBackend();
                            }
                        }
                    }
                    return backend;
                } catch (Throwable unused) {
                    return backend;
                }
        }
    }
}
