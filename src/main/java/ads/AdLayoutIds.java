package ads;

public final class AdLayoutIds {
    /**
     * Fixed integer layout identifier held as a compile-time constant.
     */
    public static final int layoutId = 2131558428;
}
