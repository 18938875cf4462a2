/*
 * Runs one of thirty bodies of a three-argument function, chosen by the byte kind fixed at
 * construction. Kinds 2 to 4 measure one child from a p11 and a zu constraint and return what
 * measureScope.m0 or U gives; every other kind returns Unit. Kinds 1, 5 and 6 open a node with d0,
 * fill it through fx0 calls and close it with q(true); kinds 5 and 6 also keep one value in the
 * composer slot. Most remaining kinds fold bits into the Integer third argument, test it with
 * composer.R, and then either show a fixed label or section title or call U.
 */
package unnamed;

import kotlin.Unit;

/**
 * Only kind is stored, so every input a branch needs comes from the three arguments of f.
 */
public final class ComposableBlocks implements kf0 {
    public final byte kind;

    public ComposableBlocks(byte kind) {
        this.kind = kind;
    }

    // The long argument is accepted but not stored.
    public ComposableBlocks(long ignoredKey, byte kind) {
        this.kind = kind;
    }

    /**
     * The argument types depend on kind: kinds 2 to 4 cast to w11, p11 and zu; kinds 5 and 6 read
     * only arg0 and arg1; the rest expect a cg0 and an Integer in arg1 and arg2. A mismatched type
     * throws ClassCastException at the cast.
     */
    @Override
    public final Object f(Object arg0, Object arg1, Object arg2) {
        byte kind = this.kind;
        // These values are read before the switch but each serves only some kinds: layoutExtras
        // serves 2 and 3, emptySlot serves 5 and 6, nodeFactory serves 1, 5 and 6, and modifier
        // serves 0, 5, 6, 12 and 19.
        b70 layoutExtras = b70.b;
        bs emptySlot = cs.a;
        fp0 nodeFactory = ct0.V;
        z21 modifier = z21.a;
        Unit unit = Unit.INSTANCE;
        // Kinds 0 to 28 each have a case. Any other byte, including every negative one, falls to
        // the default, which shows the same "Cancel" label as kinds 17, 25, 26 and 28.
        switch (kind) {
            case 0:
                sv state = (sv) arg0;
                cg0 composer = (cg0) arg1;
                int changed = (Integer) arg2;
                // When neither bit of mask 6 is set, the answer of composer.f(state) is folded in
                // as 4 for true or 2 for false. For example, changed = 1 with f false becomes 3.
                if ((changed & 6) == 0) {
                    changed |= !composer.f(state) ? 2 : 4;
                }
                // R gets bit 0 and whether the mask-19 bits differ from 18. For example, changed =
                // 2 gives 2 & 19 = 2, so true, while changed = 18 gives false. A true result takes
                // the content branch.
                if (composer.R(changed & 1, (changed & 19) != 18)) {
                    aj.a(w5.o(o12.d(n11.Q(modifier, 0.0f, uv.g, 1).c(o12.a), uv.f), state.c, ti2.Q), composer, 0);
                } else {
                    // Reached when R returns false: no content call is made, and Unit is still
                    // returned.
                    composer.U();
                }
                return unit;
            case 1:
                qd1 source = (qd1) arg0;
                cg0 composer2 = (cg0) arg1;
                int changed2 = (Integer) arg2;
                if ((changed2 & 6) == 0) {
                    changed2 |= !composer2.f(source) ? 2 : 4;
                }
                if (composer2.R(changed2 & 1, (changed2 & 19) != 18)) {
                    // This is the only node kind whose modifier depends on arg0: source goes to
                    // n11.N together with o12.c.
                    c31 paddedModifier = n11.N(o12.c, source);
                    u11 measurePolicy = aj.c(b3.g, false);
                    // Long.hashCode XORs the high and low 32 bits, so T = 0x1_0000_0002 yields 1 ^
                    // 2 = 3; that int is written under b3.F below.
                    int keyHash = Long.hashCode(composer2.T);
                    yg1 localMap = composer2.l();
                    c31 materialized = e2.I(composer2, paddedModifier);
                    // The result is discarded; the call only dereferences vr.d, so a null there
                    // throws NullPointerException here.
                    vr.d.getClass();
                    // The order d0, then k or m0 chosen by S, then the fx0 calls, then content,
                    // then q(true) recurs in kinds 5 and 6; keep edits to it in step across all
                    // three.
                    composer2.d0();
                    if (composer2.S) {
                        composer2.k(nodeFactory);
                    } else {
                        composer2.m0();
                    }
                    fx0.R(b3.E, composer2, measurePolicy);
                    fx0.R(b3.D, composer2, localMap);
                    fx0.R(b3.F, composer2, Integer.valueOf(keyHash));
                    fx0.K(composer2);
                    fx0.R(b3.C, composer2, materialized);
                    n11.k(null, false, composer2, 6, 2);
                    composer2.q(true);
                } else {
                    composer2.U();
                }
                return unit;
            case 2:
                w11 measureScope = (w11) arg0;
                p11 measurable = (p11) arg1;
                zu constraints = (zu) arg2;
                // inset is what measureScope.V returns for 10.0f, and doubleInset is twice that.
                int inset = measureScope.V(10.0f);
                long constraintBits = constraints.a;
                int doubleInset = inset * 2;
                // Kind 2 passes doubleInset as the first argument of av.i, and kind 3 passes it as
                // the third, so the two kinds shift different positions of the same constraint
                // bits.
                rh1 placeable = measurable.e(av.i(doubleInset, constraintBits, 0));
                int height = placeable.g;
                // The reported width is the child's b minus doubleInset, while its g is kept as
                // the height. With inset 10 and b = 120, the width is 100. r1 gets the same inset
                // and byte 0.
                return measureScope.m0(placeable.b - doubleInset, height, layoutExtras, new r1(placeable, inset, (byte) 0));
            case 3:
                w11 measureScope2 = (w11) arg0;
                p11 measurable2 = (p11) arg1;
                zu constraints2 = (zu) arg2;
                int inset2 = measureScope2.V(10.0f);
                long constraintBits2 = constraints2.a;
                int doubleInset2 = inset2 * 2;
                rh1 placeable2 = measurable2.e(av.i(0, constraintBits2, doubleInset2));
                // Here the height shrinks instead: with inset 10 and g = 80, the reported height
                // is 60, the width b is kept, and r1 gets byte 1.
                int height2 = placeable2.g - doubleInset2;
                return measureScope2.m0(placeable2.b, height2, layoutExtras, new r1(placeable2, inset2, (byte) 1));
            case 4:
                w11 measureScope3 = (w11) arg0;
                // The constraint bits pass through unchanged, so the reported size equals the
                // child's own b and g.
                rh1 placeable3 = ((p11) arg1).e(((zu) arg2).a);
                int width3 = placeable3.b;
                int height3 = placeable3.g;
                // Unlike kinds 2 and 3, this kind goes through measureScope.U with an extra s0
                // block of byte 21 and a b5 block of byte 2.
                s0 extraBlock = new s0((byte) 21);
                b5 placeBlock = new b5(placeable3, (byte) 2);
                return measureScope3.U(width3, height3, b70.b, extraBlock, placeBlock);
            case 5:
                vb holder = (vb) arg0;
                cg0 composer3 = (cg0) arg1;
                qn.g(composer3);
                // If M yields the sentinel cs.a, a fresh value from iv0.F(null) is made and handed
                // to j0; any other value is used as it is.
                Object slot = composer3.M();
                if (slot == emptySlot) {
                    slot = iv0.F(null);
                    composer3.j0(slot);
                }
                // The slot value is cast to t51, so a slot holding any other type throws
                // ClassCastException.
                v52 storedState = (t51) slot;
                u11 measurePolicy3 = aj.c(b3.k, false);
                int keyHash3 = Long.hashCode(composer3.T);
                yg1 localMap3 = composer3.l();
                c31 materialized3 = e2.I(composer3, modifier);
                vr.d.getClass();
                composer3.d0();
                if (composer3.S) {
                    composer3.k(nodeFactory);
                } else {
                    composer3.m0();
                }
                fx0.R(b3.E, composer3, measurePolicy3);
                fx0.R(b3.D, composer3, localMap3);
                fx0.R(b3.F, composer3, Integer.valueOf(keyHash3));
                fx0.K(composer3);
                fx0.R(b3.C, composer3, materialized3);
                // While getValue is null, only a0 with the first key runs and no content is drawn;
                // once a jf0 is held, a0 takes the other key and stored.h is called with 0.
                jf0 stored = (jf0) storedState.getValue();
                if (stored == null) {
                    composer3.a0(2094511935);
                } else {
                    composer3.a0(1037396226);
                    stored.h(composer3, 0);
                }
                // Both a0 branches end at this q(false), and then q(true) follows; kind 1 has no
                // a0 and ends with q(true) alone.
                composer3.q(false);
                composer3.q(true);
                return unit;
            case 6:
                vb holder2 = (vb) arg0;
                cg0 composer4 = (cg0) arg1;
                // This body matches kind 5 except that qn.h replaces qn.g and both a0 keys differ;
                // change the shared steps in both.
                qn.h(composer4);
                Object slot2 = composer4.M();
                if (slot2 == emptySlot) {
                    slot2 = iv0.F(null);
                    composer4.j0(slot2);
                }
                v52 storedState2 = (t51) slot2;
                u11 measurePolicy4 = aj.c(b3.k, false);
                int keyHash4 = Long.hashCode(composer4.T);
                yg1 localMap4 = composer4.l();
                c31 materialized4 = e2.I(composer4, modifier);
                vr.d.getClass();
                composer4.d0();
                if (composer4.S) {
                    composer4.k(nodeFactory);
                } else {
                    composer4.m0();
                }
                fx0.R(b3.E, composer4, measurePolicy4);
                fx0.R(b3.D, composer4, localMap4);
                fx0.R(b3.F, composer4, Integer.valueOf(keyHash4));
                fx0.K(composer4);
                fx0.R(b3.C, composer4, materialized4);
                jf0 stored2 = (jf0) storedState2.getValue();
                if (stored2 == null) {
                    composer4.a0(-657207800);
                } else {
                    composer4.a0(671536409);
                    stored2.h(composer4, 0);
                }
                composer4.q(false);
                composer4.q(true);
                return unit;
            case 7:
                mq1 scope = (mq1) arg0;
                cg0 composer5 = (cg0) arg1;
                int changed5 = (Integer) arg2;
                // Kind 7 only runs the check, with mask 17 against 16: changed5 = 16 gives false
                // and calls U, while 17 gives true and nothing further happens.
                if (!composer5.R(changed5 & 1, (changed5 & 17) != 16)) {
                    composer5.U();
                }
                return unit;
            case 8:
                jf0 content = (jf0) arg0;
                cg0 composer6 = (cg0) arg1;
                int changed6 = (Integer) arg2;
                if ((changed6 & 6) == 0) {
                    // Kinds 8 and 9 test the content with composer.h rather than f.
                    changed6 |= !composer6.h(content) ? 2 : 4;
                }
                if (composer6.R(changed6 & 1, (changed6 & 19) != 18)) {
                    // Masking with 14 keeps bits 1 to 3, so the bits folded in for content pass
                    // on. For example, changed6 = 5 passes 4.
                    content.h(composer6, changed6 & 14);
                } else {
                    composer6.U();
                }
                return unit;
            case 9:
                // Same body as kind 8.
                jf0 content2 = (jf0) arg0;
                cg0 composer7 = (cg0) arg1;
                int changed7 = (Integer) arg2;
                if ((changed7 & 6) == 0) {
                    changed7 |= !composer7.h(content2) ? 2 : 4;
                }
                if (composer7.R(changed7 & 1, (changed7 & 19) != 18)) {
                    content2.h(composer7, changed7 & 14);
                } else {
                    composer7.U();
                }
                return unit;
            case 10:
                mq1 scope2 = (mq1) arg0;
                cg0 composer8 = (cg0) arg1;
                int changed8 = (Integer) arg2;
                // Label kinds test mask 17 against 16, so changed = 17 gives 17 & 17 = 17, which
                // is true. yd2.b takes the label first and ends with 6, 0, 262142 in every label
                // kind except 19.
                if (composer8.R(changed8 & 1, (changed8 & 17) != 16)) {
                    yd2.b("Save", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer8, 6, 0, 262142);
                } else {
                    composer8.U();
                }
                return unit;
            case 11:
                mq1 scope3 = (mq1) arg0;
                cg0 composer9 = (cg0) arg1;
                int changed9 = (Integer) arg2;
                if (composer9.R(changed9 & 1, (changed9 & 17) != 16)) {
                    yd2.b("Quick connect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer9, 6, 0, 262142);
                } else {
                    composer9.U();
                }
                return unit;
            case 12:
                mq1 scope4 = (mq1) arg0;
                cg0 composer10 = (cg0) arg1;
                int changed10 = (Integer) arg2;
                if (composer10.R(changed10 & 1, (changed10 & 17) != 16)) {
                    // Kind 12 alone draws three pieces in order: ej0.a with aw0.K(), then fw0.e
                    // with modifier passed through o12.g at 8.0f, then the label. Kind 24 shows
                    // the same label alone.
                    ej0.a(aw0.K(), null, null, 0L, composer10, 48, 12);
                    fw0.e(composer10, o12.g(modifier, 8.0f));
                    yd2.b("Connect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                } else {
                    composer10.U();
                }
                return unit;
            case 13:
                mq1 scope5 = (mq1) arg0;
                cg0 composer11 = (cg0) arg1;
                int changed11 = (Integer) arg2;
                if (composer11.R(changed11 & 1, (changed11 & 17) != 16)) {
                    yd2.b("Wake up", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer11, 6, 0, 262142);
                } else {
                    composer11.U();
                }
                return unit;
            case 14:
                mq1 scope6 = (mq1) arg0;
                cg0 composer12 = (cg0) arg1;
                int changed12 = (Integer) arg2;
                if (composer12.R(changed12 & 1, (changed12 & 17) != 16)) {
                    yd2.b("Duplicate", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                } else {
                    composer12.U();
                }
                return unit;
            case 15:
                mq1 scope7 = (mq1) arg0;
                cg0 composer13 = (cg0) arg1;
                int changed13 = (Integer) arg2;
                if (composer13.R(changed13 & 1, (changed13 & 17) != 16)) {
                    yd2.b("Delete", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer13, 6, 0, 262142);
                } else {
                    composer13.U();
                }
                return unit;
            case 16:
                wt0 listScope = (wt0) arg0;
                cg0 composer14 = (cg0) arg1;
                int changed14 = (Integer) arg2;
                if (composer14.R(changed14 & 1, (changed14 & 17) != 16)) {
                    // Kinds 16, 18 and 20 take a wt0 as arg0 rather than mq1, and call
                    // ConnectionUiUtils.SectionTitle instead of yd2.b.
                    ConnectionUiUtils.SectionTitle("Favorites", composer14, 6);
                } else {
                    composer14.U();
                }
                return unit;
            case 17:
                mq1 scope8 = (mq1) arg0;
                cg0 composer15 = (cg0) arg1;
                int changed15 = (Integer) arg2;
                if (composer15.R(changed15 & 1, (changed15 & 17) != 16)) {
                    yd2.b("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer15, 6, 0, 262142);
                } else {
                    composer15.U();
                }
                return unit;
            case 18:
                wt0 listScope2 = (wt0) arg0;
                cg0 composer16 = (cg0) arg1;
                int changed16 = (Integer) arg2;
                if (composer16.R(changed16 & 1, (changed16 & 17) != 16)) {
                    ConnectionUiUtils.SectionTitle("Open sessions", composer16, 6);
                } else {
                    composer16.U();
                }
                return unit;
            case 19:
                wt0 listScope3 = (wt0) arg0;
                cg0 composer17 = (cg0) arg1;
                int changed17 = (Integer) arg2;
                if (composer17.R(changed17 & 1, (changed17 & 17) != 16)) {
                    // This is the only label with a modifier and a third argument: n11.O on
                    // modifier at 24.0f, and field s of the a field of the k11 that composer17.j
                    // returns for m11.a. Its trailing ints are 54 and 262136.
                    yd2.b("No connections match your search.", n11.O(modifier, 24.0f), ((k11) composer17.j(m11.a)).a.s, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer17, 54, 0, 262136);
                } else {
                    composer17.U();
                }
                return unit;
            case 20:
                wt0 listScope4 = (wt0) arg0;
                cg0 composer18 = (cg0) arg1;
                int changed18 = (Integer) arg2;
                if (composer18.R(changed18 & 1, (changed18 & 17) != 16)) {
                    ConnectionUiUtils.SectionTitle("Recent", composer18, 6);
                } else {
                    composer18.U();
                }
                return unit;
            case 21:
                mq1 scope9 = (mq1) arg0;
                cg0 composer19 = (cg0) arg1;
                int changed19 = (Integer) arg2;
                if (composer19.R(changed19 & 1, (changed19 & 17) != 16)) {
                    yd2.b("Show", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer19, 6, 0, 262142);
                } else {
                    composer19.U();
                }
                return unit;
            case 22:
                mq1 scope10 = (mq1) arg0;
                cg0 composer20 = (cg0) arg1;
                int changed20 = (Integer) arg2;
                if (composer20.R(changed20 & 1, (changed20 & 17) != 16)) {
                    yd2.b("Add your first connection", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer20, 6, 0, 262142);
                } else {
                    composer20.U();
                }
                return unit;
            case 23:
                mq1 scope11 = (mq1) arg0;
                cg0 composer21 = (cg0) arg1;
                int changed21 = (Integer) arg2;
                if (composer21.R(changed21 & 1, (changed21 & 17) != 16)) {
                    yd2.b("New connection", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer21, 6, 0, 262142);
                } else {
                    composer21.U();
                }
                return unit;
            case 24:
                mq1 scope12 = (mq1) arg0;
                cg0 composer22 = (cg0) arg1;
                int changed22 = (Integer) arg2;
                if (composer22.R(changed22 & 1, (changed22 & 17) != 16)) {
                    yd2.b("Connect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer22, 6, 0, 262142);
                } else {
                    composer22.U();
                }
                return unit;
            case 25:
                mq1 scope13 = (mq1) arg0;
                cg0 composer23 = (cg0) arg1;
                int changed23 = (Integer) arg2;
                if (composer23.R(changed23 & 1, (changed23 & 17) != 16)) {
                    yd2.b("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer23, 6, 0, 262142);
                } else {
                    composer23.U();
                }
                return unit;
            case 26:
                mq1 scope14 = (mq1) arg0;
                cg0 composer24 = (cg0) arg1;
                int changed24 = (Integer) arg2;
                if (composer24.R(changed24 & 1, (changed24 & 17) != 16)) {
                    yd2.b("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer24, 6, 0, 262142);
                } else {
                    composer24.U();
                }
                return unit;
            case 27:
                mq1 scope15 = (mq1) arg0;
                cg0 composer25 = (cg0) arg1;
                int changed25 = (Integer) arg2;
                if (composer25.R(changed25 & 1, (changed25 & 17) != 16)) {
                    yd2.b("Delete", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer25, 6, 0, 262142);
                } else {
                    composer25.U();
                }
                return unit;
            case 28:
                mq1 scope16 = (mq1) arg0;
                cg0 composer26 = (cg0) arg1;
                int changed26 = (Integer) arg2;
                if (composer26.R(changed26 & 1, (changed26 & 17) != 16)) {
                    yd2.b("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.U();
                }
                return unit;
            default:
                // Reached for kind 29 and above and for every negative byte.
                mq1 scope17 = (mq1) arg0;
                cg0 composer27 = (cg0) arg1;
                int changed27 = (Integer) arg2;
                if (composer27.R(changed27 & 1, (changed27 & 17) != 16)) {
                    yd2.b("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                } else {
                    composer27.U();
                }
                return unit;
        }
    }
}
