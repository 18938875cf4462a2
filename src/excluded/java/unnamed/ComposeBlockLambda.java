// Library copies kept out of the build: cases 2 to 6 of ComposeBlockLambda.invoke (src/main/java/unnamed/ComposeBlockLambda.java),
// Compose layout internals (10 dp inset measure lambdas, a host-attached remembered-content box) that no caller builds.
// Cut unchanged from the switch; they fall to the default branch in the build.
            case 2:{
                LayoutMeasureScope receiver = (LayoutMeasureScope)obj;
                MeasurableChild measurable = (MeasurableChild)obj2;
                ConstraintsBox constraints = (ConstraintsBox)obj3;
                // The inset is 10 dp rounded to whole pixels. For example, at density 2 it is 20
                // px, giving doubleInset 40.
                int inset = receiver.roundToPx(10.0f);
                long packed = constraints.packed;
                int doubleInset = inset * 2;
                // The child is measured against constraints shifted by doubleInset in the
                // horizontal slot of ConstraintsOps.offset. The reported width is then the child's
                // width minus doubleInset: a 300 px child with doubleInset 40 yields a 260 px wide
                // layout of the same height.
                PlacedChild placed = measurable.measure(ConstraintsOps.offset(doubleInset, packed, 0));
                int height = placed.height;
                // PaddedPlacement receives the measured child, the inset and variant byte 0. Block
                // 3 passes 1 for its vertical case.
                return receiver.layout(placed.width - doubleInset, height, emptyLines, new PaddedPlacement(placed, inset, (byte) 0));
            }
            case 3:{
                LayoutMeasureScope receiver = (LayoutMeasureScope)obj;
                MeasurableChild measurable = (MeasurableChild)obj2;
                ConstraintsBox constraints = (ConstraintsBox)obj3;
                int inset = receiver.roundToPx(10.0f);
                long packed = constraints.packed;
                int doubleInset = inset * 2;
                // Vertical counterpart of block 2: the offset goes into the last argument and the
                // width passes through unchanged.
                PlacedChild placed = measurable.measure(ConstraintsOps.offset(0, packed, doubleInset));
                // For example, a 120 px tall child with doubleInset 40 reports a height of 80.
                int height = placed.height - doubleInset;
                return receiver.layout(placed.width, height, emptyLines, new PaddedPlacement(placed, inset, (byte) 1));
            }
            case 4:{
                LayoutMeasureScope receiver = (LayoutMeasureScope)obj;
                // Measures the child with the incoming constraints unchanged and reports exactly
                // its size. LayoutRulesLambda variant 21 supplies rules next to the placement
                // lambda.
                PlacedChild placed = ((MeasurableChild)obj2).measure(((ConstraintsBox)obj3).packed);
                int width = placed.width;
                int height = placed.height;
                LayoutRulesLambda rules = new LayoutRulesLambda((byte) 21);
                PlaceLambda place = new PlaceLambda(placed, (byte) 2);
                return receiver.layoutWithRules(width, height, EmptyAlignmentMap.INSTANCE, rules, place);
            }
            case 5:{
                Composer scope = (Composer)obj2;
                // This block ignores the flag word and never skips, so it recomposes its whole
                // body each time it runs.
                HostEffects.attachPrimary(scope);
                // The content slot is remembered across recompositions. The first pass finds the
                // sentinel, creates a mutable state holding null and stores it; later passes get
                // that same state back.
                Object remembered = scope.rememberedValue();
                if (remembered == empty){
                    remembered = StateFactory.mutableOf(null);
                    scope.updateRememberedValue(remembered);
                }
                ValueState contentState = (MutableValueState)remembered;
                LayoutMeasurePolicy measurePolicy = BoxLayout.measurePolicy(UiNodeProps.overlayAlignment, false);
                int keyHash = Long.hashCode(scope.compositeKeyHash);
                LocalValueMap localMap = scope.currentLocalMap();
                UiModifier materialized = ArrowIcons.materialize(scope, modifier);
                scope.startReusableNode();
                if (scope.inserting){
                    scope.createNode(nodeFactory);
                } else{
                    scope.useNode();
                }
                ClearIcons.set(UiNodeProps.SET_MEASURE_POLICY, scope, measurePolicy);
                ClearIcons.set(UiNodeProps.SET_LOCAL_MAP, scope, localMap);
                ClearIcons.set(UiNodeProps.SET_KEY_HASH, scope, Integer.valueOf(keyHash));
                ClearIcons.applyKeyHash(scope);
                ClearIcons.set(UiNodeProps.SET_MODIFIER, scope, materialized);
                // Whatever composable lambda is stored in the state decides the box's content, and
                // null leaves the box empty.
                Function2 content = (Function2)contentState.getValue();
                // The null and non-null paths open replace groups with different keys, so the
                // composer keeps "no content" and "content" apart. end(false) closes that group
                // and end(true) closes the node.
                if (content == null){
                    scope.startReplaceGroup(2094511935);
                } else{
                    scope.startReplaceGroup(1037396226);
                    content.invoke(scope, 0);
                }
                scope.end(false);
                scope.end(true);
                return unit;
            }
            case 6:{
                Composer scope = (Composer)obj2;
                // Same remembered-content box as block 5, but it calls attachSecondary first and
                // uses its own replace-group keys.
                HostEffects.attachSecondary(scope);
                Object remembered = scope.rememberedValue();
                if (remembered == empty){
                    remembered = StateFactory.mutableOf(null);
                    scope.updateRememberedValue(remembered);
                }
                ValueState contentState = (MutableValueState)remembered;
                LayoutMeasurePolicy measurePolicy = BoxLayout.measurePolicy(UiNodeProps.overlayAlignment, false);
                int keyHash = Long.hashCode(scope.compositeKeyHash);
                LocalValueMap localMap = scope.currentLocalMap();
                UiModifier materialized = ArrowIcons.materialize(scope, modifier);
                scope.startReusableNode();
                if (scope.inserting){
                    scope.createNode(nodeFactory);
                } else{
                    scope.useNode();
                }
                ClearIcons.set(UiNodeProps.SET_MEASURE_POLICY, scope, measurePolicy);
                ClearIcons.set(UiNodeProps.SET_LOCAL_MAP, scope, localMap);
                ClearIcons.set(UiNodeProps.SET_KEY_HASH, scope, Integer.valueOf(keyHash));
                ClearIcons.applyKeyHash(scope);
                ClearIcons.set(UiNodeProps.SET_MODIFIER, scope, materialized);
                Function2 content = (Function2)contentState.getValue();
                if (content == null){
                    scope.startReplaceGroup(-657207800);
                } else{
                    scope.startReplaceGroup(671536409);
                    content.invoke(scope, 0);
                }
                scope.end(false);
                scope.end(true);
                return unit;
            }
