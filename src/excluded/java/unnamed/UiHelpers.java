// Library copies (Compose geometry and arrangement constants, color white points, semantics keys, snapshot slot helpers, kotlin collection and function-arity checks, modifier element factories) from the merged class UiHelpers, kept out of the build: nothing in the build calls them.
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
    public static final de AlignStart = new de((byte) 2);
    public static final ee AlignBottom = new ee((byte) 0);
    public static final z81 DefaultTextStyle = new z81((byte) 26);
    public static final bm2 DefaultTextDirection = bm2.QUIET;
    public static final Object[] EmptyObjectArray = new Object[0];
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

    // Material 3 ModalBottomSheet's Scrim (dimmed background that dismisses on tap), a library copy nothing calls.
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


    // Composable singletons of the merged class: nothing references them and their bodies (pp, br, dr, fr, gr)
    // exist nowhere else.
    public static final zq FirstKeyTag;
    public static final zq SecondKeyTag;
    public static final zq ThirdKeyTag;
    public static final zq FourthKeyTag;
    public static final zq FifthKeyTag;
    public static final zq SixthKeyTag;
    public static final zq SeventhKeyTag;
    public static final zq EighthKeyTag;

    static {
        FirstKeyTag = new zq(-230224674, false, new pp((byte) 13));
        SecondKeyTag = new zq(-821489780, false, new br((byte) 10));
        ThirdKeyTag = new zq(-489887388, false, new dr((byte) 22));
        FourthKeyTag = new zq(1629163587, false, new dr((byte) 23));
        FifthKeyTag = new zq(-546752734, false, new dr((byte) 24));
        SixthKeyTag = new zq(1572298241, false, new dr((byte) 25));
        SeventhKeyTag = new zq(1863131183, false, new fr((byte) 17));
        EighthKeyTag = new zq(17047608, false, new gr((byte) 26));
    }

}
