/*
 * Static helpers that classify serializer type references and pick theme text styles. elementKind
 * sorts a TypeRef into a polymorphic, list, map or plain object kind. For maps it calls
 * unwrapNullable on the key type before checking whether that key is allowed. resolveTypeStyle is
 * independent of the other two: it reads the current theme's typography through a composer and
 * selects one style by enum position.
 */
package unnamed;

public abstract class SerialKinds {
    /**
     * Built once when the class loads and shared by all callers. The methods below take their
     * config as an argument instead of reading this field.
     */
    public static final SerialConfig defaultConfig = new SerialConfig((byte) 17);

    /**
     * Recurses through argument 0 for as long as the type reports itself nullable. serialConfig is
     * only forwarded to the recursive call.
     */
    public static final TypeRef unwrapNullable(TypeRef typeRef, SerialConfig serialConfig) {
        // The result is discarded, so this call's only effect is to throw NullPointerException on
        // a null config before any other work.
        serialConfig.getClass();
        // An unresolved classifier ends the descent: the type is passed to e2.x and returned
        // unchanged, even if it is nullable.
        if (Equality.areEqual(typeRef.classifier(), ExtraKinds.unresolved)) {
            e2.x(typeRef);
            return typeRef;
        }
        // Example: Nullable<Nullable<X>> recurses twice and returns X, while a non-nullable X is
        // returned at once.
        return typeRef.isNullable() ? unwrapNullable(typeRef.argument(0), serialConfig) : typeRef;
    }

    /**
     * The theme comes from ThemeLocals.localState on the composer, so the result follows whichever
     * theme that composer provides.
     */
    public static final TextStyle resolveTypeStyle(TypeStyle typeStyle, Composer composer) {
        Typography typography = ((ThemeState) composer.j(ThemeLocals.localState)).theme;
        // The mapping is by ordinal and is not alphabetical: 0 gives j, 3 gives a and 29 gives x.
        // Reordering the TypeStyle constants therefore silently changes which style each one
        // returns.
        switch (typeStyle.ordinal()) {
            case 0:
                return typography.j;
            case 1:
                return typography.k;
            case 2:
                return typography.l;
            case 3:
                return typography.a;
            case 4:
                return typography.b;
            case 5:
                return typography.c;
            case 6:
                return typography.d;
            case 7:
                return typography.e;
            case 8:
                return typography.f;
            case 9:
                return typography.m;
            case 10:
                return typography.n;
            case 11:
                return typography.o;
            case 12:
                return typography.g;
            case 13:
                return typography.h;
            case 14:
                return typography.i;
            case 15:
                return typography.y;
            case 16:
                return typography.z;
            case 17:
                return typography.A;
            case 18:
                return typography.p;
            case 19:
                return typography.q;
            case 20:
                return typography.r;
            case 21:
                return typography.s;
            case 22:
                return typography.t;
            case 23:
                return typography.u;
            case 24:
                return typography.B;
            case 25:
                return typography.C;
            case 26:
                return typography.D;
            case 27:
                return typography.v;
            case 28:
                return typography.w;
            case 29:
                return typography.x;
            // Only ordinals above 29 can get here. The null return runs only if Assertions.fail()
            // returns normally.
            default:
                Assertions.fail();
                return null;
        }
    }

    /**
     * The checks run in order, so a PolymorphicClass classifier yields POLY_OBJ before list or map
     * are compared. Anything that is not polymorphic, a list or a map is OBJ.
     */
    public static final ElementKind elementKind(SerialContext serialContext, TypeRef typeRef) {
        fx0 classifier = typeRef.classifier();
        if (classifier instanceof PolymorphicClass) {
            return ElementKind.POLY_OBJ;
        }
        if (Equality.areEqual(classifier, CollectionKinds.list)) {
            return ElementKind.LIST;
        }
        if (Equality.areEqual(classifier, CollectionKinds.map)) {
            // Only the key type, argument 0, is validated. Its nullable layers are removed first,
            // so a nullable key is judged by the type it wraps.
            TypeRef unwrapNullable = unwrapNullable(typeRef.argument(0), serialContext.config);
            fx0 keyClassifier = unwrapNullable.classifier();
            // A key passes if its classifier is a MapClassifier or equals ExtraKinds.mapKey. Any
            // other key throws the exception built by SupportUtils.invalidMapKey, so MAP is never
            // returned for it.
            if (!(keyClassifier instanceof MapClassifier) && !Equality.areEqual(keyClassifier, ExtraKinds.mapKey)) {
                throw SupportUtils.invalidMapKey(unwrapNullable);
            }
            return ElementKind.MAP;
        }
        return ElementKind.OBJ;
    }
}
