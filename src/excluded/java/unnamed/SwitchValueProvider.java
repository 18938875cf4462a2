// Library copies kept out of the build: the kinds of SwitchValueProvider.invoke that build Compose, Material and
// kotlinx values (nothing in src/main/java calls them); the key tables (kinds 2 to 4) stay in src/main/java.
/*
 * Supplies a value on demand, chosen by a one-byte kind: invoke switches on kind and either builds
 * a new object (key tables, states, a UUID, a serial descriptor, a path measure), returns a shared
 * constant, throws for a missing composition local, or returns null. Nothing is cached, so every
 * invoke of a building kind makes a new result. The kind is fixed at construction and read only by
 * invoke, which may be called any number of times.
 */
package unnamed;

import kotlin.Unit;

import android.graphics.PathMeasure;

import java.util.UUID;

public final class SwitchValueProvider implements ScrollSettings {
    /**
     * Selects the invoke branch and never changes after construction; cases 0 to 28 are handled,
     * and any other value, including a negative byte, falls to default and yields null.
     */
    public final byte kind;

    /**
     * The owner argument is neither stored nor read; this constructor always selects kind 25, so
     * invoke builds the kotlin.Unit serial descriptor.
     */
    public SwitchValueProvider(UnitDescriptorSource owner) {
        this.kind = 25;
    }

    public SwitchValueProvider(byte b) {
        this.kind = b;
    }

    /**
     * Each call re-runs the chosen branch: kinds 5, 6, 16, 18, 23, 26 and 28 give a new object
     * every time, while kinds 0 and 1 return shared static values.
     */
    @Override // unnamed.ScrollSettings
    public final Object invoke() {
        // Only case 25 assigns and reads i.
        int i;
        switch (this.kind) {
            case 0:
                return DefaultValueHolder.VALUE;
            case 1:
                return FallbackValueHolder.VALUE;
            case 5:
                return new IndexState(3);
            case 6:
                return new PointState(0, 0);
            case 7:
                // Kinds 7 and 10 never return a value: invoking them always throws an
                // IllegalStateException naming the missing composition local.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 8:
                // Kind 8 returns null as its value, the same result as an unknown kind.
                return null;
            case 9:
                StyleToken primaryStyle = PrimaryStyles.DEFAULT;
                return CommonDefaults.STYLE;
            case 10:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 11:
                // Kinds 11 and 15 make the same call; kinds 12 and 13 differ from it only in the
                // argument.
                return dk1.v(Boolean.FALSE);
            case 12:
                return dk1.v(Boolean.TRUE);
            case 13:
                return dk1.v("");
            case 14:
                // Runs for its effect on LogLevel.ERROR and returns the unit value rather than a
                // result.
                LogLevel.ERROR.update(null, y70.b);
                return Unit.INSTANCE;
            case 15:
                return dk1.v(Boolean.FALSE);
            case 16:
                return new IndexState(2);
            case 17:
                return new ThemeValues(ColorPalette.of(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 65535), new TypographyValues(), new ShapeValues(), ThemeExtras.DEFAULT);
            case 18:
                // A fresh random UUID on every call, so repeated invocations do not reuse one
                // identifier.
                return UUID.randomUUID();
            case 19:
                float f = SizeTokens.VALUE;
                return SizeDefaults.INSTANCE;
            case 20:
                float f2 = SpacingTokens.VALUE;
                return SpacingDefaults.INSTANCE;
            case 21:
                TokenColor color = ColorTokens.DEFAULT;
                return ColorDefaults.INSTANCE;
            case 22:
                TokenColor color2 = ColorTokens.DEFAULT;
                return CommonDefaults.COLOR;
            case 23:
                return new VisibilityHolder(VisibilityMode.Visible);
            case 24:
                // The scope is passed to ArrowIcons.release before it is returned, so the caller
                // receives it after that call has run.
                ScopeHandle scope = ArrowIcons.newScope(ContextValues.EMPTY);
                ArrowIcons.release(scope, null);
                return scope;
            case 25:
                // With structureKind fixed to OBJECT, i is 1 only when that kind is CLASS;
                // otherwise the descriptor is built, provided o82.T("kotlin.Unit") is false.
                DescriptorKind structureKind = DescriptorKind.OBJECT;
                // The array is empty, so the list passed to BuiltDescriptor is empty.
                SchemaBuilder[] schemaBuilderArr = new SchemaBuilder[0];
                if (!o82.T("kotlin.Unit")) {
                    if (structureKind != DescriptorKind.CLASS) {
                        i = 0;
                    } else {
                        i = 1;
                    }
                    if (i == 0) {
                        DescriptorBuilder builder = new DescriptorBuilder("kotlin.Unit");
                        // The element count is read from the builder just made, so it is whatever
                        // DescriptorBuilder holds after its constructor.
                        return new BuiltDescriptor("kotlin.Unit", structureKind, builder.elementNames.size(), ArrayUtil.toList(schemaBuilderArr), builder);
                    }
                    // If Checks.fail returns instead of throwing, the caller gets null.
                    Checks.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    return null;
                }
                // Reached when o82.T("kotlin.Unit") is true; again null follows if Checks.fail
                // returns.
                Checks.fail("Blank serial names are prohibited");
                return null;
            case 26:
                return new ValueStore();
            case 27:
                StyleToken secondaryStyle = SecondaryStyles.DEFAULT;
                return SecondaryStyleDefaults.INSTANCE;
            case 28:
                // A new PathMeasure is wrapped on every call, so two results never share one
                // measuring object.
                return new PathMeasureWrapper(new PathMeasure());
            default:
                return null;
        }
    }
}
