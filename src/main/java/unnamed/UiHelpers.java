package unnamed;

import kotlin.Unit;

import android.os.Binder;
import android.os.Parcelable;
import android.os.Trace;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class UiHelpers {
    public static final ec PositiveInfinity1 = new ec(Float.POSITIVE_INFINITY);
    public static final fc PositiveInfinity2 = new fc(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final gc PositiveInfinity3 = new gc(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY);
    public static final hc PositiveInfinity4 = new hc(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final ec NegativeInfinity1 = new ec(Float.NEGATIVE_INFINITY);
    public static final fc NegativeInfinity2 = new fc(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    public static final gc NegativeInfinity3 = new gc(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY);
    public static final hc NegativeInfinity4 = new hc(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    public static final de AlignCenter = new de((byte) 3);
    public static final de AlignStart = new de((byte) 2);
    public static final ee AlignTop = new ee((byte) 1);
    public static final ee AlignBottom = new ee((byte) 0);
    public static final z81 DefaultTextStyle = new z81((byte) 26);
    public static final bm2 DefaultTextDirection = bm2.QUIET;
    public static final Object[] EmptyObjectArray = new Object[0];
    public static final zq FirstKeyTag;
    public static final zq SecondKeyTag;
    public static final zq ThirdKeyTag;
    public static final zq FourthKeyTag;
    public static final zq FifthKeyTag;
    public static final zq SixthKeyTag;
    public static final zq SeventhKeyTag;
    public static final zq EighthKeyTag;
    public static final gx CoroutineSuspendedMarker;
    public static final Class[] ParcelableTypes;
    public static final oj0 FalseFlag;
    public static final xn2 WhitePointC;
    public static final xn2 WhitePointD50;
    public static final xn2 WhitePointD60;
    public static final xn2 WhitePointD65;
    public static final float[] D50WhiteXyz;
    public static final y5 DefaultShape;
    public static final f9 DefaultAnimationSpec;
    public static final Object LockObject;
    public static final rz1 DefaultCornerShape;
    public static final float DefaultFontSizeLarge;
    public static final float DefaultSpacingSmall;
    public static final float DefaultMinHeight;
    public static final zo DefaultSurfaceRole;
    public static final float DefaultIconSize;
    public static final td0 NullKeyMarker;
    public static final mx1[] EmptyModifierArray;
    public static final oi0 DefaultPadding;
    public static final xw1 TestTagsKey;
    public static final xw1 AccessibilityClassNameKey;
    public static final xw1 CredentialRequestKey;
    public static final rz1 FullCornerShape;
    public static final float SpacingTiny;
    public static final float SpacingMedium;
    public static final f30 EmptyPointerState;
    public static final td0 NoThreadElementsMarker;
    public static final hw1 CountElements;
    public static final hw1 FindElement;
    public static final hw1 UpdateElements;

    static {
        FirstKeyTag = new zq(-230224674, false, new pp((byte) 13));
        SecondKeyTag = new zq(-821489780, false, new br((byte) 10));
        ThirdKeyTag = new zq(-489887388, false, new dr((byte) 22));
        FourthKeyTag = new zq(1629163587, false, new dr((byte) 23));
        FifthKeyTag = new zq(-546752734, false, new dr((byte) 24));
        SixthKeyTag = new zq(1572298241, false, new dr((byte) 25));
        SeventhKeyTag = new zq(1863131183, false, new fr((byte) 17));
        EighthKeyTag = new zq(17047608, false, new gr((byte) 26));
        CoroutineSuspendedMarker = gx.COROUTINE_SUSPENDED;
        // isPrimitiveLike tests these classes in this order and assumes exactly 7 of them.
        ParcelableTypes = new Class[]{Serializable.class, Parcelable.class, String.class, SparseArray.class,
                Binder.class, Size.class, SizeF.class};
        FalseFlag = new oj0(false);
        // These are CIE xy chromaticity pairs.
        WhitePointC = new xn2(0.31006F, 0.31616F);
        WhitePointD50 = new xn2(0.34567F, 0.3585F);
        WhitePointD60 = new xn2(0.32168F, 0.33767F);
        WhitePointD65 = new xn2(0.31271F, 0.32902F);
        // D50 white in XYZ, scaled so that Y is 1.0.
        D50WhiteXyz = new float[]{0.964212F, 1.0F, 0.825188F};
        DefaultShape = new y5(new bs((byte) 17), (byte) 13);
        DefaultAnimationSpec = new f9((byte) 5);
        LockObject = new Object();
        DefaultCornerShape = rz1.CornerNone;
        DefaultFontSizeLarge = 96.0F;
        DefaultSpacingSmall = 4.0F;
        DefaultMinHeight = 44.0F;
        DefaultSurfaceRole = zo.Surface;
        DefaultIconSize = 80.0F;
        NullKeyMarker = new td0("NULL", (byte) 5);
        EmptyModifierArray = new mx1[0];
        DefaultPadding = new oi0((byte) 2);
        TestTagsKey = new xw1("TestTagsAsResourceId", false, new hw1((byte) 16));
        AccessibilityClassNameKey = new xw1("AccessibilityClassName", true, new hw1((byte) 8));
        CredentialRequestKey = new xw1("CredentialRequest", false, new hw1((byte) 17));
        FullCornerShape = rz1.CornerFull;
        SpacingTiny = 8.0F;
        SpacingMedium = 24.0F;
        EmptyPointerState = new f30();
        NoThreadElementsMarker = new td0("NO_THREAD_ELEMENTS", (byte) 5);
        CountElements = new hw1((byte) 23);
        FindElement = new hw1((byte) 24);
        UpdateElements = new hw1((byte) 25);
    }

    public static c31 withModifier(c31 modifier, vd1 first, wo second) {
        return modifier.c(new wd1(first, second));
    }

    // Places the items centered in the available space, in order or from the last one.
    public static void arrangeSpaced(int totalSize, int[] sizes, int[] outPositions, boolean reverseInput) {
        // Centers the whole run in totalSize. For example, totalSize 100 with sizes {20, 30}
        // consumes 50 and starts at 25, giving positions 25 and 55. outPositions must be at least
        // sizes.length long.
        int consumed = 0;
        for (int size : sizes) {
            consumed += size;
        }
        // If the sizes add up to more than totalSize, the start is negative and the run overflows
        // both edges equally. The float keeps the half unit: 101 - 50 gives 25.5, and Math.round
        // makes it 26.
        float current = (totalSize - consumed) / 2.0F;
        if (!reverseInput) {
            int length = sizes.length;
            int index = 0;
            while (index < length) {
                int size = sizes[index];
                // Each position is rounded from the running float, so rounding error does not add
                // up. With the 25.5 start and a first size of 20, the second item lands at
                // round(45.5) = 46.
                outPositions[index] = Math.round(current);
                current += (float) size;
                index++;
            }
        } else {
            // Reversed, the last item is placed first, at the left. With sizes {20, 30} in 100,
            // positions[1] = 25 and positions[0] = 55.
            for (int index = sizes.length - 1; -1 < index; index--) {
                int size = sizes[index];
                outPositions[index] = Math.round(current);
                current += (float) size;
            }
        }
    }

    public static final void clearSlot(ww context, Object oldState) {
        // The marker means no trace section was begun, so none is ended.
        if (oldState != NoThreadElementsMarker) {
            if (!(oldState instanceof kf2)) {
                // Single-element case: exactly one Trace.endSection. The getClass() call throws
                // NullPointerException if FindElement finds nothing.
                Object found = context.o(FindElement, null);
                found.getClass();
                nh2 element = (nh2) found;
                jk2 unit = (jk2) oldState;
                Trace.endSection();
                return;
            }
            kf2 states = (kf2) oldState;
            nh2[] elements = states.c;
            // Ends one trace section per element, from the last index down to 0. An empty c array
            // ends nothing. Trace.endSection has to run on the same thread that began the section.
            int index = elements.length - 1;
            if (index >= 0) {
                while (true) {
                    int next = index - 1;
                    elements[index].getClass();
                    jk2 unit = (jk2) states.b[index];
                    Trace.endSection();
                    if (next < 0) {
                        return;
                    }
                    index = next;
                }
            }
        }
    }

    public static final Object readIntSlot(ww context) {
        Integer initial = 0;
        Object count = context.o(CountElements, initial);
        // getClass() throws NullPointerException on a null result, so this never returns null.
        count.getClass();
        return count;
    }

    public static void throwClassCast(Object value, String targetType) {
        String message = k4.l(value == null ? "null" : value.getClass().getName(), " cannot be cast to ", targetType);
        ClassCastException exception = new ClassCastException(message);
        pn0.J(exception, UiHelpers.class.getName());
        throw exception;
    }

    public static final Object[] toArrayFrom(Collection collection) {
        int size = collection.size();
        Object[] empty = EmptyObjectArray;
        // Every empty result is the one shared zero-length EmptyObjectArray, never a new array.
        if (size == 0) {
            return empty;
        }
        Iterator iterator = collection.iterator();
        // A non-zero size() with an iterator that yields nothing still returns the shared empty
        // array.
        if (!iterator.hasNext()) {
            return empty;
        }
        Object[] result = new Object[size];
        int index = 0;
        while (true) {
            int next = index + 1;
            result[index] = iterator.next();
            if (next >= result.length) {
                if (!iterator.hasNext()) {
                    return result;
                }
                // The array grows by about half when the iterator yields more items than size()
                // reported. For example, next = 10 gives (10 * 3 + 1) >>> 1 = 15. The unsigned
                // shift keeps this right while 3 * next + 1 fits in 32 unsigned bits. Past that
                // the wrapped result is never larger than next, which is what the check below
                // catches.
                int newSize = next * 3 + 1 >>> 1;
                // The length is capped at 2147483645. Once next has already reached that cap there
                // is no room left to grow, so an OutOfMemoryError is thrown.
                if (newSize <= next) {
                    newSize = 2147483645;
                    if (next >= 2147483645) {
                        throw new OutOfMemoryError();
                    }
                }
                result = Arrays.copyOf(result, newSize);
            } else if (!iterator.hasNext()) {
                // If the iterator ran out before size() items, the result is trimmed to the count
                // actually read. For example, size() of 5 with 3 items yields an array of length
                // 3.
                return Arrays.copyOf(result, next);
            }
            index = next;
        }
    }

    public static final Object[] toTypedArrayInto(Collection collection, Object[] target) {
        int size = collection.size();
        int index = 0;
        // For an empty collection only target[0] is cleared, and the rest is untouched. A
        // zero-length target comes back as is.
        if (size == 0) {
            if (target.length > 0) {
                target[0] = null;
                return target;
            }
        } else {
            Iterator iterator = collection.iterator();
            if (iterator.hasNext()) {
                Object[] result;
                if (size <= target.length) {
                    result = target;
                } else {
                    // A larger array keeps the runtime component type of target, so a String[]
                    // target gives back a String[].
                    result = (Object[]) Array.newInstance(target.getClass().getComponentType(), size);
                }
                while (true) {
                    int next = index + 1;
                    result[index] = iterator.next();
                    if (next >= result.length) {
                        if (!iterator.hasNext()) {
                            return result;
                        }
                        int newSize = next * 3 + 1 >>> 1;
                        if (newSize <= next) {
                            newSize = 2147483645;
                            if (next >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                        }
                        // After growing, the result is a copy, so target is not returned and holds
                        // only the elements written before the copy.
                        result = Arrays.copyOf(result, newSize);
                    } else if (!iterator.hasNext()) {
                        // When the caller's array is reused and has room to spare, the slot just
                        // after the last element is set to null and later slots are left as they
                        // were. For example, 3 items into a length-5 target null index 3 and leave
                        // index 4. Here next < result.length, so the write is in bounds.
                        if (result == target) {
                            target[next] = null;
                            return target;
                        }
                        return Arrays.copyOf(result, next);
                    }
                    index = next;
                }
            }
            if (target.length > 0) {
                target[0] = null;
            }
        }
        return target;
    }

    public static final Object readOrDefault(ww context, Object state) {
        // A null state is first resolved by counting through CountElements, so callers may pass
        // null.
        if (state == null) {
            state = readIntSlot(context);
        }
        // This is an identity test, not equals. It matches a boxed 0 from autoboxing or
        // Integer.valueOf, which share one cached instance, as the initial value in readIntSlot
        // does. Any other Integer goes to the branch below.
        if (state == Integer.valueOf(0)) {
            return NoThreadElementsMarker;
        }
        if (state instanceof Integer) {
            // The three possible return values are the marker, whatever UpdateElements yields, or
            // Unit.INSTANCE. clearSlot branches on the marker, a kf2, or anything else cast to jk2.
            kf2 states = new kf2(((Number) state).intValue(), context);
            return context.o(UpdateElements, states);
        }
        nh2 element = (nh2) state;
        Trace.beginSection(null);
        return Unit.INSTANCE;
    }

    public static final c31 withPaddingModifier(c31 modifier, vo2 value) {
        return modifier.c(new tl0(value));
    }

    public static za createFloatState(float value) {
        return new za(Float.valueOf(value), on0.l1, Float.valueOf(0.01F), 8);
    }

    public static final void TemplateSelectionPrompt(ue0 onCancel, cg0 composer, int changed) {
        composer.b0(1575712421);
        int dirty = changed | (composer.h(onCancel) ? 4 : 2);
        // With onCancel reporting no change, the low two bits are 2 and the second argument is
        // false.
        if (composer.R(dirty & 1, (dirty & 3) != 2)) {
            ia0 fillMax = o12.c;
            u11 boxPolicy = aj.c(b3.k, false);
            int hash = Long.hashCode(composer.T);
            yg1 locals = composer.l();
            c31 boxModifier = e2.I(composer, fillMax);
            composer.d0();
            boolean inserting = composer.S;
            fp0 nodeFactory = ct0.V;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            ur setPolicy = b3.E;
            fx0.R(setPolicy, composer, boxPolicy);
            gr setLocals = b3.D;
            fx0.R(setLocals, composer, locals);
            ur setHash = b3.F;
            fx0.R(setHash, composer, Integer.valueOf(hash));
            fx0.K(composer);
            gr setModifier = b3.C;
            fx0.R(setModifier, composer, boxModifier);
            fh centerHorizontally = b3.t;
            kp columnPolicy = ip.a(AlignTop, centerHorizontally, composer, 48);
            int columnHash = Long.hashCode(composer.T);
            yg1 columnLocals = composer.l();
            z21 modifierRoot = z21.a;
            c31 columnModifier = e2.I(composer, modifierRoot);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            fx0.R(setPolicy, composer, columnPolicy);
            fx0.R(setLocals, composer, columnLocals);
            k4.t(columnHash, composer, setHash, composer);
            fx0.R(setModifier, composer, columnModifier);
            yd2.b("Select a template", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                    ((k11) composer.j(m11.a)).b.h, composer, 6, 0, 131070);
            fw0.e(composer, o12.d(modifierRoot, 8.0F));
            e2.i(onCancel, null, false, null, null, null, null, n11.E, composer, dirty & 0xe | 0x30000000, 510);
            composer.q(true);
            composer.q(true);
        } else {
            composer.U();
        }
        lm1 restart = composer.t();
        if (restart != null) {
            // The restart lambda captures the caller's changed, not the computed dirty.
            restart.d = new gt(onCancel, changed, (byte) 7);
        }
    }

    public static final void RemoteFileBrowser(n90 viewModel, r8 settings, ue0 onClose, ff0 onMessage,
                                               cg0 composer, int changed) {
        composer.b0(-1289803217);
        int dirty = changed | (composer.f(viewModel) ? 4 : 2) | (composer.f(settings) ? 32 : 16)
                | (composer.h(onClose) ? 256 : 128) | (composer.h(onMessage) ? 2048 : 1024);
        // Each of the four parameters adds its own flag: 4, 32, 256 or 2048 when composer reports
        // a change, otherwise 2, 16, 128 or 1024. 2 + 16 + 128 + 1024 = 1170, so the second
        // argument is false only when every parameter took the else flag and bit 0 of changed is
        // clear.
        if (composer.R(dirty & 1, (dirty & 0x493) != 1170)) {
            Object scopeSlot = composer.M();
            bs empty = cs.a;
            if (scopeSlot == empty) {
                scopeSlot = n11.A(composer);
                composer.j0(scopeSlot);
            }
            fx scope = (fx) scopeSlot;
            Object pathSlot = composer.M();
            if (pathSlot == empty) {
                pathSlot = iv0.F(null);
                composer.j0(pathSlot);
            }
            t51 currentPath = (t51) pathSlot;
            Object entriesSlot = composer.M();
            if (entriesSlot == empty) {
                entriesSlot = iv0.F(a70.b);
                composer.j0(entriesSlot);
            }
            t51 entries = (t51) entriesSlot;
            Object selectedSlot = composer.M();
            if (selectedSlot == empty) {
                selectedSlot = iv0.F(f70.b);
                composer.j0(selectedSlot);
            }
            t51 selectedNames = (t51) selectedSlot;
            Object loadingSlot = composer.M();
            if (loadingSlot == empty) {
                loadingSlot = iv0.F(Boolean.FALSE);
                composer.j0(loadingSlot);
            }
            t51 loading = (t51) loadingSlot;
            Object errorSlot = composer.M();
            if (errorSlot == empty) {
                errorSlot = iv0.F(null);
                composer.j0(errorSlot);
            }
            t51 errorMessage = (t51) errorSlot;
            Object progressSlot = composer.M();
            if (progressSlot == empty) {
                progressSlot = iv0.F(null);
                composer.j0(progressSlot);
            }
            t51 transferProgress = (t51) progressSlot;
            Object jobSlot = composer.M();
            if (jobSlot == empty) {
                jobSlot = iv0.F(null);
                composer.j0(jobSlot);
            }
            t51 runningJob = (t51) jobSlot;
            Object newFolderSlot = composer.M();
            if (newFolderSlot == empty) {
                newFolderSlot = iv0.F(Boolean.FALSE);
                composer.j0(newFolderSlot);
            }
            t51 showNewFolder = (t51) newFolderSlot;
            Object renameSlot = composer.M();
            if (renameSlot == empty) {
                renameSlot = iv0.F(null);
                composer.j0(renameSlot);
            }
            t51 renameTarget = (t51) renameSlot;
            Object deleteSlot = composer.M();
            if (deleteSlot == empty) {
                deleteSlot = iv0.F(Boolean.FALSE);
                composer.j0(deleteSlot);
            }
            t51 confirmDelete = (t51) deleteSlot;
            int viewModelBits = dirty & 0xe;
            // viewModelBits == 4 means viewModel reported a change. The load effect is rebuilt on
            // that or on a change of scope.
            boolean loadChanged = viewModelBits == 4 | composer.h(scope);
            Object loadEffect = composer.M();
            if (loadChanged || loadEffect == empty) {
                loadEffect = new x90(viewModel, scope, loading, errorMessage, entries, currentPath, selectedNames, null);
                composer.j0(loadEffect);
            }
            n11.f((jf0) loadEffect, composer, viewModel);
            ia0 fillMax = o12.c;
            fh start = b3.s;
            ee top = AlignTop;
            kp columnPolicy = ip.a(top, start, composer, 0);
            int hash = Long.hashCode(composer.T);
            yg1 locals = composer.l();
            c31 columnModifier = e2.I(composer, fillMax);
            composer.d0();
            boolean inserting = composer.S;
            fp0 nodeFactory = ct0.V;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            ur setPolicy = b3.E;
            fx0.R(setPolicy, composer, columnPolicy);
            gr setLocals = b3.D;
            fx0.R(setLocals, composer, locals);
            ur setHash = b3.F;
            fx0.R(setHash, composer, Integer.valueOf(hash));
            fx0.K(composer);
            gr setModifier = b3.C;
            fx0.R(setModifier, composer, columnModifier);
            ia0 fillWidth = o12.a;
            c31 headerModifier = n11.S(fillWidth, 4.0F, 0.0F, 4.0F, 0.0F, 10);
            gh centerVertically = b3.q;
            de rowArrangement = AlignCenter;
            lq1 headerPolicy = kq1.a(rowArrangement, centerVertically, composer, 48);
            int headerHash = Long.hashCode(composer.T);
            yg1 headerLocals = composer.l();
            c31 headerNodeModifier = e2.I(composer, headerModifier);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            fx0.R(setPolicy, composer, headerPolicy);
            fx0.R(setLocals, composer, headerLocals);
            k4.t(headerHash, composer, setHash, composer);
            fx0.R(setModifier, composer, headerNodeModifier);
            boolean upChanged = composer.h(scope) | viewModelBits == 4;
            Object upAction = composer.M();
            if (upChanged || upAction == empty) {
                upAction = new o90(currentPath, scope, viewModel, loading, errorMessage, entries, selectedNames,
                        (byte) 0);
                composer.j0(upAction);
            }
            // Up is disabled while the path is still null, and when pn0.r matches it against "/".
            n11.d((ue0) upAction, null,
                    (String) currentPath.getValue() != null && !pn0.r((String) currentPath.getValue(), "/"), null,
                    null, on0.m, composer, 1572864, 58);
            // The weight must stay greater than zero and is capped at Float.MAX_VALUE. A weight of
            // 1 passes both checks unchanged.
            if (!(1.0F > 0.0)) {
                wk0.a("invalid weight; must be greater than zero");
            }
            st0 weight = new st0(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
            kp titlePolicy = ip.a(top, start, composer, 0);
            int titleHash = Long.hashCode(composer.T);
            yg1 titleLocals = composer.l();
            c31 titleModifier = e2.I(composer, weight);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            fx0.R(setPolicy, composer, titlePolicy);
            fx0.R(setLocals, composer, titleLocals);
            k4.t(titleHash, composer, setHash, composer);
            fx0.R(setModifier, composer, titleModifier);
            r50 themeLocal = m11.a;
            yd2.b("Files on remote machine", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                    ((k11) composer.j(themeLocal)).b.h, composer, 6, 0, 131070);
            String pathValue = (String) currentPath.getValue();
            // An ellipsis stands in for the path until the first one is set.
            String pathText = pathValue == null ? "\u2026" : pathValue;
            yd2.b(pathText, null, 0L, 0L, null, null, 0L, 0L, 2, false, 1, 0, ((k11) composer.j(themeLocal)).b.l,
                    composer, 0, 24960, 110590);
            composer.q(true);
            boolean refreshChanged = composer.h(scope) | viewModelBits == 4;
            Object refreshAction = composer.M();
            if (refreshChanged || refreshAction == empty) {
                refreshAction = new o90(currentPath, scope, viewModel, loading, errorMessage, entries, selectedNames,
                        (byte) 1);
                composer.j0(refreshAction);
            }
            n11.d((ue0) refreshAction, null, false, null, null, on0.n, composer, 1572864, 62);
            n11.d(onClose, null, false, null, null, on0.o, composer, dirty >> 6 & 0xe | 0x180000, 62);
            composer.q(true);
            c31 toolbarModifier = n11.Q(w5.J(fillWidth, w5.G(composer), false), 8.0F, 0.0F, 2);
            lq1 toolbarPolicy = kq1.a(new ge(8.0F, new ce((byte) 0)), b3.p, composer, 6);
            int toolbarHash = Long.hashCode(composer.T);
            yg1 toolbarLocals = composer.l();
            c31 toolbarNodeModifier = e2.I(composer, toolbarModifier);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            fx0.R(setPolicy, composer, toolbarPolicy);
            fx0.R(setLocals, composer, toolbarLocals);
            k4.t(toolbarHash, composer, setHash, composer);
            fx0.R(setModifier, composer, toolbarNodeModifier);
            boolean scopeChanged = composer.h(scope);
            int messageBits = dirty & 0x1c00;
            int settingsBits = dirty & 0x70;
            boolean firstChanged = scopeChanged | messageBits == 2048 | viewModelBits == 4 | settingsBits == 32;
            Object firstAction = composer.M();
            if (firstChanged || firstAction == empty) {
                firstAction = new p90(scope, settings, currentPath, viewModel, transferProgress, onMessage, loading,
                        errorMessage, entries, selectedNames, runningJob, (byte) 0);
                composer.j0(firstAction);
            }
            // All three transfer actions are enabled only while runningJob holds nothing.
            // runFileOperation is what stores a job there.
            qn.b((ue0) firstAction, on0.p, null, (co0) runningJob.getValue() == null, null, null, null, null, null,
                    null, composer, 48);
            boolean secondChanged = composer.h(scope) | settingsBits == 32 | messageBits == 2048 | viewModelBits == 4;
            Object secondAction = composer.M();
            if (secondChanged || secondAction == empty) {
                secondAction = new p90(scope, settings, currentPath, viewModel, transferProgress, onMessage, loading,
                        errorMessage, entries, selectedNames, runningJob, (byte) 1);
                composer.j0(secondAction);
            }
            qn.b((ue0) secondAction, on0.q, null, (co0) runningJob.getValue() == null, null, null, null, null, null,
                    null, composer, 48);
            composer.a0(659596594);
            boolean thirdChanged = messageBits == 2048 | settingsBits == 32 | composer.h(scope) | viewModelBits == 4;
            Object thirdAction = composer.M();
            if (thirdChanged || thirdAction == empty) {
                thirdAction = new p90(settings, onMessage, currentPath, viewModel, transferProgress, scope, loading,
                        errorMessage, entries, selectedNames, runningJob);
                composer.j0(thirdAction);
            }
            qn.b((ue0) thirdAction, on0.r, null, (co0) runningJob.getValue() == null, null, null, null, null, null,
                    null, composer, 48);
            composer.q(false);
            boolean selectionActionChanged = composer.h(scope) | settingsBits == 32 | messageBits == 2048
                    | viewModelBits == 4;
            Object selectionAction = composer.M();
            if (selectionActionChanged || selectionAction == empty) {
                selectionAction = new p90(scope, entries, selectedNames, settings, viewModel, transferProgress,
                        onMessage, currentPath, loading, errorMessage, runningJob);
                composer.j0(selectionAction);
            }
            // Needs at least one selected name and no running job.
            qn.b((ue0) selectionAction, on0.s, null,
                    !((Collection) (Set) selectedNames.getValue()).isEmpty() && (co0) runningJob.getValue() == null,
                    null, null, null, null, null, null, composer, 48);
            Object newFolderAction = composer.M();
            if (newFolderAction == empty) {
                newFolderAction = new da(showNewFolder, (byte) 18);
                composer.j0(newFolderAction);
            }
            // A new folder needs a known current path.
            qn.b((ue0) newFolderAction, on0.t_2, null, (String) currentPath.getValue() != null, null, null, null,
                    null, null, null, composer, 54);
            Object renameAction = composer.M();
            if (renameAction == empty) {
                renameAction = new jf(entries, selectedNames, renameTarget, (byte) 11);
                composer.j0(renameAction);
            }
            // Rename is enabled only with exactly one selected name.
            qn.b((ue0) renameAction, on0.u, null, ((Set) selectedNames.getValue()).size() == 1, null, null, null,
                    null, null, null, composer, 54);
            Object deleteAction = composer.M();
            if (deleteAction == empty) {
                deleteAction = new da(confirmDelete, (byte) 19);
                composer.j0(deleteAction);
            }
            qn.b((ue0) deleteAction, on0.v, null,
                    !((Collection) (Set) selectedNames.getValue()).isEmpty() && (co0) runningJob.getValue() == null,
                    null, null, null, null, null, null, composer, 54);
            composer.q(true);
            // The progress row exists only while transferProgress is non-null.
            sh2 progress = (sh2) transferProgress.getValue();
            z21 modifierRoot = z21.a;
            if (progress == null) {
                composer.a0(916565432);
                composer.q(false);
            } else {
                composer.a0(916565433);
                c31 progressModifier = n11.P(fillWidth, 16.0F, 8.0F);
                kp progressPolicy = ip.a(top, start, composer, 0);
                int progressHash = Long.hashCode(composer.T);
                yg1 progressLocals = composer.l();
                c31 progressNodeModifier = e2.I(composer, progressModifier);
                composer.d0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.m0();
                }
                fx0.R(setPolicy, composer, progressPolicy);
                fx0.R(setLocals, composer, progressLocals);
                k4.t(progressHash, composer, setHash, composer);
                fx0.R(setModifier, composer, progressNodeModifier);
                lq1 progressRowPolicy = kq1.a(rowArrangement, centerVertically, composer, 48);
                int progressRowHash = Long.hashCode(composer.T);
                yg1 progressRowLocals = composer.l();
                c31 progressRowModifier = e2.I(composer, modifierRoot);
                composer.d0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.m0();
                }
                fx0.R(setPolicy, composer, progressRowPolicy);
                fx0.R(setLocals, composer, progressRowLocals);
                k4.t(progressRowHash, composer, setHash, composer);
                fx0.R(setModifier, composer, progressRowModifier);
                // The summary joins name, bytes and file counts. For example, b = 1536, c = 3072,
                // d = 1 and e = 2 give "a.txt · 1.5 KB of 3.0 KB · 1/2 files".
                String fileName = progress.a;
                String doneText = formatBytes(progress.b);
                String totalText = formatBytes(progress.c);
                int filesDone = progress.d;
                int fileCount = progress.e;
                String summary = k4.q(fileName, " \u00b7 ", doneText, " of ", totalText).append(" \u00b7 ")
                        .append(filesDone).append("/").append(fileCount).append(" files").toString();
                we2 smallStyle = ((k11) composer.j(themeLocal)).b.l;
                if (!(1.0F > 0.0)) {
                    wk0.a("invalid weight; must be greater than zero");
                }
                yd2.b(summary, new st0(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true), 0L, 0L, null, null,
                        0L, 0L, 2, false, 1, 0, smallStyle, composer, 0, 24960, 110588);
                Object cancelAction = composer.M();
                if (cancelAction == empty) {
                    cancelAction = new da(runningJob, (byte) 20);
                    composer.j0(cancelAction);
                }
                e2.j((ue0) cancelAction, null, false, null, null, null, on0.w, composer, 805306374, 510);
                composer.q(true);
                boolean progressChanged = composer.h(progress);
                Object progressFraction = composer.M();
                if (progressChanged || progressFraction == empty) {
                    progressFraction = new v7(progress, (byte) 16);
                    composer.j0(progressFraction);
                }
                sl1.b((ue0) progressFraction, fillWidth, 0L, 0L, 0, 0.0F, null, composer, 48);
                composer.q(true);
                composer.q(false);
            }
            gr2.c(null, 0.0F, 0L, composer, 0, 7);
            u11 contentPolicy = aj.c(b3.g, false);
            int contentHash = Long.hashCode(composer.T);
            yg1 contentLocals = composer.l();
            c31 contentModifier = e2.I(composer, fillMax);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            fx0.R(setPolicy, composer, contentPolicy);
            fx0.R(setLocals, composer, contentLocals);
            k4.t(contentHash, composer, setHash, composer);
            fx0.R(setModifier, composer, contentModifier);
            // The spinner shows only while loading with no entries, so a reload keeps the current
            // list on screen. Then, in order, a non-null error replaces the list even when entries
            // exist, an empty list shows its message, and otherwise the list is built.
            if ((Boolean) loading.getValue() && ((List) entries.getValue()).isEmpty()) {
                composer.a0(-269516722);
                sl1.a(dj.a(modifierRoot, b3.k), 0L, 0.0F, 0L, 0, 0.0F, composer, 0, 62);
                composer.q(false);
            } else if ((String) errorMessage.getValue() != null) {
                composer.a0(235009429);
                String error = (String) errorMessage.getValue();
                error.getClass();
                long errorColor = ((k11) composer.j(themeLocal)).a.w;
                yd2.b(error, n11.O(modifierRoot, 16.0F), errorColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, null,
                        composer, 48, 0, 262136);
                composer.q(false);
            } else if (((List) entries.getValue()).isEmpty()) {
                composer.a0(-269509644);
                yd2.b("This folder is empty.", n11.O(modifierRoot, 16.0F), 0L, 0L, null, null, 0L, 0L, 0, false, 0,
                        0, null, composer, 54, 0, 262140);
                composer.q(false);
            } else {
                composer.a0(-269505601);
                boolean listChanged = composer.h(scope) | viewModelBits == 4;
                Object listContent = composer.M();
                if (listChanged || listContent == empty) {
                    listContent = new t90(entries, scope, viewModel, selectedNames, loading, errorMessage, currentPath);
                    composer.j0(listContent);
                }
                x.h(fillMax, null, null, null, null, null, false, null, (ff0) listContent, composer, 6, 510);
                composer.q(false);
            }
            composer.q(true);
            composer.q(true);
            if ((Boolean) showNewFolder.getValue()) {
                composer.a0(-1742366272);
                Object dismissNewFolder = composer.M();
                if (dismissNewFolder == empty) {
                    dismissNewFolder = new da(showNewFolder, (byte) 22);
                    composer.j0(dismissNewFolder);
                }
                boolean createChanged = composer.h(scope) | viewModelBits == 4 | messageBits == 2048;
                Object createAction = composer.M();
                if (createChanged || createAction == empty) {
                    createAction = new u90(scope, showNewFolder, currentPath, viewModel, onMessage, loading,
                            errorMessage, entries, selectedNames);
                    composer.j0(createAction);
                }
                InputDialog("New folder", "", "Create", (ue0) dismissNewFolder, (ff0) createAction, composer, 3510);
                composer.s();
            } else {
                composer.a0(-1741917485);
                composer.s();
            }
            ao1 renameEntry = (ao1) renameTarget.getValue();
            if (renameEntry == null) {
                composer.a0(-1741887385);
                composer.s();
            } else {
                composer.a0(-1741887384);
                String entryName = renameEntry.a;
                Object dismissRename = composer.M();
                if (dismissRename == empty) {
                    dismissRename = new da(renameTarget, (byte) 23);
                    composer.j0(dismissRename);
                }
                boolean confirmRenameChanged = composer.h(scope) | viewModelBits == 4 | composer.h(renameEntry)
                        | messageBits == 2048;
                Object confirmRename = composer.M();
                if (confirmRenameChanged || confirmRename == empty) {
                    confirmRename = new v90(scope, renameTarget, viewModel, renameEntry, onMessage, currentPath,
                            loading, errorMessage, entries, selectedNames);
                    composer.j0(confirmRename);
                }
                InputDialog("Rename", entryName, "Rename", (ue0) dismissRename, (ff0) confirmRename, composer, 3462);
                composer.s();
            }
            if ((Boolean) confirmDelete.getValue()) {
                composer.a0(-1741492692);
                Iterable allEntries = (List) entries.getValue();
                ArrayList selectedEntries = new ArrayList<>();
                // Selection is matched on each entry's b. The rename dialog shows a, so the two
                // fields must stay distinct.
                for (Object entry : allEntries) {
                    ao1 item = (ao1) entry;
                    if (((Set) selectedNames.getValue()).contains(item.b)) {
                        selectedEntries.add(entry);
                    }
                }
                Object dismissDelete = composer.M();
                if (dismissDelete == empty) {
                    dismissDelete = new da(confirmDelete, (byte) 24);
                    composer.j0(dismissDelete);
                }
                v.a((ue0) dismissDelete,
                        t.v0(-345003291, new w90(scope, viewModel, onMessage, confirmDelete, currentPath, loading,
                                errorMessage, entries, selectedNames, transferProgress, runningJob, selectedEntries),
                                composer),
                        null, t.v0(-175129, new l6(confirmDelete, (byte) 7), composer),
                        t.v0(344653033, new cz(selectedEntries, (byte) 21), composer), on0.z, null, 0L, 0L, 0L, 0L,
                        null, composer, 1772598, 0, 16276);
                composer.s();
            } else {
                composer.a0(-1740809421);
                composer.s();
            }
        } else {
            composer.U();
        }
        lm1 restart = composer.t();
        if (restart != null) {
            restart.d = new bg(viewModel, settings, onClose, onMessage, changed, (byte) 2);
        }
    }

    public static final void launchFileOperation(fx scope, n90 viewModel, t51 loading, t51 errorMessage, t51 entries,
                                                 t51 currentPath, t51 selectedNames, String path) {
        x.S(scope, null, new x90(viewModel, path, loading, errorMessage, entries, currentPath, selectedNames, null), 3);
    }

    // Starts the operation and keeps its job in runningJob.
    public static final void runFileOperation(fx scope, ff0 onMessage, t51 currentPath, n90 viewModel, t51 loading,
                                              t51 errorMessage, t51 entries, t51 selectedNames, t51 transferProgress,
                                              t51 runningJob, String message, ff0 operation) {
        // The launched job is stored in runningJob, and while it is there the transfer and delete
        // actions stay disabled.
        runningJob.setValue(x.S(scope, null, new ba0(operation, onMessage, message, currentPath, scope, viewModel,
                loading, errorMessage, entries, selectedNames, transferProgress, runningJob, null), 3));
    }

    public static final void pasteItemsFrom(t51 currentPath, n90 viewModel, t51 transferProgress, fx scope,
                                            ff0 onMessage, t51 loading, t51 errorMessage, t51 entries,
                                            t51 selectedNames, t51 runningJob, List items) {
        String path = (String) currentPath.getValue();
        // Nothing starts while the path is unknown or there are no items. Otherwise the message
        // counts the items, for example "Pasted 3 item(s) to /home.".
        if (path == null || items.isEmpty()) {
            return;
        }
        runFileOperation(scope, onMessage, currentPath, viewModel, loading, errorMessage, entries, selectedNames,
                transferProgress, runningJob, "Pasted " + items.size() + " item(s) to " + path + ".",
                new aa0(viewModel, items, path, transferProgress, null, (byte) 2));
    }

    public static final void InputDialog(String title, String initialText, String confirmLabel, ue0 onDismiss,
                                         ff0 onConfirm, cg0 composer, int changed) {
        composer.b0(-2000575116);
        // Only initialText and onConfirm are compared here, and initialText only when the caller
        // left bits 0x30 clear. The bits for title, confirmLabel and onDismiss come only from
        // changed. 2 + 16 + 128 + 1024 + 8192 = 9362.
        int dirty = ((changed & 0x30) == 0 ? changed | (composer.f(initialText) ? 32 : 16) : changed)
                | (composer.h(onConfirm) ? 16384 : 8192);
        if (composer.R(dirty & 1, (dirty & 0x2493) != 9362)) {
            Object textSlot = composer.M();
            if (textSlot == cs.a) {
                // The text state is built from initialText only while the slot reads back as cs.a.
                // A later initialText does not replace text already held in the slot.
                textSlot = iv0.F(initialText);
                composer.j0(textSlot);
            }
            t51 text = (t51) textSlot;
            v.a(onDismiss, t.v0(-1616751684, new na2(onConfirm, text, confirmLabel, (byte) 7), composer), null,
                    t.v0(1730163646, new gt(onDismiss, (byte) 6), composer),
                    t.v0(782111680, new qq(title, (byte) 9), composer),
                    t.v0(308085697, new l6(text, (byte) 6), composer), null, 0L, 0L, 0L, 0L, null, composer, 1772598,
                    0, 16276);
        } else {
            composer.U();
        }
        lm1 restart = composer.t();
        if (restart != null) {
            restart.d = new r90(title, initialText, confirmLabel, onDismiss, onConfirm, changed);
        }
    }

    public static final void ClickableBox(String label, c31 modifier, ue0 onClick, ue0 valueProvider, long color,
                                          cg0 composer, int changed) {
        composer.b0(-2078815310);
        // modifier adds a fixed 0x30 instead of being compared.
        int dirty = changed | (composer.f(label) ? 4 : 2) | 0x30 | (composer.h(onClick) ? 256 : 128)
                | (composer.h(valueProvider) ? 2048 : 1024) | (composer.e(color) ? 16384 : 8192);
        c31 resolvedModifier;
        if (composer.R(dirty & 1, (dirty & 0x2493) != 9362)) {
            composer.W();
            c31 gestures = z21.a;
            // The modifier argument is used only when bit 0 of changed is set and composer.z() is
            // false. Otherwise z21.a takes its place.
            if ((changed & 1) != 0 && !composer.z()) {
                composer.U();
                resolvedModifier = modifier;
            } else {
                resolvedModifier = gestures;
            }
            composer.r();
            // A color of 16L skips the whole box: nothing is drawn and no click or semantics
            // handlers are attached.
            if (color != 16L) {
                composer.a0(-853219337);
                bs empty = cs.a;
                // With a null onClick the box is still drawn, but it gets no pointer handler and
                // no semantics.
                if (onClick != null) {
                    composer.a0(-853120974);
                    int clickBits = dirty & 0x380;
                    int clickChanged = clickBits == 256 ? 1 : 0;
                    Object pointerHandler = composer.M();
                    if (clickChanged != 0 || pointerHandler == empty) {
                        pointerHandler = new os1(onClick, (byte) 0);
                        composer.j0(pointerHandler);
                    }
                    c31 pointerModifier = r82.a(gestures, onClick, (PointerInputEventHandler) pointerHandler);
                    int semanticsChanged = ((dirty & 0xe) == 4 ? 1 : 0) | (clickBits == 256 ? 1 : 0);
                    Object semantics = composer.M();
                    if (semanticsChanged != 0 || semantics == empty) {
                        semantics = new c(label, onClick, (byte) 26);
                        composer.j0(semantics);
                    }
                    gestures = ow1.a(pointerModifier, true, (ff0) semantics);
                    composer.q(false);
                } else {
                    composer.a0(-852623672);
                    composer.q(false);
                }
                c31 boxModifier = resolvedModifier.c(o12.c).c(gestures);
                // The draw handler is rebuilt when the color flags show a change, or a fresh
                // compare of color reports one, or the valueProvider flag is 2048.
                int drawChanged = ((0xe000 & dirty ^ 0x6000) > 16384 && composer.e(color)
                        || (dirty & 0x6000) == 16384 ? 1 : 0) | ((dirty & 0x1c00) != 2048 ? 0 : 1);
                Object draw = composer.M();
                if (drawChanged != 0 || draw == empty) {
                    draw = new ms1(color, valueProvider);
                    composer.j0(draw);
                }
                i0.a(boxModifier, (ff0) draw, composer, 0);
                composer.q(false);
            } else {
                composer.a0(-852426512);
                composer.q(false);
            }
        } else {
            composer.U();
            resolvedModifier = modifier;
        }
        lm1 restart = composer.t();
        if (restart != null) {
            restart.d = new ns1(label, resolvedModifier, onClick, valueProvider, color, changed);
        }
    }

    public static final void ConnectionTypeIcon(z92 type, cg0 composer, int changed) {
        composer.b0(-1390701776);
        int dirty = (composer.d(type.ordinal()) ? 4 : 2) | changed;
        if (composer.R(dirty & 1, (dirty & 3) != 2)) {
            int ordinal = type.ordinal();
            long color;
            // Ordinals 0, 1 and 2 map to theme colors c, l and h and to the labels ALL, VNC and
            // SSH. Any other ordinal goes to ce.o() and returns early.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        composer.a0(-729575581);
                        composer.q(false);
                        ce.o();
                        return;
                    }
                    composer.a0(-729568798);
                    color = ((k11) composer.j(m11.a)).a.h;
                    composer.q(false);
                } else {
                    composer.a0(-729571167);
                    color = ((k11) composer.j(m11.a)).a.l;
                    composer.q(false);
                }
            } else {
                composer.a0(-729573504);
                color = ((k11) composer.j(m11.a)).a.c;
                composer.q(false);
            }
            int labelOrdinal = type.ordinal();
            String label;
            if (labelOrdinal != 0) {
                if (labelOrdinal != 1) {
                    if (labelOrdinal != 2) {
                        ce.o();
                        return;
                    }
                    label = "SSH";
                } else {
                    label = "VNC";
                }
            } else {
                label = "ALL";
            }
            fq1 shape = hq1.a(10.0F);
            k82.a(o12.h(z21.a, 48.0F, 40.0F), shape, color, 0L, 0.0F, 0.0F,
                    t.v0(976807691, new qq(label, (byte) 13), composer), composer, 12582918, 120);
        } else {
            composer.U();
        }
        lm1 restart = composer.t();
        if (restart != null) {
            restart.d = new aa2(type, changed);
        }
    }

    public static final void TemplateEditor(ze2 template, boolean isEdit, List existingGroups, ff0 onSave,
                                            ue0 onDelete, ff0 onTest, ue0 onBack, cg0 composer, int changed) {
        composer.b0(-273377959);
        int dirty = (composer.f(template) ? 4 : 2) | changed | (composer.f(existingGroups) ? 256 : 128)
                | (composer.h(onSave) ? 2048 : 1024);
        if ((changed & 0x6000) == 0) {
            dirty |= composer.h(onDelete) ? 16384 : 8192;
        }
        int dirtyAll = ((0x30000 & changed) == 0 ? dirty | (composer.h(onTest) ? 131072 : 65536) : dirty)
                | (composer.h(onBack) ? 1048576 : 524288);
        // Same flag rule: 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288 = 599186. isEdit adds no
        // flag of its own here, so its 16 comes only from changed. onDelete and onTest are
        // compared only when the caller left their bits in changed clear.
        if (composer.R(dirtyAll & 1, (0x92493 & dirtyAll) != 599186)) {
            // The draft, attempted and confirm-delete states are rebuilt only when template.a
            // changes. A new template object with the same a keeps the draft already being edited.
            String templateId = template.a;
            boolean draftKeyChanged = composer.f(templateId);
            Object draftSlot = composer.M();
            bs empty = cs.a;
            if (draftKeyChanged || draftSlot == empty) {
                draftSlot = iv0.F(template);
                composer.j0(draftSlot);
            }
            t51 draftState = (t51) draftSlot;
            boolean attemptedKeyChanged = composer.f(templateId);
            Object attemptedSlot = composer.M();
            if (attemptedKeyChanged || attemptedSlot == empty) {
                attemptedSlot = iv0.F(Boolean.FALSE);
                composer.j0(attemptedSlot);
            }
            t51 attempted = (t51) attemptedSlot;
            boolean confirmKeyChanged = composer.f(templateId);
            Object confirmSlot = composer.M();
            if (confirmKeyChanged || confirmSlot == empty) {
                confirmSlot = iv0.F(Boolean.FALSE);
                composer.j0(confirmSlot);
            }
            t51 confirmDelete = (t51) confirmSlot;
            // Blankness is read from the draft, not from the template argument, so it follows what
            // the user has typed.
            boolean nameBlank = t62.i0(((ze2) draftState.getValue()).b);
            ia0 fillMax = o12.c;
            fh start = b3.s;
            ee top = AlignTop;
            kp columnPolicy = ip.a(top, start, composer, 0);
            int hash = Long.hashCode(composer.T);
            yg1 locals = composer.l();
            c31 columnModifier = e2.I(composer, fillMax);
            composer.d0();
            boolean inserting = composer.S;
            fp0 nodeFactory = ct0.V;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            ur setPolicy = b3.E;
            fx0.R(setPolicy, composer, columnPolicy);
            gr setLocals = b3.D;
            fx0.R(setLocals, composer, locals);
            ur setHash = b3.F;
            fx0.R(setHash, composer, Integer.valueOf(hash));
            fx0.K(composer);
            gr setModifier = b3.C;
            fx0.R(setModifier, composer, columnModifier);
            gd.b(t.v0(913827979, new rq((byte) 4, isEdit), composer), null,
                    t.v0(-1160192823, new gt(onBack, (byte) 9), composer),
                    t.v0(1356767296, new fa2(onDelete, confirmDelete, attempted, nameBlank, onSave, draftState),
                            composer),
                    0.0F, null, null, null, composer, 3462, 498);
            ia0 fillWidth = o12.a;
            c31 formModifier = n11.S(gr2.B(w5.J(fillWidth, w5.G(composer), true), gr2.i1), 0.0F, 0.0F, 0.0F, 24.0F,
                    7);
            kp formPolicy = ip.a(top, start, composer, 0);
            int formHash = Long.hashCode(composer.T);
            yg1 formLocals = composer.l();
            c31 formNodeModifier = e2.I(composer, formModifier);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            fx0.R(setPolicy, composer, formPolicy);
            fx0.R(setLocals, composer, formLocals);
            k4.t(formHash, composer, setHash, composer);
            fx0.R(setModifier, composer, formNodeModifier);
            gr2.l("Template", null, composer, 6);
            String name = ((ze2) draftState.getValue()).b;
            // The "Required" error appears only after a save has been attempted, so an empty form
            // does not open with an error showing.
            boolean showNameError = (Boolean) attempted.getValue() && nameBlank;
            String nameError = ((Boolean) attempted.getValue()).booleanValue() && nameBlank ? "Required" : null;
            boolean nameDraftChanged = composer.f(draftState);
            Object onNameChange = composer.M();
            if (nameDraftChanged || onNameChange == empty) {
                onNameChange = new ut(draftState, (byte) 16);
                composer.j0(onNameChange);
            }
            gr2.b("Name in the picklist", name, (ff0) onNameChange, null, "Restart print spooler", nameError,
                    showNameError, 0, false, 0, composer, 24582, 904);
            String group = ((ze2) draftState.getValue()).c;
            boolean groupDraftChanged = composer.f(draftState);
            Object onGroupChange = composer.M();
            if (groupDraftChanged || onGroupChange == empty) {
                onGroupChange = new ut(draftState, (byte) 17);
                composer.j0(onGroupChange);
            }
            gr2.b("Group (optional)", group, (ff0) onGroupChange, null, "PowerShell, Linux, Office\u2026", null,
                    false, 0, false, 0, composer, 24582, 1000);
            if (!existingGroups.isEmpty()) {
                composer.a0(699547131);
                sd1 chipPadding = n11.n(16.0F, 2);
                ge chipSpacing = new ge(8.0F, new ce((byte) 0));
                boolean chipsChanged = (dirtyAll & 0x380) == 256 | composer.f(draftState);
                Object chipContent = composer.M();
                if (chipsChanged || chipContent == empty) {
                    chipContent = new aw1(existingGroups, draftState, (byte) 8);
                    composer.j0(chipContent);
                }
                x.i(null, null, chipPadding, chipSpacing, null, null, false, null, (ff0) chipContent, composer, 24960,
                        491);
                composer.q(false);
            } else {
                composer.a0(699948829);
                composer.q(false);
            }
            gr2.l("Show in", null, composer, 6);
            aw0.m(n11.P(fillWidth, 16.0F, 4.0F), 0.0F, t.v0(163283226, new tt(draftState, (byte) 10), composer),
                    composer, 390);
            boolean pressEnter = ((ze2) draftState.getValue()).f;
            boolean enterDraftChanged = composer.f(draftState);
            Object onEnterChange = composer.M();
            if (enterDraftChanged || onEnterChange == empty) {
                onEnterChange = new ut(draftState, (byte) 18);
                composer.j0(onEnterChange);
            }
            gr2.o("Press Enter after inserting", pressEnter, (ff0) onEnterChange,
                    "Runs the command right away. Leave off to check or edit the text before running it.", false,
                    composer, 3078, 16);
            gr2.l("Text", null, composer, 6);
            String body = ((ze2) draftState.getValue()).d;
            we2 bodyStyle = we2.a((we2) composer.j(yd2.a), 0L, 0L, null, c92.c, 0L, 0L, null, 16777183);
            ur0 keyboardOptions = new ur0(0, 0, 124);
            c31 bodyModifier = n11.P(o12.e(fillWidth, 220.0F, Float.NaN), 16.0F, 4.0F);
            boolean bodyDraftChanged = composer.f(draftState);
            Object onBodyChange = composer.M();
            if (bodyDraftChanged || onBodyChange == empty) {
                onBodyChange = new ut(draftState, (byte) 19);
                composer.j0(onBodyChange);
            }
            fw0.c(body, (ff0) onBodyChange, bodyModifier, false, bodyStyle, n11.I, n11.J, null, null,
                    t.v0(1488038124, new l6(draftState, (byte) 16), composer), false, null, keyboardOptions, null,
                    false, 0, 10, null, null, composer, 14156160, 817889664, 7696152);
            gr2.d("SSH: the text is pasted as one block, so multi-line PowerShell scripts arrive intact. VNC: the text is typed as keystrokes (each line break is Enter).",
                    composer, 0);
            z21 modifierRoot = z21.a;
            fw0.e(composer, o12.d(modifierRoot, 16.0F));
            boolean saveChanged = composer.f(attempted) | composer.g(nameBlank) | (dirtyAll & 0x1c00) == 2048
                    | composer.f(draftState);
            Object saveAction = composer.M();
            if (saveChanged || saveAction == empty) {
                saveAction = new ha2(nameBlank, onSave, attempted, draftState, (byte) 1);
                composer.j0(saveAction);
            }
            e2.c((ue0) (uf0) saveAction, n11.Q(fillWidth, 16.0F, 0.0F, 2), false, null, null, null, null, null,
                    t.v0(345922357, new jt((byte) 2, isEdit), composer), composer, 805306416, 508);
            // With a null onTest the test button and its spacer are left out entirely.
            if (onTest != null) {
                composer.a0(702192361);
                fw0.e(composer, o12.d(modifierRoot, 8.0F));
                boolean testCallbackChanged = (0x70000 & dirtyAll) == 131072;
                boolean testChanged = composer.f(draftState) | testCallbackChanged;
                Object testAction = composer.M();
                if (testChanged || testAction == empty) {
                    testAction = new s90(onTest, draftState, (byte) 1);
                    composer.j0(testAction);
                }
                e2.i((ue0) testAction, n11.Q(fillWidth, 16.0F, 0.0F, 2), false, null, null, null, null, n11.K,
                        composer, 805306416, 508);
                composer.q(false);
            } else {
                composer.a0(702426845);
                composer.q(false);
            }
            composer.q(true);
            composer.q(true);
            // The delete dialog needs both the confirm flag and a non-null onDelete.
            if ((Boolean) confirmDelete.getValue() && onDelete != null) {
                composer.a0(-939916661);
                boolean confirmChanged = composer.f(confirmDelete);
                Object dismissAction = composer.M();
                if (confirmChanged || dismissAction == empty) {
                    dismissAction = new ky1(confirmDelete, (byte) 11);
                    composer.j0(dismissAction);
                }
                v.a((ue0) dismissAction, t.v0(-2018601108, new da2((byte) 1, onDelete, confirmDelete), composer),
                        null, t.v0(773267882, new l6(confirmDelete, (byte) 14), composer), n11.N,
                        t.v0(-1481379577, new l6(draftState, (byte) 15), composer), null, 0L, 0L, 0L, 0L, null,
                        composer, 1772592, 0, 16276);
                composer.q(false);
            } else {
                composer.a0(-939488055);
                composer.q(false);
            }
        } else {
            composer.U();
        }
        lm1 restart = composer.t();
        if (restart != null) {
            restart.d = new qm(template, isEdit, existingGroups, onSave, onDelete, onTest, onBack, changed);
        }
    }

    // Marks the save as attempted and saves the trimmed template unless the name is blank.
    public static final void setTrueAndCheck(boolean nameBlank, ff0 onSave, t51 attempted, t51 draftState) {
        attempted.setValue(Boolean.TRUE);
        // attempted is set before this check so that a blocked save still shows the name error.
        // nameBlank comes from the caller's last composition and is tested on the untrimmed name.
        if (nameBlank) {
            return;
        }
        onSave.i(ze2.a((ze2) draftState.getValue(), null, t62.r0(((ze2) draftState.getValue()).b).toString(),
                t62.r0(((ze2) draftState.getValue()).c).toString(), null, null, false, 0L, 121));
    }

    public static final void TemplateListScreen(List templates, String text, x22 host, ff0 onPick,
                                                ue0 onSaveClick, ue0 onDeleteClick, cg0 composer, int changed) {
        composer.b0(-750521179);
        int dirty = changed | (composer.f(templates) ? 4 : 2) | (composer.f(text) ? 32 : 16)
                | (composer.f(host) ? 256 : 128) | (composer.h(onPick) ? 2048 : 1024)
                | (composer.h(onSaveClick) ? 16384 : 8192) | (composer.h(onDeleteClick) ? 131072 : 65536);
        // Same flag rule for six parameters: 2 + 16 + 128 + 1024 + 8192 + 65536 = 74898.
        if (composer.R(dirty & 1, (0x12493 & dirty) != 74898)) {
            Object querySlot = composer.M();
            bs empty = cs.a;
            if (querySlot == empty) {
                querySlot = iv0.F("");
                composer.j0(querySlot);
            }
            t51 query = (t51) querySlot;
            Object typeSlot = composer.M();
            if (typeSlot == empty) {
                typeSlot = iv0.F(null);
                composer.j0(typeSlot);
            }
            t51 typeFilter = (t51) typeSlot;
            Object flagSlot = composer.M();
            if (flagSlot == empty) {
                flagSlot = iv0.F(Boolean.FALSE);
                composer.j0(flagSlot);
            }
            t51 dialogFlag = (t51) flagSlot;
            ArrayList byType = new ArrayList<>();
            Iterator iterator = templates.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                ze2 template = (ze2) item;
                // A null filter keeps every template. Otherwise a template is kept when its type
                // equals the filter, and templates of type z92.ALL are always kept.
                if ((z92) typeFilter.getValue() != null && template.e != (z92) typeFilter.getValue()
                        && template.e != z92.ALL) {
                    continue;
                }
                byType.add(item);
            }
            ArrayList matches = new ArrayList<>();
            int size = byType.size();
            int index = 0;
            nextTemplate:
            while (index < size) {
                Object item = byType.get(index);
                index++;
                ze2 template = (ze2) item;
                // A blank query keeps every template. Otherwise the trimmed query is tried against
                // name, group and text, and the template is kept on the first field for which
                // t62.d0 with true holds.
                if (!t62.i0((String) query.getValue())) {
                    List fields = e2.G(new String[]{template.b, template.c, template.d});
                    if (fields.isEmpty()) {
                        continue;
                    }
                    Iterator fieldIterator = fields.iterator();
                    String field;
                    String needle;
                    do {
                        if (!fieldIterator.hasNext()) {
                            continue nextTemplate;
                        }
                        field = (String) fieldIterator.next();
                        needle = t62.r0((String) query.getValue()).toString();
                    } while (!t62.d0(field, needle, true));
                }
                matches.add(item);
            }
            aw0.i(null, t.v0(-672250007, new da2((byte) 0, onDeleteClick, dialogFlag), composer), null,
                    t.v0(-286387605, new fu(host, (byte) 4), composer),
                    t.v0(-93456404, new gt(onSaveClick, (byte) 8), composer), 0, 0L, 0L, null,
                    t.v0(-888747852, new zx1(onSaveClick, onPick, query, typeFilter, text, matches, templates),
                            composer),
                    composer, 805334064, 485);
        } else {
            composer.U();
        }
        lm1 restart = composer.t();
        if (restart != null) {
            restart.d = new ea2(templates, text, host, onPick, onSaveClick, onDeleteClick, changed);
        }
    }

    public static final void ConnectionsScreen(id screenState, x22 host, cg0 composer, int changed) {
        composer.b0(-424397527);
        int dirty = (composer.h(screenState) ? 4 : 2) | changed;
        // 16 + 2 = 18. host gets no flag of its own here, so its bits come only from changed.
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            b00 panelState = zf2.a(composer);
            Object scopeSlot = composer.M();
            if (scopeSlot == cs.a) {
                scopeSlot = n11.A(composer);
                composer.j0(scopeSlot);
            }
            fx scope = (fx) scopeSlot;
            t51 collected = mu0.m(screenState.d.e, composer);
            zx.a(panelState.d(), panelState.e(),
                    t.v0(-1772033565, new ba2(panelState, host, scope, screenState, collected, (byte) 0), composer),
                    t.v0(-1590300316, new ba2(panelState, scope, screenState, host, collected, (byte) 1), composer),
                    null, composer, 3456);
        } else {
            composer.U();
        }
        lm1 restart = composer.t();
        if (restart != null) {
            restart.d = new zt(screenState, host, changed, (byte) 2);
        }
    }

    public static final void launchPanel(fx scope, b00 panelState, String text) {
        x.S(scope, null, new tu(panelState, text, null, (byte) 1), 3);
    }

    public static Map asMutableMap(Object value) {
        // A pq0 that is not also an sq0 is rejected with a ClassCastException naming
        // kotlin.collections.MutableMap. The throw null after it is never reached.
        if (value instanceof pq0 && !(value instanceof sq0)) {
            throwClassCast(value, "kotlin.collections.MutableMap");
            throw null;
        }
        try {
            // A null value casts and is returned as null.
            return (Map) value;
        } catch (ClassCastException exception) {
            pn0.J(exception, UiHelpers.class.getName());
            throw exception;
        }
    }

    public static void checkFunctionArity(int arity, Object value) {
        // A null value passes. Only a non-null value with a different arity throws.
        if (value != null && !hasFunctionArity(arity, value)) {
            throwClassCast(value, "kotlin.jvm.functions.Function" + arity);
            throw null;
        }
    }

    public static final Set asMutableSet(mx1 descriptor) {
        // An sk hands back its own g() set. Anything else gets a new HashSet of e(0) to e(d() -
        // 1), in which duplicate elements collapse.
        if (descriptor instanceof sk) {
            return ((sk) descriptor).g();
        }
        HashSet set = new HashSet<>(descriptor.d());
        int count = descriptor.d();
        for (int index = 0; index < count; index++) {
            set.add(descriptor.e(index));
        }
        return set;
    }

    public static final boolean isPrimitiveLike(Object value) {
        if (!(value instanceof b42)) {
            // This check must come before the loop, because Serializable.class is in
            // ParcelableTypes and would otherwise accept an rf0 that is Serializable.
            if (value instanceof rf0 && value instanceof Serializable) {
                return false;
            }
            // The bound 7 equals ParcelableTypes.length. Adding or removing a class there means
            // changing this bound too.
            for (int index = 0; index < 7; index++) {
                if (ParcelableTypes[index].isInstance(value)) {
                    return true;
                }
            }
            return false;
        }
        b42 holder = (b42) value;
        // Only b42 holders whose d() is one of these three values can pass. Any other holder is
        // rejected whatever it holds.
        if (holder.d() != b3.h0 && holder.d() != z81.H && holder.d() != z81.z) {
            return false;
        }
        Object inner = holder.getValue();
        if (inner != null) {
            return isPrimitiveLike(inner);
        }
        // A holder with a null value counts as accepted. A non-null value is checked recursively
        // by the same rules.
        return true;
    }

    public static final mx1[] toNonEmptyArray(List list) {
        // A null or empty list gives the shared zero-length EmptyModifierArray.
        if (list == null || list.isEmpty()) {
            list = null;
        }
        if (list != null) {
            mx1[] array = (mx1[]) list.toArray(new mx1[0]);
            if (array != null) {
                return array;
            }
        }
        return EmptyModifierArray;
    }

    public static final c31 withPointerPadding(c31 modifier, vo2 value) {
        return modifier.c(new hk2(value));
    }

    public static final c31 withIndentModifier(c31 modifier, gd0 value) {
        return modifier.c(new hd0(value));
    }

    public static final String formatBytes(long bytes) {
        // Values below 1024 print as whole bytes, for example "1023 B". Negative input also takes
        // this branch.
        if (bytes < 1024L) {
            return bytes + " B";
        }
        List units = e2.G(new String[]{"KB", "MB", "GB", "TB"});
        double value = bytes / 1024.0;
        int unit = 0;
        // The loop stops at TB, so larger values stay in TB. For example, 2^50 bytes gives "1024.0
        // TB".
        for (; value >= 1024.0 && unit < units.size() - 1; value /= 1024.0, unit++) {
        }
        // This truncates to one decimal instead of rounding. 1536 gives "1.5 KB", 1587 (about 1.55
        // KB) also gives "1.5 KB", and 1024 gives "1.0 KB".
        return (long) (value * 10.0) / 10.0 + " " + units.get(unit);
    }

    public static final ArrayList groupByTemplate(ArrayList templates) {
        // LinkedHashMap keeps groups in first-seen order, but the final order of groups and of
        // members is set by the od0 comparators below.
        LinkedHashMap groups = new LinkedHashMap<>();
        int size = templates.size();
        int index = 0;
        while (index < size) {
            Object template = templates.get(index);
            index++;
            String group = t62.r0(((ze2) template).c).toString();
            // Group names are trimmed first, so " Linux " and "Linux" share a group. Blank names
            // fall into "Other templates".
            if (t62.i0(group)) {
                group = "Other templates";
            }
            Object members = groups.get(group);
            if (members == null) {
                members = new ArrayList<>();
                groups.put(group, members);
            }
            ((List) members).add(template);
        }
        Iterable sortedGroups = mo.q0((Iterable) groups.entrySet(), new od0((byte) 13));
        ArrayList result = new ArrayList<>(no.Z(sortedGroups, 10));
        for (Map.Entry entry : (Iterable<Map.Entry>) sortedGroups) {
            String key = (String) entry.getKey();
            List sortedMembers = mo.q0((List) entry.getValue(), new od0((byte) 14));
            result.add(new yd1(key, sortedMembers));
        }
        return result;
    }

    // Whether value is a function object taking the given number of arguments.
    public static boolean hasFunctionArity(int arity, Object value) {
        // Only rf0 values can match. A tf0 reports its own arity through c(), and a value of none
        // of the listed types yields -1, which never equals a non-negative arity.
        return value instanceof rf0 && (value instanceof tf0 ? ((tf0) value).c()
                : value instanceof ue0 ? 0
                : value instanceof ff0 ? 1
                : value instanceof jf0 ? 2
                : value instanceof kf0 ? 3
                : value instanceof lf0 ? 4
                : value instanceof mf0 ? 5
                : value instanceof nf0 ? 6
                : value instanceof of0 ? 7
                : value instanceof pf0 ? 8
                : value instanceof qf0 ? 9
                : value instanceof ve0 ? 10
                : value instanceof we0 ? 11
                : value instanceof ye0 ? 13
                : value instanceof ze0 ? 14
                : value instanceof af0 ? 15
                : value instanceof bf0 ? 16
                : value instanceof cf0 ? 17
                : value instanceof df0 ? 18
                : value instanceof ef0 ? 19
                : value instanceof gf0 ? 20
                : value instanceof hf0 ? 21 : -1)
                == arity;
    }

    public static final int sumPadding(kv0 insets, boolean vertical) {
        int first;
        int second;
        if (vertical) {
            first = insets.o;
            second = insets.q;
        } else {
            first = insets.n;
            second = insets.p;
        }
        return first + second;
    }

    public static final c31 withFocusModifier(c31 modifier, ff0 value) {
        return modifier.c(new bv(value));
    }
}
