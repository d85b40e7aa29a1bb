package ru.midavel;

/**
 * The attribute arrays the app's custom widgets read, each taken from its declare-styleable in R.
 */
public final class StyleableAttributes {
    /** ColoredCircle: index 0 is the fill colour. */
    public static final int[] ColoredCircle = R.styleable.ColoredCircle;

    /** TableGroupCreationButton. */
    public static final int[] TableGroupCreationButton = R.styleable.TableGroupCreationButton;

    /** TabLayout: index 1 is the end padding of the first tab. */
    public static final int[] TabLayout = R.styleable.MidavelTabLayout;

    private StyleableAttributes() {
    }
}
