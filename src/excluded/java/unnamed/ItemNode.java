package unnamed;

public final class ItemNode extends ItemNodeBase {
    /**
     * Shared instance; the three values go unchanged to ItemNodeBase.
     */
    public static final ItemNode instance = new ItemNode(0, 2, 1);

    /**
     * Only the frame is read; slot 0 must hold a Handler or the cast throws.
     */
    @Override
    public final void execute(Frame result, Renderer item, Registry builder,
                        Bus location, ItemsProvider lifecycle) {
        // applies the handler in slot 0 to the value in slot 1
        ((Handler) result.getSlot(0)).apply(result.getSlot(1));
    }

    public ItemNode(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
