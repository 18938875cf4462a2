/*
 * PrivacyOverlay is a composable that shows content through a popup object, rj1, which is created
 * once and kept in step with its arguments. isSecureWindow tells whether a view's root window has
 * the secure flag. PrivacyOverlay first folds per-argument change bits into flags. If the composer
 * lets it run, it reads the view, density, tag and direction from composition locals, then builds
 * or reuses the popup and a chain of cached effect objects. Finally it emits a layout node whose
 * policy comes from the popup. The two static r50 values are the locals read for the tag and for
 * the boolean passed to rj1.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.UUID;

public abstract class SecureWindowUtils {
    public static final r50 primaryAnimation = new r50(new g2((byte) 8), (byte) 0);
    public static final r50 secondaryAnimation = new r50(new ri1((byte) 1), (byte) 0);

    public static final void PrivacyOverlay(uj1 placement, ue0 onDismiss, vj1 properties, zq content, cg0 composer, int changed, int defaults) {
        int flags;
        composer.b0(-1772091631);
        // work out which arguments changed since the last composition
        if ((changed & 6) == 0) {
            if (composer.f(placement)) {
                flags = 4;
            } else {
                flags = 2;
            }
            flags |= changed;
        } else {
            flags = changed;
        }
        ue0 dismiss = onDismiss;
        // Bit 2 of defaults means onDismiss was omitted. The value 48 marks its bits as settled,
        // and dismiss becomes null further down.
        if ((defaults & 2) != 0) {
            flags |= 48;
        } else if ((changed & 48) == 0) {
            flags |= composer.h(dismiss) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            flags |= composer.f(properties) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            flags |= composer.h(content) ? 2048 : 1024;
        }
        // 1170 is 2+16+128+1024, the unchanged bits of all four arguments. The second argument to
        // R is false only when flags masked with 1171 equals exactly that. When R returns false
        // the body is passed over and U is called.
        if (composer.R(flags & 1, (flags & 1171) != 1170)) {
            if ((defaults & 2) != 0) {
                dismiss = null;
            }
            View view = (View) composer.j(x5.f);
            u00 density = (u00) composer.j(ws.h);
            String tag = (String) composer.j(primaryAnimation);
            ks0 direction = (ks0) composer.j(ws.n);
            ag0 coroutineScope = v.U(composer);
            t51 currentContent = SshConnector.L(content, composer);
            // An empty input array gives SshConnector.I no keys. The g2 factory is stored in a
            // slot on the first run, so the same one is passed each time.
            Object[] inputs = new Object[0];
            Object cachedIdFactory = composer.M();
            bs empty = cs.a;
            if (cachedIdFactory == empty) {
                cachedIdFactory = new g2((byte) 9);
                composer.j0(cachedIdFactory);
            }
            UUID id = (UUID) SshConnector.I(inputs, (ue0) cachedIdFactory, composer);
            boolean booleanValue = ((Boolean) composer.j(secondaryAnimation)).booleanValue();
            // the popup is created once and kept across recompositions
            Object cachedPopup = composer.M();
            if (cachedPopup == empty) {
                // The popup receives dismiss, properties, tag and placement here only on first
                // creation. Later values reach it through the n7, z8 and c objects built below.
                rj1 created = new rj1(dismiss, properties, tag, view, density, placement, id, booleanValue);
                created.n(coroutineScope, new zq(-297523940, true, new w8(created, currentContent, (byte) 1)));
                composer.j0(created);
                cachedPopup = created;
            }
            rj1 popup = (rj1) cachedPopup;
            // 32 and 256 are the changed codes from the flag step, so a stable dismiss or
            // properties does not rebuild the n7 and z8 objects.
            int dismissFlag = flags & 112;
            int propertiesFlag = flags & 896;
            boolean invalid = composer.h(popup) | (dismissFlag == 32) | (propertiesFlag == 256) | composer.f(tag) | composer.d(direction.ordinal());
            Object cachedEffect = composer.M();
            if (invalid || cachedEffect == empty) {
                n7 effect = new n7(popup, dismiss, properties, tag, direction, (byte) 1);
                composer.j0(effect);
                cachedEffect = effect;
            }
            FlowFactory.a(popup, (ff0) cachedEffect, composer);
            boolean invalidUpdate = composer.h(popup) | (dismissFlag == 32) | (propertiesFlag == 256) | composer.f(tag) | composer.d(direction.ordinal());
            Object cachedUpdate = composer.M();
            if (invalidUpdate || cachedUpdate == empty) {
                z8 update = new z8(popup, dismiss, properties, tag, direction, (byte) 0);
                composer.j0(update);
                cachedUpdate = update;
            }
            FlowFactory.q((ue0) cachedUpdate, composer);
            // (flags & 14) == 4 means placement was reported changed.
            boolean invalidPlacement = composer.h(popup) | ((flags & 14) == 4);
            Object cachedPlacement = composer.M();
            if (invalidPlacement || cachedPlacement == empty) {
                c placementEffect = new c(popup, placement, (byte) 3);
                composer.j0(placementEffect);
                cachedPlacement = placementEffect;
            }
            FlowFactory.a(placement, (ff0) cachedPlacement, composer);
            boolean invalidLaunch = composer.h(popup);
            Object cachedLaunch = composer.M();
            if (invalidLaunch || cachedLaunch == empty) {
                d launch = new d(popup, null, (byte) 4);
                composer.j0(launch);
                cachedLaunch = launch;
            }
            FlowFactory.f((jf0) cachedLaunch, composer, popup);
            boolean invalidCallback = composer.h(popup);
            Object cachedCallback = composer.M();
            if (invalidCallback || cachedCallback == empty) {
                cachedCallback = new y8(popup, (byte) 1);
                composer.j0(cachedCallback);
            }
            // The y8 callback is attached to the base z21.a modifier through ComponentTokens.w.
            c31 modifier = ComponentTokens.w(z21.a, (ff0) cachedCallback);
            boolean invalidPolicy = composer.h(popup) | composer.d(direction.ordinal());
            Object cachedPolicy = composer.M();
            if (invalidPolicy || cachedPolicy == empty) {
                a9 policy = new a9(popup, direction, (byte) 0);
                composer.j0(policy);
                cachedPolicy = policy;
            }
            u11 layoutPolicy = (u11) cachedPolicy;
            // The hash of the composer's T value is stored on the node alongside the locals and
            // the materialised modifier.
            int hash = Long.hashCode(composer.T);
            yg1 locals = composer.l();
            c31 materialized = e2.I(composer, modifier);
            vr.d.getClass();
            // emit the layout node
            composer.d0();
            // When S is set, a new node is created with the ct0.V factory; otherwise m0 is called.
            if (composer.S) {
                composer.k(ct0.V);
            } else {
                composer.m0();
            }
            NumberUtils.R(b3.E, composer, layoutPolicy);
            NumberUtils.R(b3.D, composer, locals);
            NumberUtils.R(b3.F, composer, Integer.valueOf(hash));
            NumberUtils.K(composer);
            NumberUtils.R(b3.C, composer, materialized);
            composer.q(true);
        } else {
            composer.U();
        }
        // When a restart scope exists, its d receives an x8 holding these arguments, including
        // changed and defaults, so they are kept for a later run.
        lm1 scope = composer.t();
        if (scope != null) {
            scope.d = new x8(placement, dismiss, properties, content, changed, defaults);
        }
    }

    public static final boolean isSecureWindow(View view) {
        // Only the root view's params are checked, so every view in one window gives the same
        // answer. Params of any other type count as not secure.
        ViewGroup.LayoutParams rootParams = view.getRootView().getLayoutParams();
        WindowManager.LayoutParams layoutParams = rootParams instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) rootParams : null;
        // 8192 is WindowManager.LayoutParams.FLAG_SECURE
        if (layoutParams == null || (layoutParams.flags & 8192) == 0) {
            return false;
        }
        return true;
    }
}
