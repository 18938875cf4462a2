// Library copies kept out of the build: parts of HandlerBlocks (src/main/java/unnamed/HandlerBlocks.java) cut unchanged:
// the kind-2 constructor, kind 1 (Material 3 segmented button placement with z-index) and the default branch (its
// semantics), which no caller builds.
    /**
     * This constructor always builds kind 2, the default branch.
     */
    public HandlerBlocks(boolean isCompleted, String label, u22 onSessionReady) {
        this.kind = (byte) 2;
        this.flag = isCompleted;
        this.value = label;
        this.extra = onSessionReady;
    }

            case 1:
                v52 offsetState = (v52) value;
                rh1 placeable = (rh1) extra;
                ((qh1) obj).i(placeable, 0, 0, ((Number) offsetState.getValue()).floatValue() + (flag ? 5.0f : 0.0f));
                return unit;
            default:
                String label = (String) value;
                u22 onSessionReady = (u22) extra;
                yw1 semantics = (yw1) obj;
                // f is applied only when flag is true. The action and the label are always set.
                if (flag) {
                    ww1.f(semantics, 0);
                }
                uq1 action = new uq1(onSessionReady, (byte) 12);
                vq0[] properties = ww1.a;
                semantics.b(lw1.v, new w0(null, action));
                ww1.g(semantics, label);
                return unit;
